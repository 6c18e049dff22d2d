// Stand-in for the Ad Quality SDK's script-argument helpers.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.ArrayList;
import java.util.List;

public class Arguments {
    protected Arguments() {
    }

    // The argument at index as type; script numbers convert between the numeric types.
    @SuppressWarnings("unchecked")
    public static <T> T argument(List<Object> args, int index, Class<T> type) {
        Object value = args.get(index);
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            }
            if (type == Long.class) {
                return (T) Long.valueOf(number.longValue());
            }
            if (type == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
            if (type == Float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
        }
        throw new IllegalArgumentException("argument " + index + " is " + value.getClass().getName() + ", not "
                + type.getName());
    }

    public static boolean isArgument(List<Object> args, int index, Class<?> type) {
        return index < args.size() && type.isInstance(args.get(index));
    }

    public static List<Object> argumentsFrom(List<Object> args, int index) {
        return new ArrayList<>(args.subList(Math.min(index, args.size()), args.size()));
    }
}
