/*
 * Fetches an APK from a URL with OkHttp on a worker thread and writes it to upgrade.apk in the
 * app's files dir. While it downloads, it shows the percentage done in a horizontal progress
 * dialog that cannot be cancelled. initPross creates the dialog field and getVersionHttp uses it,
 * so getVersionHttp fails on a null dialog if initPross was not called first. Every dialog update
 * and the installer launch are posted to the UI thread. install turns the file into a FileProvider
 * content uri so that the installer can read it.
 */
package com.solrotra.cloud.office.busi.smartlink.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version's APK with a progress dialog, then opens the system installer on it.
 * Call initPross once before getVersionHttp.
 */
public class DownloadManager {
    /** Authority of the FileProvider the manifest declares; it serves the app's files dir. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.solrotra.cloud.office.busi.smartlink.fileprovider";

    /**
     * Serves as the dialog's context, the source of the files dir, the UI-thread poster and the
     * starter of the installer.
     */
    private final Activity activity;
    private ProgressDialog progressDialog;

    public DownloadManager(Activity activity) {
        this.activity = activity;
    }

    public void initPross() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The bar runs from 0 to 100, matching the percent computed in the download loop.
        progressDialog.setMax(100);
        // Only the worker thread's success or failure closes the dialog; the user cannot dismiss
        // it.
        progressDialog.setCancelable(false);
    }

    /**
     * Downloads path on a background thread into the files dir, showing the percentage done. On
     * success the installer opens; on failure the dialog just closes.
     */
    public void getVersionHttp(final String path) {
        progressDialog.show();
        progressDialog.setProgress(0);
        new Thread() {
            @Override
            public void run() {
                // Every download writes to the same name, and FileOutputStream truncates whatever
                // an earlier run left there.
                File apk = new File(activity.getFilesDir(), "upgrade.apk");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(path).build()).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx answer goes to the same catch as a network error, so the
                        // dialog just closes.
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // This is -1 when the server sends no length; the bar then stays at 0 until
                    // the download ends.
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Multiplying before dividing keeps whole percents: 4,096 of 8,192
                                // bytes gives 409,600 / 8,192 = 50.
                                final int percent = (int) (done * 100 / total);
                                activity.runOnUiThread(() -> progressDialog.setProgress(percent));
                            }
                        }
                    }
                    activity.runOnUiThread(() -> {
                        progressDialog.dismiss();
                        install(apk);
                    });
                } catch (IOException e) {
                    activity.runOnUiThread(progressDialog::dismiss);
                }
            }
        }.start();
    }

    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type is what routes the view intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Without this grant the installer could not open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
