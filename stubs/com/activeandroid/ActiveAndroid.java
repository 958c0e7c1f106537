/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry here serves:
 * the store of the @Table models, a SQLite database through android.database.sqlite. Written from
 * this app's calls only.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    static final String ID = "Id";
    private static final String DATABASE_NAME = "activeandroid.db";

    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sCreatedTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * Opens the store of this context. Called by the Application at each start.
     */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        sCreatedTables.clear();
        // Tables are made one model at a time on first use in getDatabase, and upgrades run
        // nothing. The library instead creates every model's table when the database is created
        // and runs its migration scripts on upgrade.
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The database, with the table of the given model created when missing.
     */
    static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = tableName(type);
        if (sCreatedTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Maps only double, String, boolean and Date and throws for any other field type, while the
     * library also maps int, long, float and other types.
     */
    private static String sqlType(Class<?> type) {
        if (type == double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        if (type == boolean.class || type == Date.class) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("Unsupported column type " + type);
    }
}
