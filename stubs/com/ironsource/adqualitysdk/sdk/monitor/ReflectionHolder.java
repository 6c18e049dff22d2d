// Stand-in for the Ad Quality SDK's reflective field reader (for fields a class hides).
package com.ironsource.adqualitysdk.sdk.monitor;

import java.lang.reflect.Field;

public final class ReflectionHolder {
    private static final ReflectionHolder INSTANCE = new ReflectionHolder();
    private final Delegate delegate = new Delegate();

    private ReflectionHolder() {
    }

    public static ReflectionHolder getInstance() {
        return INSTANCE;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public static final class Delegate {
        @SuppressWarnings("unchecked")
        public <T> T getStaticField(Class<?> type, String name) throws ReflectiveOperationException {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(null);
        }
    }
}
