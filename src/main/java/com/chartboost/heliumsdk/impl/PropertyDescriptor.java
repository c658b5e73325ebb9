package com.chartboost.heliumsdk.impl;

public interface PropertyDescriptor {
    /**
     * The property's type, in the KotlinType form that Resolver.resolve takes.
     */
    KotlinType getReturnType();
}
