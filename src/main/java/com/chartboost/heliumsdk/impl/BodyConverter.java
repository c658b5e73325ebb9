package com.chartboost.heliumsdk.impl;

import java.io.IOException;

/**
 * Turns a body into another form; failures surface as IOException.
 */
public interface BodyConverter {
    Object convert(Object body) throws IOException;
}
