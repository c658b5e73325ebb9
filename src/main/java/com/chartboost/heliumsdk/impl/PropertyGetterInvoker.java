/*
 * Zero-argument function (Lambda(0)) that works only when invoked. It looks up a callable for the
 * owner of the context's container, then asks that container's resolver to resolve the callable
 * against the stored receiver and the property's return type.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PropertyGetterInvoker extends Lambda implements Function0 {
    public final PropertyContext context;
    public final TypeOwner receiver;
    public final PropertyDescriptor property;

    public PropertyGetterInvoker(PropertyContext propertyContext, TypeOwner typeOwner, PropertyDescriptor propertyDescriptor) {
        super(0);
        this.context = propertyContext;
        this.receiver = typeOwner;
        this.property = propertyDescriptor;
    }

    @Override
    public Object invoke() {
        CallableDescriptor callable = this.context.findCallable(this.context.container.owner);
        // findCallable may yield null, and checkNotNull then throws at once instead of handing
        // null to the resolver.
        Intrinsics.checkNotNull(callable);
        Resolver resolver = this.context.container.components.resolver;
        KotlinType returnType = this.property.getReturnType();
        // The return type must be non-null; the message names property.returnType to help with
        // diagnosis.
        Intrinsics.checkNotNullExpressionValue(returnType, "property.returnType");
        return resolver.resolve(callable, this.receiver, returnType);
    }
}
