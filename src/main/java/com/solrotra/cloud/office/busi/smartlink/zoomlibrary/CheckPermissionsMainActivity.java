package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.Manifest;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

/**
 * Base of the main React Native screen. Like CheckPermissionsActivity it asks on creation for the
 * meeting's runtime permissions that are not granted yet, so a meeting can start from here.
 */
public class CheckPermissionsMainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckPermissionsActivity.requestMissingPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
