/*
 * Copies an image file named by JS into a new MediaStore images entry and settles the JS promise
 * with the result. saveToAlbum first inserts an entry named after the file, then streams the
 * file's bytes into that entry's output stream through Okio. If the copy throws, it deletes the
 * entry again. getName gives the name JS uses to find the module.
 */
package com.solrotra.cloud.office.busi.smartlink.album;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

import okio.BufferedSink;
import okio.Okio;

/**
 * Lets JS save an image file to the picture album (MediaStore). The promise resolves with the new
 * entry's content uri, or rejects when the file cannot be copied.
 */
public class NativeToReactSaveToAlbumModule extends ReactContextBaseJavaModule {

    public NativeToReactSaveToAlbumModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void saveToAlbum(String path, Promise promise) {
        File image = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, image.getName());
        // The MIME type comes from the file name's extension alone: "photo.png" gives image/png,
        // and an unknown extension yields null.
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(image.getName()));
        ContentResolver resolver = getReactApplicationContext().getContentResolver();
        // The entry exists before any bytes are written, so a failed copy would leave an empty row
        // unless the catch block removes it.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri); BufferedSink sink = Okio.buffer(Okio.sink(out))) {
            sink.writeAll(Okio.source(image));
        } catch (IOException e) {
            // Removes the half-written entry so that no broken picture stays in the album.
            resolver.delete(uri, null, null);
            promise.reject("E_SAVE_TO_ALBUM", e.getMessage());
            return;
        }
        // Reached only when the whole file was written, so JS gets a uri that points to a complete
        // image.
        promise.resolve(uri.toString());
    }

    @Override
    public String getName() {
        return "NativeToReactSaveToAlbumModule";
    }
}
