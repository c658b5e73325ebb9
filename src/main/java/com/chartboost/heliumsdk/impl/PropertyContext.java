package com.chartboost.heliumsdk.impl;

/**
 * Where a property is read: its container's owner and the components, with the caller's resolver.
 */
public class PropertyContext {
    public final Container container;

    public PropertyContext(Object owner, Resolver resolver) {
        // Wraps the resolver in Components and both in one Container, so
        // container.components.resolver is the resolver passed here.
        container = new Container(owner, new Components(resolver));
    }

    /** The owner itself when it is a callable, else null. */
    public CallableDescriptor findCallable(Object owner) {
        return owner instanceof CallableDescriptor ? (CallableDescriptor) owner : null;
    }

    public static final class Container {
        public final Object owner;
        public final Components components;

        Container(Object owner, Components components) {
            this.owner = owner;
            this.components = components;
        }
    }

    public static final class Components {
        public final Resolver resolver;

        Components(Resolver resolver) {
            this.resolver = resolver;
        }
    }
}
