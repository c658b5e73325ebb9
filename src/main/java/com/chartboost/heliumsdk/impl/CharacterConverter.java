/*
 * Turns an HTTP response body into a single Character, accepting only bodies whose text is exactly
 * one character long.
 */
package com.chartboost.heliumsdk.impl;

import java.io.IOException;

public final class CharacterConverter implements BodyConverter {

    public static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public Object convert(Object obj) throws IOException {
        String body = ((HttpResponseBody) obj).text();
        // A body of "ab" fails this check, and the IOException reports length 2.
        if (body.length() == 1) {
            return Character.valueOf(body.charAt(0));
        }
        StringBuilder message = Utils.newStringBuilder("Expected body of length 1 for Character conversion but was ");
        message.append(body.length());
        throw new IOException(message.toString());
    }
}
