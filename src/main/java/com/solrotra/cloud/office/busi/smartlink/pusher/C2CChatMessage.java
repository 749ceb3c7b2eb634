/*
 * Holds the fields of one pushed one-to-one message. It has getters only, so its values are set
 * solely when the JSON is parsed into it.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

/**
 * One-to-one chat message as the IM server pushes it in pusherMessage, read by Gson.
 */
public class C2CChatMessage {

    private String payloadType;
    private String messageFrom;
    private String messageFromName;
    /**
     * messageSeq and messageTime are primitives, so they read 0 when the JSON lacks them.
     */
    private long messageSeq;
    private long messageTime;
    /**
     * Holds the nested notification part, or null if the message carries none.
     */
    private Payload payload;

    public String getPayloadType() {
        return payloadType;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public String getMessageFromName() {
        return messageFromName;
    }

    public long getMessageSeq() {
        return messageSeq;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public Payload getPayload() {
        return payload;
    }
}
