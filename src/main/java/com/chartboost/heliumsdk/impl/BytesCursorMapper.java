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
        while (cursor.moveToNext()) {
            out.writeBytes(cursor.getBlob(0));
        }
        return out.toByteArray();
    }
}
