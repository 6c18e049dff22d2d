/*
 * Gives scripts reflection helpers: creating an instance of a class from arguments and optional
 * parameter types, checking whether an object has a named member, getting the array class for an
 * element class, and turning a number into a char. Arguments are read by position from the args
 * list through the AbstractCommand helpers. When construction fails, newInstance logs the class
 * name, arguments and any parameter types under the target's name and returns null.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.text.TextUtils;
import android.view.KeyEvent;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides API for Java reflections.
 */
@SuppressWarnings("unused")
public final class ReflectionFunctions extends AbstractCommand {
    private static int sequenceIndex = 1;
    private static int sequenceTemp;
    private static long decryptKey = -5546091287408753775L;

    public static Object newInstance(Context2 context, List<Object> args) {
        Class<?> itemsClass = argument(args, 0, Class.class);
        List<Object> arguments = new ArrayList<>();
        if (args.size() > 1) {
            sequenceTemp = (sequenceIndex + 75) % 128;
            arguments = argument(args, 1, List.class);
        }
        // Without a parameter-type list, ReflectionUtil.construct picks the constructor from the
        // arguments alone. With one, the types are copied into a Class array and passed to
        // ReflectionUtil.invoke.
        List<?> parameterTypes = null;
        if (args.size() > 2) {
            sequenceTemp = (sequenceIndex + 19) % 128;
            parameterTypes = argument(args, 2, List.class);
        }
        Exception failure = null;
        if (parameterTypes == null) {
            Object ret = null;
            try {
                ret = ReflectionUtil.construct(itemsClass, arguments);
            } catch (Exception exc) {
                failure = exc;
            }
            if (failure == null) {
                int i = sequenceIndex + 53;
                sequenceTemp = i % 128;
                if (i % 2 != 0) {
                    throw new NullPointerException();
                }
                return ret;
            }
        } else {
            int i = sequenceIndex + 89;
            sequenceTemp = i % 128;
            try {
                if (i % 2 == 0) {
                    Class[] classes = new Class[parameterTypes.size()];
                    parameterTypes.toArray(classes);
                    return ReflectionUtil.invoke(itemsClass, arguments, classes);
                }
                Class[] classes = new Class[parameterTypes.size()];
                parameterTypes.toArray(classes);
                ReflectionUtil.invoke(itemsClass, arguments, classes);
                throw new NullPointerException();
            } catch (Exception exc) {
                failure = exc;
            }
        }
        // Reached only after an exception was caught. The message joins decoded labels with the
        // class name, the arguments and, when given, the parameter types.
        LogHelper.logError(context.getTarget().getName(), decryptString("", 1 - (((android.os.Process
                .getThreadPriority(0) + 20) >> 6))).intern() + itemsClass.getName() + decryptString("",
                -TextUtils.lastIndexOf("", '0')).intern() + arguments + (parameterTypes != null ? decryptString("",
                KeyEvent.normalizeMetaState(0) + 1).intern() + parameterTypes : ""), failure);
        return null;
    }

    public static boolean hasMember(List<Object> args) {
        int i = sequenceIndex + 65;
        sequenceTemp = i % 128;
        if (i % 2 != 0) {
            if (ReflectionUtil.findMember(argument(args, 1, Object.class),
                    argument(args, 0, String.class),
                    argument(args, 5, List.class)) != null) return true;
        } else {
            // Looks up, on the object at index 0, the member named at index 1, using the list at
            // index 2 as further lookup input. A non-null result counts as present.
            if (ReflectionUtil.findMember(argument(args, 0, Object.class),
                    argument(args, 1, String.class),
                    argument(args, 2, List.class)) != null) return true;
        }
        int i2 = sequenceIndex + 83;
        sequenceTemp = i2 % 128;
        if (i2 % 2 != 0) {
            throw new NullPointerException();
        }
        return false;
    }

    public static Class arrayClassOf(List<Object> args) {
        sequenceTemp = (sequenceIndex + 101) % 128;
        // A zero-length array of the element class is built just to get its array type, so String
        // gives String[].
        Class arrayClass = Array.newInstance(argument(args, 0, Class.class), 0).getClass();
        int i = sequenceIndex + 7;
        sequenceTemp = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
        return arrayClass;
    }

    public static char toChar(List<Object> args) {
        sequenceTemp = (sequenceIndex + 31) % 128;
        // The number is cut to an int and then narrowed to 16 bits, so 65.9 gives 65 ('A') and
        // 65601 wraps to 65.
        char coordinate = (char) argument(args, 0, Number.class).intValue();
        sequenceTemp = (sequenceIndex + 39) % 128;
        return coordinate;
    }

    /**
     * The first four chars of the prepared table work as a repeating key. Each later char is XORed
     * with one of them and with its zero-based index times decryptKey. The four key chars are left
     * out of the result.
     */
    private static String decryptString(String stringToRead, int stringLength) {
        char[] t = stringToRead != null ? stringToRead.toCharArray() : null;
        synchronized (StringDecoder.lock) {
            char[] table = StringDecoder.prepare(decryptKey, t, stringLength);
            for (StringDecoder.position = 4; StringDecoder.position < table.length; StringDecoder.position++) {
                StringDecoder.counter = StringDecoder.position - 4;
                table[StringDecoder.position] ^= table[StringDecoder.position % 4];
                table[StringDecoder.position] ^= (StringDecoder.counter * decryptKey);
            }
            return new String(table, 4, table.length - 4);
        }
    }
}
