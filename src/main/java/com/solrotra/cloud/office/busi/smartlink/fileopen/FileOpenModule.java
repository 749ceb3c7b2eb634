package com.solrotra.cloud.office.busi.smartlink.fileopen;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.solrotra.cloud.office.busi.smartlink.http.DownloadManager;

import java.io.File;

/**
 * Lets JS open a local file (under the app's files dirs, which the FileProvider serves) in the
 * app that handles its type.
 */
public class FileOpenModule extends ReactContextBaseJavaModule {

    public FileOpenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void openFile(String path) {
        ReactApplicationContext context = getReactApplicationContext();
        Uri uri = FileProvider.getUriForFile(context, DownloadManager.FILE_PROVIDER_AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The provider gives the MIME type from the file's extension.
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getName() {
        return "FileOpenModule";
    }
}
