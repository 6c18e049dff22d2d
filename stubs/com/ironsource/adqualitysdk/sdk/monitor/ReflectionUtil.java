// Stand-in for the Ad Quality SDK's reflection helpers behind the scripts' reflection builtins.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    // A new instance through the first public constructor the arguments fit.
    public static Object construct(Class<?> type, List<Object> args) throws ReflectiveOperationException {
        for (Constructor<?> constructor : type.getConstructors()) {
            if (fits(constructor.getParameterTypes(), args)) {
                return constructor.newInstance(args.toArray());
            }
        }
        throw new NoSuchMethodException(type.getName() + " has no constructor for " + args);
    }

    // A new instance through the constructor with exactly these parameter types.
    public static Object invoke(Class<?> type, List<Object> args, Class[] parameterTypes)
            throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(args.toArray());
    }

    // The method (taking that many arguments) or field of that name on the object or its class, or null.
    public static Object findMember(Object target, String name, List<?> args) {
        if (target == null || name == null) {
            return null;
        }
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        int count = args != null ? args.size() : -1;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && (count < 0 || method.getParameterTypes().length == count)) {
                    return method;
                }
            }
            if (count < 0) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        return field;
                    }
                }
            }
        }
        return null;
    }

    private static boolean fits(Class<?>[] types, List<Object> args) {
        if (types.length != args.size()) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Object arg = args.get(i);
            Class<?> type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (arg == null ? types[i].isPrimitive() : !type.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == char.class) return Character.class;
        if (primitive == byte.class) return Byte.class;
        return Short.class;
    }
}
