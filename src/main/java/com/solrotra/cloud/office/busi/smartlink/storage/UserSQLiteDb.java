package com.solrotra.cloud.office.busi.smartlink.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of one user, "user_<userId>.db", holding IM_NOTIFICATION: an autoincrement id and one
 * column per ImNotification field.
 */
public class UserSQLiteDb extends SQLiteOpenHelper {

    public UserSQLiteDb(Context context, String userId) {
        super(context, "user_" + userId + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IM_NOTIFICATION (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " conversation_id TEXT, conversation_name TEXT, conversation_avatars TEXT,"
                + " total_count INTEGER, message_from TEXT, message_from_name TEXT, message_text TEXT,"
                + " last_message_id INTEGER, last_message_time INTEGER, gmt_create INTEGER,"
                + " gmt_modify INTEGER, notify_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }
}
