package com.chartboost.heliumsdk.impl;

public interface Resolver {
    /**
     * Takes the callable, its receiver and the type to resolve it against.
     */
    ResolvedValue resolve(CallableDescriptor callable, TypeOwner receiver, KotlinType type);
}
