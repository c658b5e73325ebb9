// Stand-in for the Smaato SDK's DiConstructor: the instances put in it, by class.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

public final class DiConstructor {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> DiConstructor put(Class<T> type, T instance) {
        instances.put(type, instance);
        return this;
    }

    public <T> T get(Class<T> type) {
        return type.cast(instances.get(type));
    }
}
