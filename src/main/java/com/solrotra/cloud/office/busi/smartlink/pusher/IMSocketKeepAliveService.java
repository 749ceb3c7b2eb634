/*
 * Keeps a Socket.IO connection open inside a bound foreground service and turns each
 * "pusherMessage" event into a system notification. Binding reads the socket URL and server base
 * from the intent, promotes the service to the foreground, then connects. Unbinding disconnects
 * and deletes the stored rows of conversations seen during the connection. Each message is parsed
 * from JSON and merged into one row per conversation in ImNotificationStorage, then posted under
 * that row's notifyId, so a later message of the same conversation replaces the earlier
 * notification and shows a running count. notifyMessage and disconnectIMSocket are synchronized on
 * the service, guarding the socket, storage and conversation list they share across the listener
 * thread and the main thread.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solrotra.cloud.office.busi.smartlink.MainActivity;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.commons.lang3.StringUtils;

/**
 * 保活service
 * 前台service
 * 使用startForeground接口启动前台service
 */
public class IMSocketKeepAliveService extends Service {

    private static final String TAG = "wmy";

    private static final String CHANNEL_ID_PUSHER = "smartLink_pusher";
    private static final String CHANNEL_NAME_PUSHER = "推送服务";
    /**
     * Fixed id of the foreground notification; chat notifications use the per-row notifyId
     * instead.
     */
    private static final int PUSHER_NOTIFICATION_ID = Integer.MAX_VALUE;

    /**
     * Non-null only between connectIMSocket and disconnectIMSocket; the null check in
     * connectIMSocket relies on this.
     */
    private Socket mSocket;
    private String userId;
    /**
     * Both set from the bind intent in onBind: SOCKET_URL holds the full socket address with query
     * parameters, SERVER_IP is the base prefixed to large-icon paths.
     */
    private String SOCKET_URL = "";
    private String SERVER_IP = "";

    /**
     * Conversation ids that produced a notification since connecting, kept without duplicates so
     * that disconnecting can delete their stored rows.
     */
    private List<String> conversationIds = new ArrayList<>();
    private ImNotificationStorage imNotificationStorage;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Passing true also removes the foreground notification posted by notifyServiceStart.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // The extras must be read before initService, because connectIMSocket parses SOCKET_URL
        // and notifyMessage builds icon URLs from SERVER_IP.
        SERVER_IP = intent.getStringExtra("envServer");
        SOCKET_URL = intent.getStringExtra("imUrl");
        initService();
        // Clients receive this binder; all socket work has already been started by initService at
        // this point.
        return stub;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        // Tears down the socket and stored rows as soon as the binding ends, so the connection
        // lives only while a client is bound.
        disconnectIMSocket();
        return super.onUnbind(intent);
    }

    /**
     * 初始化service
     */
    private void initService() {
        /**
         * 初始化服务
         */
        notifyServiceStart();
        /**
         * 初始化socket
         */
        connectIMSocket();

    }

    /**
     * This expects connectIMSocket to have run, because mSocket and imNotificationStorage are used
     * without null checks. Manager listeners are removed before disconnecting, and rows are
     * deleted while the storage reference is still held. It shares its lock with notifyMessage,
     * which runs on the socket's thread.
     */
    private synchronized void disconnectIMSocket() {
        mSocket.io().off();
        mSocket.disconnect();
        mSocket = null;
        for (String conversationId : conversationIds) {
            imNotificationStorage.deleteByConversationId(conversationId);
        }
        imNotificationStorage = null;

        MainActivity.badgeTotalCount = 0;
    }

    /**
     * 利用android系统提供的方式，将service设置成foreground
     * 即设置成前台service
     */
    private void notifyServiceStart() {

        // On API 26 and above a notification must name an existing channel, so the channel is
        // created before the foreground notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android API 26
            createChannel(CHANNEL_ID_PUSHER, CHANNEL_NAME_PUSHER, NotificationManager.IMPORTANCE_MAX);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID_PUSHER)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("系统服务")
                .setContentText("消息推送服务已启动")
                .setAutoCancel(false)
                .build();
        // Promotes the service to the foreground; it stays there until onDestroy calls
        // stopForeground.
        startForeground(PUSHER_NOTIFICATION_ID, notification);
    }

    private void connectIMSocket() {
        // Prevents a second socket and a second storage instance when onBind runs again while a
        // connection is already open.
        if (mSocket != null) {
            return;
        }
        try {
            String clientType = "pusher";
            // Rewrites the client type in the query, e.g. "...?userId=42&clientType=android"
            // becomes "...&clientType=pusher", leaving userId "42" for the next line.
            SOCKET_URL = SOCKET_URL.replace("clientType=android", "clientType=" + clientType);
            userId = Uri.parse(SOCKET_URL).getQueryParameter("userId");

            // Opened per user before the socket exists, so the pusherMessage listener never sees a
            // null storage while this connection lasts.
            imNotificationStorage = new ImNotificationStorage(getApplicationContext(), userId);

            Log.i(TAG, "connectIMSocket SERVER_IP " + SERVER_IP);
            Log.i(TAG, "connectIMSocket url " + SOCKET_URL);
            Log.i(TAG, "connectIMSocket userId " + userId);
            // Builds the socket without connecting; an unparsable URL throws URISyntaxException,
            // which is rethrown below as an unchecked exception.
            mSocket = IO.socket(SOCKET_URL);

            // The lifecycle listeners below only log; the only one that changes state is the
            // pusherMessage listener.
            mSocket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_CONNECT " + args.toString());
                }
            });
            mSocket.on("open", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_OPEN " + args.toString());
                }
            });
            mSocket.on("packet", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_PACKET " + args.toString());
                }
            });
            mSocket.on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_CONNECT_ERROR " + args.toString());
                }
            });
            mSocket.on("connect_timeout", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_CONNECT_TIMEOUT " + args.toString());
                }
            });
            mSocket.on("connecting", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Logs the first argument when one is present, otherwise the array itself.
                    Log.i(TAG, "EVENT_CONNECTING " + (args.length > 0 ? args[0].toString() : args.toString()));
                }
            });
            mSocket.on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_DISCONNECT " + args.toString());
                }
            });
            mSocket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_MESSAGE " + args.toString());
                }
            });
            mSocket.on("ping", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_PING " + args.length + " " + args);
                }
            });
            mSocket.on("pong", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_PONG " + args.length + " " + args[0].toString());
                }
            });
            mSocket.on("reconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_RECONNECT " + args.toString());
                }
            });
            mSocket.on("reconnect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_RECONNECT_ERROR " + args.toString());
                }
            });
            mSocket.on("reconnecting", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_RECONNECTING " + args.toString());
                }
            });
            mSocket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "EVENT_MESSAGE " + args.toString());
                }
            });
            mSocket.on("sessionInitSuccess", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "sessionInitSuccess " + args.toString());
                }
            });
            // Only the first argument is used; any exception from parsing, storage or notification
            // building is caught and printed, so one bad message does not break the listener.
            mSocket.on("pusherMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "pusherMessage");
                    try {
                        if (args.length > 0) {
                            Log.i(TAG, "pusherMessage " + args[0]);
                            // String.valueOf turns the received object into the text that Gson
                            // parses in notifyMessage.
                            notifyMessage(String.valueOf(args[0]));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Connects only after every listener is registered, so no early event is dispatched
            // without a handler.
            mSocket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }


    }

    /**
     * Runs on the socket listener thread and shares the service lock with disconnectIMSocket; it
     * needs imNotificationStorage to be non-null, which holds between connect and disconnect.
     */
    private synchronized void notifyMessage(String message) {
        Gson gson = new Gson();
        C2CChatMessage c2cChatMessage = gson.fromJson(message, C2CChatMessage.class);
        Payload payload = c2cChatMessage.getPayload();

        // The payload's notifyId string is the conversation key in storage, while the row's
        // integer notifyId, read further down, is the Android notification id.
        ImNotification imNotificationFromDB = imNotificationStorage.selectByConversationId(payload.getNotifyId());
        if (imNotificationFromDB == null) {
            imNotificationFromDB = toImNotificationFromC2CChatMessagge(c2cChatMessage);
            // insert also assigns the row's integer notifyId on this object, which is why
            // getNotifyId below is valid for a new conversation.
            imNotificationStorage.insert(imNotificationFromDB);
        } else {
            Log.i(TAG, "mergeImNotification before " + imNotificationFromDB.getTotalCount());
            mergeImNotification(imNotificationFromDB, c2cChatMessage);
            Log.i(TAG, "mergeImNotification after " + imNotificationFromDB.getTotalCount());
            // The merged object keeps the notifyId it was read with, so every message of a
            // conversation reuses the same notification id.
            imNotificationStorage.updateByConversationId(imNotificationFromDB);
        }

        int notifyId =  imNotificationFromDB.getNotifyId();
        if (!conversationIds.contains(payload.getNotifyId())) {
            conversationIds.add(payload.getNotifyId());
        }

        // 在 Activity 中将参数取出使用
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // 根据 ClickAction的类型过来差异化拼接点击 Activity 的 Intent 参数
        String clickActionStr = payload.getClickAction();
        if (!TextUtils.isEmpty(clickActionStr)) {
            // The click action arrives as a JSON string inside the payload and is parsed
            // separately; type 2 adds a "url" extra, type 1 adds a "page" extra, type 3 adds
            // nothing.
            Payload.ClickAction clickAction = gson.fromJson(clickActionStr, Payload.ClickAction.class);
            // Any other type adds no click extra.
            if (clickAction.getType() == CLICK_TYPE_APP) { // 启动应用
                // no-op
            } else if (clickAction.getType() == CLICK_TYPE_URL) { // 链接
                intent.putExtra("url", clickAction.getUrl());
            } else if (clickAction.getType() == CLICK_TYPE_PAGE) { // 应用内页面
                intent.putExtra("page", clickAction.getPage());
            }
        }
        // 将 extras 字段携带参数取出
        Map<String, Object> extras = payload.getExtras();
        if (extras != null) {
            for (String ex: extras.keySet()) {
                // Every extras value must be a String; any other type throws ClassCastException,
                // which the listener catches, so no notification is posted although the row was
                // already stored.
                intent.putExtra(ex, (String) extras.get(ex));
            }
        }
        // Using notifyId as the request code gives each conversation its own PendingIntent;
        // FLAG_UPDATE_CURRENT swaps in the newest extras when the same conversation notifies
        // again.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android API 26
            // create Channel
            Log.i(TAG,"payload.getImportantce() " + payload.getImportantce());
            // The channel's importance comes from the payload of each message.
            createChannel("smartlink_chat", "消息通知", payload.getImportantce());
        }
        // The icon path from the payload is appended to the server base, e.g. base "X" and path
        // "/p.png" give "X/api-file/p.png"; the download runs synchronously on this thread.
        String iconUrl = SERVER_IP + "/api-file" + payload.getLargeIcon();
        Log.i(TAG, "iconUrl " + iconUrl);
        Bitmap bitmap = getLargeIcon(iconUrl);
        // The title is "APP" plus the content title, with a count suffix only from the second
        // message on, e.g. a total of 3 adds "  [3条新消息]".
        Notification android_notification = new NotificationCompat.Builder(this, payload.getChannelId())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setTicker(payload.getTicker())
                .setContentTitle("A" + "PP" + payload.getContentTitle()
                        + (imNotificationFromDB.getTotalCount() > 1 ? "  [" + imNotificationFromDB.getTotalCount() + "条新消息]" : ""))
                .setContentText(payload.getContentText())
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
        // Posting under an id already shown replaces that notification instead of stacking a new
        // one.
        getNotificationManager().notify(notifyId, android_notification);


        Log.i(TAG, "328 "+"MainActivity.badgeTotalCount "+MainActivity.badgeTotalCount);
        // The shared counter goes up by one for every message, whether or not its conversation was
        // already shown, and the new total is pushed to the launcher badge.
        MainActivity.badgeTotalCount++;
        Log.i(TAG, "MainActivity.badgeTotalCount "+MainActivity.badgeTotalCount);
        ShortcutBadger.applyCount(this, MainActivity.badgeTotalCount);
    }

    /**
     * Returns null when the URL is malformed, the download fails or decoding fails, because every
     * exception is swallowed.
     */
    private Bitmap getLargeIcon(String url) {
        Bitmap result = null;
        try {
            InputStream stream = new URL(url).openStream();
            result = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Adds one to the count and overwrites the last-message fields; conversation name, avatar,
     * creation time and notifyId stay as first inserted.
     */
    private void mergeImNotification(ImNotification imNotificationFromDB, C2CChatMessage c2cChatMessage) {
        imNotificationFromDB.setTotalCount(imNotificationFromDB.getTotalCount() + 1);
        imNotificationFromDB.setMessageFrom(c2cChatMessage.getMessageFrom());
        imNotificationFromDB.setMessageFromName(c2cChatMessage.getMessageFromName());
        imNotificationFromDB.setMessageText(getMessageText(c2cChatMessage));
        imNotificationFromDB.setLastMessageId(c2cChatMessage.getMessageSeq());
        imNotificationFromDB.setLastMessageTime(c2cChatMessage.getMessageTime());
        imNotificationFromDB.setGmtModify(new Date().getTime());
    }


    /**
     * Starts a new row at a count of 1 with creation and modification times equal to now; notifyId
     * is left for insert to assign.
     */
    private ImNotification toImNotificationFromC2CChatMessagge(C2CChatMessage c2cChatMessage) {
        ImNotification imNotification = new ImNotification();
        imNotification.setConversationId(c2cChatMessage.getPayload().getNotifyId());
        imNotification.setConversationName(c2cChatMessage.getPayload().getContentTitle());
        imNotification.setConversationAvatars(c2cChatMessage.getPayload().getLargeIcon());
        imNotification.setTotalCount(1);
        imNotification.setMessageFrom(c2cChatMessage.getMessageFrom());
        imNotification.setMessageFromName(c2cChatMessage.getMessageFromName());
        imNotification.setMessageText(getMessageText(c2cChatMessage));
        imNotification.setLastMessageId(c2cChatMessage.getMessageSeq());
        imNotification.setLastMessageTime(c2cChatMessage.getMessageTime());
        imNotification.setGmtCreate(new Date().getTime());
        imNotification.setGmtModify(new Date().getTime());

        Log.i(TAG, "toImNotificationFromC2CChatMessagge " + imNotification.toString());
        return imNotification;
    }

    /**
     * Each listed media type gets a fixed bracketed label; "text" and any other or null type use
     * the payload's content text, which must not be null because its length is read.
     */
    private String getMessageText(C2CChatMessage c2cChatMessage) {
        String messageText = null;
        String payloadType = c2cChatMessage.getPayloadType();
        if (StringUtils.equals(payloadType, ChatMessageTypeEnum.file.getCode())) {
            messageText = "[文件消息]";
        } else if (StringUtils.equals(payloadType, ChatMessageTypeEnum.picture.getCode())) {
            messageText = "[图片消息]";
        }else if (StringUtils.equals(payloadType, ChatMessageTypeEnum.voice.getCode())) {
            messageText = "[语音消息]";
        }else if (StringUtils.equals(payloadType, ChatMessageTypeEnum.video.getCode())) {
            messageText = "[视频消息]";
        }else if (StringUtils.equals(payloadType, ChatMessageTypeEnum.expression.getCode())) {
            messageText = "[表情消息]";
        }else if ("text".equals(payloadType)) {
            messageText = c2cChatMessage.getPayload().getContentText();
            // Caps stored text at 255 characters, e.g. a 300-character message keeps its first
            // 255.
            if (messageText.length() > 255) {
                messageText = messageText.substring(0, 255);
            }
        } else {
            messageText = c2cChatMessage.getPayload().getContentText();
            if (messageText.length() > 255) {
                messageText = messageText.substring(0, 255);
            }
        }
        // Every summary is prefixed with the sender name and a full-width colon, e.g. "Li：hello".
        messageText = c2cChatMessage.getMessageFromName() + "："+ messageText;
        return messageText;
    }

    /**
     * android 渠道管理
     *
     * @param channelId   渠道 ID
     * @param channelName 渠道名称
     * @param importance  导入级别，NotificationManager.IMPORTANCE_DEFAULT 等
     */
    @TargetApi(Build.VERSION_CODES.O) // android API 26
    private void createChannel(String channelId, String channelName, int importance) {
        // Only valid on API 26 and above; both callers check the SDK level first.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Fails loudly instead of returning null, so callers can use the manager directly.
     */
    private NotificationManager getNotificationManager() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            throw new RuntimeException("getSystemService notificationManager is null");
        }
        return notificationManager;
    }

    /**
     * Values of the click action type read from the payload in notifyMessage.
     */
    private static final int CLICK_TYPE_PAGE = 1; // 应用内页面
    private static final int CLICK_TYPE_URL = 2; // 链接
    private static final int CLICK_TYPE_APP = 3; // 启动应用
    /**
     * Binder returned from onBind to bound clients.
     */
    private final IPusherService.Stub stub = new IPusherService.Stub(){

        @Override
        public void notifyMessage(String message) throws RemoteException {
            return;
        }

        @Override
        public void syncBadger(int totalCount) throws RemoteException {
            return;
        }

        @Override
        public void readMessage(String conversationId, int readCount) throws RemoteException {
            return;
        }
    };
}
