package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the uri of a picked file into its path in the file system.
 */
public class FileUtils {

    /**
     * A file uri gives its own path; a document of external storage gives the path under the
     * storage root; a "raw:" document id is the path itself; a media document is looked up in
     * its media table; any other content uri by its data column. Null when no path is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            if (split.length == 2) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                if ("raw".equals(split[0])) {
                    return split[1];
                }
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    Uri table = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Files.getContentUri("external");
                    return getDataColumn(context, table, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * The data column (the file path) of the first row the query gives; null when there is none.
     */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
