package com.solrotra.cloud.office.busi.smartlink.pusher;

import java.util.Map;

/**
 * Notification part of a chat message. notifyId names the conversation; clickAction is a JSON
 * string read as ClickAction.
 */
public class Payload {

    private String notifyId;
    private String clickAction;
    private Map<String, Object> extras;
    private int importantce;
    private String largeIcon;
    private String channelId;
    private String ticker;
    private String contentTitle;
    private String contentText;

    public String getNotifyId() {
        return notifyId;
    }

    public String getClickAction() {
        return clickAction;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public int getImportantce() {
        return importantce;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTicker() {
        return ticker;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    /**
     * What a click opens: type 1 an in-app page, 2 a url, 3 the app.
     */
    public static class ClickAction {

        private int type;
        private String url;
        private String page;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPage() {
            return page;
        }
    }
}
