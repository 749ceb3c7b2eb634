/*
 * Plain holder for a result class name and an integer timeout, read and written only through its
 * getters and setters.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

public class C2CChatMessageResult {

    private String resultClass;
    private int timeout;

    public String getResultClass() {
        return resultClass;
    }

    public void setResultClass(String resultClass) {
        this.resultClass = resultClass;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
