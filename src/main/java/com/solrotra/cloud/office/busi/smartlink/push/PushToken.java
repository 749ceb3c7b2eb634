package com.solrotra.cloud.office.busi.smartlink.push;

/**
 * The device's push token, shared by the push managers that set it and PushModule that hands it
 * to JS. Null until a manager has stored one.
 */
public class PushToken {

	public static String token;
}
