package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.content.Context;
import android.net.Uri;

/**
 * Path of a picked document, with "-1" as the marker for a uri that has no path.
 */
public class FileUtil {

    /** Resolves document, media and content uris as FileUtils.getPath does. */
    public static String getPath(Context context, Uri uri) {
        return orMarker(FileUtils.getPath(context, uri));
    }

    /** Reads only the data column of the uri, for systems before document uris. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        return orMarker(FileUtils.getDataColumn(context, uri, null, null));
    }

    private static String orMarker(String path) {
        return path == null ? "-1" : path;
    }
}
