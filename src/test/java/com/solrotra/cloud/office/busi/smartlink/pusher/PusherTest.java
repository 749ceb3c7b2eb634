/*
 * Runs a stub IM server once for the whole class and drives the pusher service through
 * PusherModule. It checks notifications, the per-user notification table, the badge count and the
 * stop on resume. Other tests cover the click receiver, ImNotificationStorage's ids and the AIDL
 * proxy's transaction codes.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Parcel;

import com.solrotra.cloud.office.busi.smartlink.AppTestCase;
import com.solrotra.cloud.office.busi.smartlink.MainActivity;
import com.solrotra.cloud.office.busi.smartlink.storage.UserSQLiteDb;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubs.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** IM pusher, notification click, storage, binder. */
public class PusherTest extends AppTestCase {
    /**
     * Shared by all tests of the class: the server starts once before them and stops after them.
     */
    private static ImServer im;
    private static int port;

    @BeforeClass
    public static void startIm() throws IOException {
        // Binds port 0 to find a free port, closes the socket, then hands the number to the IM
        // server.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        im = new ImServer();
        im.start(port);
    }

    @AfterClass
    public static void stopIm() {
        im.stop();
    }

    /** Has the IM server push a chat message to user 42; answers how many connections got it. */
    private static int send(String type, String conversation, String clickAction, String extras) throws IOException {
        // The JSON is written with single quotes that become double quotes at the end, so no value
        // may hold a literal single quote. clickAction and extras go in raw, so callers pass JSON
        // such as null or a quoted string.
        String json = ("{'payloadType':'" + type + "','messageFrom':'7','messageFromName':'Li','messageSeq':1,"
                + "'messageTime':2,'payload':{'notifyId':'" + conversation + "','clickAction':" + clickAction
                + ",'extras':" + extras + ",'importantce':4,'largeIcon':'/a.png','channelId':'smartlink_chat',"
                + "'ticker':'t','contentTitle':'Li','contentText':'hi'}}").replace('\'', '"');
        // setDoOutput turns the request into a POST; the reply body is read as one integer.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/send?userId=42").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream())) {
            return in.nextInt();
        }
    }

    @Test
    public void pusherNotifiesPerConversationAndStopsOnResume() throws Exception {
        // Robolectric creates and binds the service itself, as Android does.
        int badge = MainActivity.badgeTotalCount;
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        PusherModule pusher = module("PusherModule");
        pusher.startPusher("http://127.0.0.1:" + port + "/?userId=42&clientType=android", "http://127.0.0.1:" + port);
        idle();
        assertNotNull(shadowOf(nm).getNotification(Integer.MAX_VALUE)); // foreground
        // The server reaches only clientType=pusher connections.
        for (int i = 0; i < 100 && send("text", "c1", "null", "null") < 1; i++) {
            Thread.sleep(100);
        }
        // The retry loop above waits up to ten seconds for a connection to take a text for c1.
        // That text counts, so with this picture c1 holds two messages, and the next send gives c2
        // one.
        send("picture", "c1", "'{\\'type\\':1,\\'page\\':\\'chat\\'}'", "null");
        send("text", "c2", "'{\\'type\\':2,\\'url\\':\\'u\\'}'", "{'conversationId':'c2'}".replace('\'', '"'));
        // Waits up to ten seconds for the badge to rise by those three messages.
        for (int i = 0; i < 100 && MainActivity.badgeTotalCount < badge + 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(badge + 3, MainActivity.badgeTotalCount);
        Notification first = shadowOf(nm).getNotification(1);
        // c1 has two messages, so its title gets the count suffix; c2's single message gets none.
        assertEquals("APPLi  [2条新消息]", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The page field of c1's clickAction becomes an extra of the content intent.
        assertEquals("chat", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("page"));
        Notification other = shadowOf(nm).getNotification(2);
        assertEquals("APPLi", other.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // For c2, both the clickAction url and the extras' conversationId end up as extras.
        Intent second = shadowOf(other.contentIntent).getSavedIntent();
        assertEquals("u", second.getStringExtra("url"));
        assertEquals("c2", second.getStringExtra("conversationId"));
        // The table lives in the database of user 42, with one row per conversation.
        SQLiteDatabase db = new UserSQLiteDb(app, "42").getReadableDatabase();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "IM_NOTIFICATION"));
        // A picture message is stored as the sender name and a placeholder, not as its text.
        assertEquals("Li：[图片消息]", DatabaseUtils.stringForQuery(db,
                "SELECT message_text FROM IM_NOTIFICATION WHERE conversation_id='c1'", null));

        // Back in the app: the pusher stops.
        main.pause().resume();
        // After pause and resume, running the looper is expected to have stopped the pusher,
        // emptied the table and zeroed the badge.
        idle();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "IM_NOTIFICATION"));
        assertEquals(0, MainActivity.badgeTotalCount);
        // Waits up to five seconds for the server to see that the connection is gone.
        for (int i = 0; i < 50 && send("text", "c3", "null", "null") > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, send("text", "c3", "null", "null")); // socket closed
    }

    @Test
    public void notificationClickOpensMainActivityWithConversation() {
        // An explicit broadcast; the receiver must start MainActivity carrying the conversationId.
        app.sendBroadcast(new Intent(app, NotificationIntentReceiver.class).putExtra("conversationId", "c1"));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c1", started.getStringExtra("conversationId"));
    }

    @Test
    public void storageKeepsOneRowPerConversationWithNotifyIdAfterLastRowId() {
        ImNotificationStorage storage = new ImNotificationStorage(app, "9");
        for (String id : new String[]{"a", "b"}) {
            ImNotification n = new ImNotification();
            n.setConversationId(id);
            n.setTotalCount(1);
            storage.insert(n);
        }
        ImNotification b = storage.selectByConversationId("b");
        // b was inserted second, so it gets id 2 after a's 1.
        assertEquals(2, b.getNotifyId());
        b.setTotalCount(5);
        assertEquals(1, storage.updateByConversationId(b));
        assertEquals(5, storage.selectByConversationId("b").getTotalCount());
        assertEquals(1, storage.selectByConversationId("a").getTotalCount());
        assertEquals(1, storage.deleteByConversationId("b"));
        assertNull(storage.selectByConversationId("b"));
        // The next id follows the last id handed out, not the rows left.
        ImNotification c = new ImNotification();
        c.setConversationId("c");
        storage.insert(c);
        // b held 2, so reusing freed ids would have given 2 here.
        assertEquals(3, storage.selectByConversationId("c").getNotifyId());
        storage.close();
    }

    @Test
    public void proxyCarriesEachCallToTheStubWithItsCode() throws Exception {
        List<String> calls = new ArrayList<>();
        // The stub logs each call it receives, so the log interleaves codes and calls.
        IPusherService.Stub stub = new IPusherService.Stub() {
            public void notifyMessage(String message) {
                calls.add("notifyMessage " + message);
            }

            public void syncBadger(int totalCount) {
                calls.add("syncBadger " + totalCount);
            }

            public void readMessage(String conversationId, int readCount) {
                calls.add("readMessage " + conversationId + " " + readCount);
            }
        };
        // A binder of another process: no local interface, so asInterface gives the Proxy.
        IPusherService proxy = IPusherService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                // The code is logged before the stub handles it, so each code comes just before
                // its call in the list.
                calls.add(String.valueOf(code));
                return stub.transact(code, data, reply, flags);
            }
        });
        assertFalse(proxy instanceof IPusherService.Stub);
        proxy.notifyMessage("m");
        proxy.syncBadger(3);
        proxy.readMessage("c", 2);
        // notifyMessage travels as code 1, readMessage as 2 and syncBadger as 3.
        assertEquals(List.of("1", "notifyMessage m", "3", "syncBadger 3", "2", "readMessage c 2"), calls);
    }
}
