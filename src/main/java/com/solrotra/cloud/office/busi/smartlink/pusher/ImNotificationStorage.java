/*
 * Stores one IM_NOTIFICATION row per conversation in a per-user database that is opened writable
 * as soon as the object is built. Rows are found, updated and deleted by conversation_id, and
 * insert assigns each new row's notifyId from the table's last row id. The service creates one
 * instance per connection and uses it only from its synchronized methods.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.cloud.office.busi.smartlink.storage.SQLiteUtils;
import com.solrotra.cloud.office.busi.smartlink.storage.UserSQLiteDb;

public class ImNotificationStorage {

    private SQLiteOpenHelper sqLiteOpenHelper;
    private SQLiteDatabase sqLiteDatabase;
    private String table = "IM_NOTIFICATION";
    /**
     * Opening the writable database here means creation and upgrade work happens in the
     * constructor.
     */
    public ImNotificationStorage(Context context, String userId) {
        sqLiteOpenHelper = new UserSQLiteDb(context, userId);
        sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
    }
    public void insert(ImNotification imNotification) {
        int lastInsertRowId = SQLiteUtils.getLastInsertRowId(sqLiteDatabase, table); // 先获取最后一条增长的id
        Log.i("ImNotificationStorage", "insert getLastInsertRowId " + lastInsertRowId);
        // Mutates the caller's object, which relies on this notifyId afterwards; e.g. a last row
        // id of 7 gives notifyId 8.
        imNotification.setNotifyId(lastInsertRowId + 1); // 使用最后一条id加一作为notifyId
        ContentValues contentValues = SQLiteUtils.convertToContentValues(imNotification);
        sqLiteDatabase.insert(table, null, contentValues);
    }



    @Nullable
    public ImNotification selectByConversationId(String conversationId) {
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(table,
                    null,
                    "conversation_id=?",
                    new String[]{ conversationId},
                    null,
                    null,
                    null,
                    null);
            // Returns the first matching row only, or falls through to null when no row matches.
            while (cursor.moveToNext()) {
                return SQLiteUtils.extractFromCursor(cursor, ImNotification.class);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    public int updateByConversationId(@NonNull ImNotification imNotificationFromDB) {
        ContentValues values = SQLiteUtils.convertToContentValues(imNotificationFromDB);
        // Rewrites every converted column of rows matching the conversation id and returns how
        // many rows changed, 0 if none.
        return sqLiteDatabase.update(table,
                values,
                "conversation_id=?",
                new String[]{imNotificationFromDB.getConversationId()});
    }

    public int deleteByConversationId(String conversationId) {
        // Returns the number of rows removed, 0 when the conversation has no row.
        return sqLiteDatabase.delete(table,
                "conversation_id=?",
                new String[]{conversationId});
    }

    public void close() {
        sqLiteOpenHelper.close();
    }
}
