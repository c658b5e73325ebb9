/*
 * Turns rows from an event query cursor into StoredEvent objects, appending them to a list
 * supplied by the caller and tagging each with the same event key. A row's payload bytes either
 * sit in the row itself or live in event_payloads, which are read with a second query and turned
 * into one byte array by BytesCursorMapper.
 */
package com.chartboost.heliumsdk.impl;

import android.database.Cursor;

import java.util.List;
import java.util.Objects;

public final class EventCursorMapper implements EventDatabase.Mapper {
    public final EventDatabase database;
    public final List events;
    public final EventKey key;

    public EventCursorMapper(EventDatabase eventDatabase, List list, EventKey eventKey) {
        this.database = eventDatabase;
        this.events = list;
        this.key = eventKey;
    }

    /**
     * Column positions are fixed by the calling query: 0 id, 1 transport name, 2 event millis, 3
     * uptime millis, 4 encoding, 5 inline bytes, 6 optional code, 7 inline flag. It returns null,
     * and results are read from the list.
     */
    @Override
    public final Object apply(Object obj) {
        EventDatabase eventDatabase = this.database;
        List list = this.events;
        EventKey eventKey = this.key;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(eventDatabase);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // Any nonzero value in column 7 means the payload bytes are in column 5 of this row.
            boolean inlined = cursor.getInt(7) != 0;
            EventRecord.Builder builder = EventRecord.builder();
            builder.setTransportName(cursor.getString(1));
            builder.setEventMillis(cursor.getLong(2));
            builder.setUptimeMillis(cursor.getLong(3));
            if (inlined) {
                // A null encoding column falls back to the database's default encoding, here and
                // in the branch below.
                String encoding = cursor.getString(4);
                builder.setPayload(new EventPayload(encoding == null ? EventDatabase.DEFAULT_ENCODING : new PayloadEncoding(encoding), cursor.getBlob(5)));
            } else {
                String encoding = cursor.getString(4);
                // Chunks are selected by this row's event id and ordered by sequence_num before
                // BytesCursorMapper reads them.
                builder.setPayload(new EventPayload(encoding == null ? EventDatabase.DEFAULT_ENCODING : new PayloadEncoding(encoding), (byte[]) EventDatabase.readCursor(eventDatabase.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num"), BytesCursorMapper.INSTANCE)));
            }
            // Column 6 may be SQL NULL, and in that case the code stays unset rather than taking
            // the value getInt returns for NULL.
            if (!cursor.isNull(6)) {
                ((EventRecordImpl.Builder) builder).code = Integer.valueOf(cursor.getInt(6));
            }
            list.add(new StoredEvent(id, eventKey, builder.build()));
        }
        return null;
    }
}
