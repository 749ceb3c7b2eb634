/** Stand-in for the Oppo push SDK's PushCallback: told the outcome of a registration (code 0 is success). */
package com.coloros.mcssdk.callback;

public interface PushCallback {

    void onRegister(int responseCode, String registerID);
}
