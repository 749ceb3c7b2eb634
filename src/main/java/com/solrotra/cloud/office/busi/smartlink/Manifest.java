/*
 * Holds the app's custom permission names as string constants, so code can use them without
 * repeating the literals. Each value has to match a permission name declared in the Android
 * manifest.
 */
package com.solrotra.cloud.office.busi.smartlink;

public final class Manifest {
  public static final class permission {
    public static final String KUBI_MESSAGE="us.zoom.sdksample.permission.KUBI_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.solrotra.cloud.office.busi.smartlink.zgt.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG="com.solrotra.cloud.office.busi.smartlink.zgt.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER="com.solrotra.cloud.office.busi.smartlink.zgt.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.solrotra.cloud.office.busi.smartlink.zgt.permission.PUSH_WRITE_PROVIDER";
  }
}
