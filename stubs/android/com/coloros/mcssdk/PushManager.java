/** Stand-in for the Oppo push SDK's PushManager. Oppo's push servers cannot be reached here, so
 * register issues this install's register id itself: made on the first registration and kept in
 * the app's SharedPreferences.
 */
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile String registerID;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("mcssdk_push", Context.MODE_PRIVATE);
        String id = preferences.getString("register_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("register_id", id).apply();
        }
        registerID = id;
        callback.onRegister(0, id);
    }

    /** The register id of the last registration; null before one. */
    public String getRegisterID() {
        return registerID;
    }
}
