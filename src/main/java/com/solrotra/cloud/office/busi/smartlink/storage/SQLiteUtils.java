package com.solrotra.cloud.office.busi.smartlink.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Maps the instance fields of a row class to table columns and back by reflection. A field
 * maps to its name in snake case (notifyId is notify_id); String, int and long fields are
 * handled.
 */
public class SQLiteUtils {

    /**
     * Last id the table's autoincrement handed out, or 0 before its first insert.
     */
    public static int getLastInsertRowId(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT seq FROM sqlite_sequence WHERE name=?", new String[]{table});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static ContentValues convertToContentValues(Object object) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(object.getClass())) {
                Object value = field.get(object);
                String column = columnName(field);
                if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else {
                    values.put(column, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * Builds one object from the cursor's current row. Fields without a column, or whose column
     * is null, keep their default.
     */
    public static <T> T extractFromCursor(Cursor cursor, Class<T> clazz) {
        try {
            T object = clazz.newInstance();
            for (Field field : columnFields(clazz)) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.set(object, cursor.getInt(index));
                } else if (type == long.class) {
                    field.set(object, cursor.getLong(index));
                } else {
                    field.set(object, cursor.getString(index));
                }
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static List<Field> columnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        return field.getName().replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT);
    }
}
