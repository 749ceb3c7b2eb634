package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the meeting screens. On creation it asks for the meeting's runtime permissions that are
 * not granted yet; the answer comes back through onRequestPermissionsResult.
 */
public class CheckPermissionsActivity extends Activity {
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String[] FILE_AND_PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The camera and microphone are left to the meeting screen, which asks for them when a button
     * needs them and switches that device on the grant.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMissingPermissions(this, FILE_AND_PHONE_PERMISSIONS);
    }

    /** Requests, in one dialog, each of the permissions that the activity does not hold. */
    static void requestMissingPermissions(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
