package com.solrotra.cloud.office.busi.smartlink.push;

/**
 * The action of the notification the app was opened from, kept until PushModule has handed it to
 * JS once.
 */
public class PushActionData {

	public static String action;

	public static void clear() {
		action = null;
	}
}
