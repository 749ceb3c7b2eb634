/*
 * Mutable holder for one conversation's notification. All of its non-static fields are String, int
 * or long, so SQLiteUtils' reflection can write it as a row and read it back. The class keeps the
 * implicit no-argument constructor, which extractFromCursor needs in order to create it.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

/**
 * One stored conversation notification, a row of IM_NOTIFICATION: each field is the column of
 * the same name in snake case (conversationId is conversation_id).
 */
public class ImNotification {

    /**
     * Each field's name, turned into snake case, is its column name, so renaming a field breaks
     * its match with the IM_NOTIFICATION table.
     */
    private String conversationId;
    private String conversationName;
    private String conversationAvatars;
    /**
     * A null column leaves an int or long field at 0, because extractFromCursor skips null
     * columns.
     */
    private int totalCount;
    private String messageFrom;
    private String messageFromName;
    private String messageText;
    /**
     * Stored as long so that the INTEGER column keeps full 64-bit ids and times.
     */
    private long lastMessageId;
    private long lastMessageTime;
    private long gmtCreate;
    private long gmtModify;
    /**
     * notifyId is an int here but a String in Payload, so a value moved between them needs
     * converting.
     */
    private int notifyId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public void setConversationAvatars(String conversationAvatars) {
        this.conversationAvatars = conversationAvatars;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public void setMessageFromName(String messageFromName) {
        this.messageFromName = messageFromName;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
