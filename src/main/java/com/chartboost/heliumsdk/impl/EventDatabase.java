package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stored events: one row per event in events, payloads too big for the row in event_payloads chunks.
 */
public final class EventDatabase extends SQLiteOpenHelper implements TransactionRunner {
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");

    public interface Mapper {
        Object apply(Object obj);
    }

    public EventDatabase(Context context) {
        // Version 1. A higher number runs onUpgrade, which as written leaves existing tables
        // untouched.
        super(context, "events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is the one EventCursorMapper reads.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB, code INTEGER, inline INTEGER NOT NULL DEFAULT 1)");
        // Chunks are tied to an event by event_id and ordered by sequence_num; no foreign key
        // links the tables.
        db.execSQL("CREATE TABLE event_payloads (event_id INTEGER NOT NULL, sequence_num INTEGER NOT NULL, bytes BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Always closes the cursor, even when the mapper throws, so callers must not use it
     * afterwards.
     */
    public static Object readCursor(Cursor cursor, Mapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public <T> T runInTransaction(Action<T> action) {
        SQLiteDatabase db = getDatabase();
        // Commits only if action returns normally. An exception skips setTransactionSuccessful, so
        // endTransaction rolls back.
        db.beginTransaction();
        try {
            T result = action.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
