/*
 * Wraps an object in a dynamic proxy that implements a given interface plus the Identifiable
 * marker. Calls through the proxy are first shown to a HandlerCallback and then forwarded to the
 * wrapped target. ProxyHandler answers one marker method name by returning the wrapped target
 * instead of forwarding, and reports callback failures through ErrorReporter without stopping the
 * forwarded call. When no target is held, methods declared by Object run against the handler
 * itself. The static counters in ProxyHandler are shared by every handler instance and every
 * thread.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class ProxyUtils {

    /**
     * Notified of proxied calls other than the marker method, before they reach the target;
     * anything it throws is caught and reported by the handler.
     */
    public interface HandlerCallback {
        void onProxyCall(Object proxy, Method method, Object[] args);
    }

    /**
     * True only for non-null objects whose class java.lang.reflect.Proxy generated and that
     * implement Identifiable, which newProxy adds to every proxy it builds.
     */
    public static boolean isInvocationProxy(Object target) {
        return target != null && Proxy.isProxyClass(target.getClass()) && target instanceof Identifiable;
    }

    public static Object newProxy(Class<?> objectInterface, Object target, HandlerCallback callback) {
        // The proxy class is defined in the current thread's context class loader, so
        // objectInterface and Identifiable must both be visible from that loader, or
        // newProxyInstance throws IllegalArgumentException.
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                new Class<?>[]{objectInterface, Identifiable.class},
                new ProxyHandler(target, callback));
    }

    public static final class ProxyHandler implements InvocationHandler {

        /**
         * Static counters shared by all handlers; the methods below step them modulo 128, and some
         * branches test their parity.
         */
        private static int roundState = 1;
        private static int roundCounter;
        private static char[] encodedChars = {};

        /**
         * Object that calls are forwarded to; when it is null, forwarding is skipped and only
         * Object methods get a real result.
         */
        private Object target;
        private HandlerCallback handler;

        public ProxyHandler(Object target, HandlerCallback handler) {
            this.target = target;
            this.handler = handler;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            int i = roundState + 97;
            roundCounter = i % 128;
            if (i % 2 != 0) {
                isMarkerMethod(method);
                throw null;
            }
            // The marker method is answered locally with the wrapped target and never reaches the
            // callback or the target; if that lookup fails, the error is reported and null is
            // returned.
            if (isMarkerMethod(method)) {
                try {
                    return matchTarget(method);
                } catch (Throwable e) {
                    ErrorReporter.report(
                            decodeString(true, new int[]{}, null).intern(),
                            new StringBuilder()
                                    .append(decodeString(true, new int[]{}, "").intern())
                                    .append(method.getName())
                                    .toString(),
                            e, true);
                    return null;
                }
            }
            try {
                // The callback runs before the target; if it throws, the report carries the
                // target's toString, or a fallback text when the target is null, plus the method
                // name, and the call still goes on to the target.
                handler.onProxyCall(proxy, method, args);
            } catch (Throwable e) {
                String tag = decodeString(true, new int[]{}, null).intern();
                StringBuilder message = new StringBuilder()
                        .append(decodeString(false, new int[]{}, "").intern());
                Object current = target;
                ErrorReporter.report(tag,
                        message.append(current != null ? current.toString()
                                : decodeString(false, new int[]{}, "").intern())
                                .append(decodeString(true, new int[]{}, "").intern())
                                .append(method.getName()).toString(),
                        e, true);
            }
            Object current = target;
            if (current != null) {
                roundState = (roundCounter + 67) % 128;
                try {
                    // Method.invoke wraps the target's exceptions in InvocationTargetException;
                    // rethrowing the cause gives the proxy caller the target's own exception type.
                    return method.invoke(current, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // With no target, equals, hashCode and toString run on this handler, with proxy
            // arguments swapped for their handlers: p.equals(p) becomes handler.equals(handler)
            // and yields true.
            if (Object.class.equals(method.getDeclaringClass())) {
                Object result = method.invoke(this, unwrapProxies(args));
                roundCounter = (roundState + 125) % 128;
                return result;
            }
            int step = roundCounter + 3;
            roundState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            // Other methods return null when there is no target; for a primitive return type the
            // proxy turns this null into a NullPointerException.
            return null;
        }

        /**
         * Returns the wrapped target only when the method's name is the marker name, checking the
         * hash before the full string; it returns null for any other name or for a null method.
         */
        private Object matchTarget(Method method) {
            int i = roundState;
            roundCounter = (i + 123) % 128;
            if (method != null) {
                i += 73;
                roundCounter = i % 128;
                if (i % 2 != 0) {
                    method.getName().hashCode();
                    throw null;
                }
                String name = method.getName();
                if (name.hashCode() == 1622498214 && name.equals(decodeString(true, new int[]{},
                        "").intern())) {
                    roundCounter = (roundState + 67) % 128;
                    return getTarget();
                }
            }
            return null;
        }

        private Object getTarget() {
            int i = roundState;
            Object current = target;
            roundCounter = (i + 91) % 128;
            return current;
        }

        /**
         * Builds a new array in which each proxy argument is replaced by its InvocationHandler. A
         * null element makes getClass throw; the failure is then reported and the original array
         * is returned unchanged. Null args are returned as null.
         */
        private static Object[] unwrapProxies(Object[] args) {
            if (args != null) {
                try {
                    List<Object> unwrapped = new ArrayList<>();
                    for (Object arg : args) {
                        roundState = (roundCounter + 81) % 128;
                        if (Proxy.isProxyClass(arg.getClass())) {
                            roundCounter = (roundState + 79) % 128;
                            unwrapped.add(Proxy.getInvocationHandler(arg));
                        } else {
                            unwrapped.add(arg);
                        }
                    }
                    args = unwrapped.toArray();
                } catch (Throwable e) {
                    ErrorReporter.report(
                            decodeString(true, new int[]{}, null).intern(),
                            decodeString(false, new int[]{}, "").intern(),
                            e, true);
                }
            }
            return args;
        }

        /**
         * Comparing the hash first rejects most names without decoding the marker string.
         */
        private static boolean isMarkerMethod(Method method) {
            String name = method.getName();
            if (name.hashCode() != 1622498214 || !name.equals(decodeString(true, new int[]{},
                    "").intern())) {
                int i = roundCounter + 23;
                roundState = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
                return false;
            }
            roundCounter = (roundState + 85) % 128;
            return true;
        }

        // Decodes an obfuscated string constant from the shared character table.
        private static String decodeString(boolean reverse, int[] params, String flags) {
            try {
                // A null flags value skips the pass that undoes the running difference; otherwise
                // flagBytes decides, for each position, whether that pass adds 1.
                byte[] flagBytes = (byte[]) (flags != null ? flags.getBytes("") : flags);
                String result;
                // The whole decode runs under CharDecoder.lock because CharDecoder.index is a
                // shared static loop cursor used by every pass below.
                synchronized (CharDecoder.lock) {
                    // params holds offset, length, shift and rotation, in that order; offset plus
                    // length must lie inside encodedChars.
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] source = encodedChars;
                    char[] chars = new char[length];
                    System.arraycopy(source, offset, chars, 0, length);
                    if (flagBytes != null) {
                        char[] decoded = new char[length];
                        CharDecoder.index = 0;
                        char previous = '\0';
                        while (true) {
                            int pos = CharDecoder.index;
                            if (pos >= length) {
                                break;
                            }
                            // Each output char is twice the input char, plus 1 when the flag byte
                            // is 1, minus the previous output char; for example, input 50 with
                            // flag 1 and previous 0 gives 101.
                            if (flagBytes[pos] == 1) {
                                decoded[pos] = (char) ((chars[pos] << 1) + 1 - previous);
                            } else {
                                decoded[pos] = (char) ((chars[pos] << 1) - previous);
                            }
                            previous = decoded[pos];
                            pos++;
                            CharDecoder.index = pos;
                        }
                        chars = decoded;
                    }
                    // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int rest = length - rotation;
                        System.arraycopy(copy, 0, chars, rest, rotation);
                        System.arraycopy(copy, rotation, chars, 0, rest);
                    }
                    // Reverses the order, so position 0 receives the last char.
                    if (reverse) {
                        char[] reversed = new char[length];
                        CharDecoder.index = 0;
                        while (true) {
                            int pos = CharDecoder.index;
                            if (pos >= length) {
                                break;
                            }
                            reversed[pos] = chars[length - pos - 1];
                            pos++;
                            CharDecoder.index = pos;
                        }
                        chars = reversed;
                    }
                    // Every char is lowered by the shift amount.
                    if (shift > 0) {
                        CharDecoder.index = 0;
                        while (true) {
                            int pos = CharDecoder.index;
                            if (pos >= length) {
                                break;
                            }
                            chars[pos] -= params[2];
                            pos++;
                            CharDecoder.index = pos;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * The unchecked cast to an inferred T lets a checked Throwable leave a method that
         * declares none; the RuntimeException return type only lets callers write throw in front
         * of the call.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
