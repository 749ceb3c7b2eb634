/** Stand-in for React Native's PromiseImpl: the host's promise, keeping what was resolved or
 * rejected so a run or a test reads what JavaScript would get.
 */
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private boolean resolved;
    private Object value;
    private String errorCode;
    private String errorMessage;

    @Override
    public synchronized void resolve(Object value) {
        this.resolved = true;
        this.value = value;
    }

    @Override
    public synchronized void reject(String code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    public synchronized boolean isResolved() {
        return resolved;
    }

    public synchronized Object getValue() {
        return value;
    }

    /** Null unless rejected. */
    public synchronized String getErrorCode() {
        return errorCode;
    }

    public synchronized String getErrorMessage() {
        return errorMessage;
    }
}
