/*
 * Shared flag sent to JavaScript; PushManagerFactory sets it to "on".
 */
package com.solrotra.cloud.office.busi.smartlink.push;

public class EnableGoogleService {
	
	public static String value = "off";
	
	public static void clear() {
		value = null;
	}
}
