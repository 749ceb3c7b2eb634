package com.solrotra.cloud.office.busi.smartlink.pusher;

/**
 * Media payload types of a chat message; the code is the payloadType the server sends.
 */
public enum ChatMessageTypeEnum {
    file, picture, voice, video, expression;

    public String getCode() {
        return name();
    }
}
