/*
 * Element carrying a type reference and nullable and expandable flags.
 */
package com.chartboost.heliumsdk.impl;

public interface TypedElement extends Element {
    TypeReference getType();
    boolean isNullable();
    boolean isExpandable();
}
