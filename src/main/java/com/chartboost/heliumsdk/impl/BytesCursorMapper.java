package com.chartboost.heliumsdk.impl;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

/**
 * Joins the bytes column of every row, in cursor order.
 */
public final class BytesCursorMapper implements EventDatabase.Mapper {
    public static final BytesCursorMapper INSTANCE = new BytesCursorMapper();

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads column 0 only, so the query must select the bytes column first. No rows yields an
        // empty array.
        while (cursor.moveToNext()) {
            byte[] bytes = cursor.getBlob(0);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}
