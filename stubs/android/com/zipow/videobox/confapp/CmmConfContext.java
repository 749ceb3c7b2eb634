/** Stand-in for the meeting SDK: the running conference (callers only test that there is one). */
package com.zipow.videobox.confapp;

public class CmmConfContext {
}
