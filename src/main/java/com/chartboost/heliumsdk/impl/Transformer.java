/*
 * Base for steps that map one descriptor to another, with subclasses defining the mapping.
 */
package com.chartboost.heliumsdk.impl;

public abstract class Transformer {
    public abstract Descriptor transform(Descriptor descriptor);
}
