/*
 * Stand-in for ActiveAndroid's Model (the library is not served here): a row of the table that
 * the subclass's @Table names, holding its @Column fields. Values go to SQLite as parameters.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts a new row and sets its id, or updates the row already stored.
     */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        String table = ActiveAndroid.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                put(values, ActiveAndroid.columnName(field), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = db.insertOrThrow(table, null, values);
        } else {
            db.update(table, values, ActiveAndroid.ID + " = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.tableName(getClass()),
                ActiveAndroid.ID + " = ?", new String[]{String.valueOf(mId)});
    }

    /**
     * The stored row with this id, or null when there is none.
     */
    public static <T extends Model> T load(Class<T> type, long id) {
        // Every call builds a new object from the row. The library keeps a cache, so the same id
        // gives back the same object while it is cached.
        List<T> rows = query(type, ActiveAndroid.ID + " = ?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T extends Model> List<T> query(Class<T> type, String selection, String[] selectionArgs) {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(ActiveAndroid.tableName(type), null, selection, selectionArgs,
                null, null, ActiveAndroid.ID)) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                ((Model) row).mId = cursor.getLong(cursor.getColumnIndexOrThrow(ActiveAndroid.ID));
                for (Field field : ActiveAndroid.columns(type)) {
                    int index = cursor.getColumnIndexOrThrow(ActiveAndroid.columnName(field));
                    if (!cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else {
            // Any other value is cast to String, so an Integer or Long column throws a
            // ClassCastException here, whereas the library stores such values.
            values.put(column, (String) value);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
