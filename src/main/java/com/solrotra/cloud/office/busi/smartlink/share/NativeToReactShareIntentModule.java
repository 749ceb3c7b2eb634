/*
 * Builds an ACTION_SEND intent from JS arguments and shows the system chooser for it. With an
 * empty path it sends the text as plain text. With a path it sends a FileProvider content uri
 * typed by the provider and leaves the text out. The chooser starts from the application context
 * rather than an activity.
 */
package com.solrotra.cloud.office.busi.smartlink.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.solrotra.cloud.office.busi.smartlink.http.DownloadManager;

import java.io.File;

/**
 * Lets JS share through the system share chooser: the local file at path when one is given
 * (under the app's files dirs), otherwise the text.
 */
public class NativeToReactShareIntentModule extends ReactContextBaseJavaModule {

    public NativeToReactShareIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void share(String text, String path) {
        ReactApplicationContext context = getReactApplicationContext();
        Intent send = new Intent(Intent.ACTION_SEND);
        // TextUtils.isEmpty treats null and "" alike, so either one selects text sharing.
        if (TextUtils.isEmpty(path)) {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
        } else {
            // A path outside the provider's configured roots makes getUriForFile throw
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, DownloadManager.FILE_PROVIDER_AUTHORITY, new File(path));
            send.setType(context.getContentResolver().getType(uri));
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content uri.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(send, null);
        // Starting an activity from a non-activity context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    @Override
    public String getName() {
        return "NativeToReactShareIntentModule";
    }
}
