/** Stand-in for Huawei HMS's HmsInstanceId: gives the push token of this install. Huawei's push
 * servers cannot be reached here, so the token is made on the first request and kept in the
 * app's SharedPreferences.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        synchronized (HmsInstanceId.class) {
            SharedPreferences preferences = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
            String token = preferences.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
