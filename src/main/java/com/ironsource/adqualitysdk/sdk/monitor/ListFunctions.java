/*
 * Gives scripts map and filter commands over lists. Each command takes a list and an Expression,
 * then optionally a Context2 and extra arguments, and evaluates the expression once per element
 * with that element placed first among the arguments. execute runs map. When anything throws, both
 * commands log the error under the caller's tag and return the input list unchanged. The static
 * counters updated along the way live in class fields, so every call shares them.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Map and filter functions over lists.
 */
@SuppressWarnings("unused")
public final class ListFunctions extends AbstractCommand {
    private static long decryptKey = 7942923157040349202L;
    private static int sequenceIndex;
    private static int sequenceTemp = 1;

    /**
     * Builds the result by XORing each char with the key and with its index times stringLength.
     * The DecodeStateB lock is held because the loop position and offset live in that class's
     * shared static fields.
     */
    private static String decryptString(String stringToRead, int stringLength) {
        char[] t = stringToRead != null ? stringToRead.toCharArray() : null;
        synchronized (DecodeStateB.lock) {
            DecodeStateB.offset = stringLength;

            char[] result = new char[t.length];
            DecodeStateB.position = 0;
            while (DecodeStateB.position < t.length) {
                final int j = DecodeStateB.position;
                result[j] = (char) (decryptKey ^ (DecodeStateB.offset * j) ^ t[j]);
                DecodeStateB.position++;
            }
            return new String(result);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object execute(Context2 context, List<Object> args) {
        sequenceTemp = (sequenceIndex + 29) % 128;
        // Invoking the command itself maps rather than filters.
        Object mapped = map(context, args);
        sequenceTemp = (sequenceIndex + 33) % 128;
        return mapped;
    }

    @SuppressWarnings("unchecked")
    public Object filter(Context2 context, List<Object> args) {
        // The input list is returned as-is if anything below throws, so a failing predicate yields
        // the unfiltered list.
        final List<Object> list = argument(args, 0, List.class);
        List<Object> result = list;
        try {
            final Expression expr = argument(args, 1, Expression.class);
            List<Object> arguments = new ArrayList<>();
            Context2 ctx2;
            // With more than two arguments, index 2 is either a Context2 to evaluate in or the
            // first extra argument, and any later entries are passed to the expression after the
            // element.
            if (args.size() > 2) {
                if (!isArgument(args, 2, Context2.class)) {
                    arguments = argumentsFrom(args, 2);
                    ctx2 = context;
                } else {
                    int i = sequenceTemp + 125;
                    sequenceIndex = i % 128;
                    boolean hasArguments;
                    if (i % 2 != 0) {
                        ctx2 = argument(args, 5, Context2.class);
                        hasArguments = args.size() > 2;
                    } else {
                        ctx2 = argument(args, 2, Context2.class);
                        hasArguments = args.size() > 3;
                    }
                    if (hasArguments) {
                        int i2 = sequenceTemp + 37;
                        sequenceIndex = i2 % 128;
                        arguments = argumentsFrom(args, 3);
                    }
                }
            } else {
                ctx2 = context;
            }
            // Elements are added in source order and only when the expression's result reads as
            // true.
            final List<Object> filtered = new ArrayList<>();
            for (int i = 0; i < list.size(); i += 1) {
                sequenceTemp = (sequenceIndex + 93) % 128;
                // The element is pushed to slot 0 and removed after evaluation, so the extra
                // arguments keep their places. With list [a, b] and extra argument x, the
                // expression sees [a, x] and then [b, x].
                arguments.add(0, list.get(i));
                if (expr.evaluate(ctx2.getRuntime(), ctx2, arguments).asBoolean()) {
                    filtered.add(list.get(i));
                }
                arguments.remove(0);
            }
            result = filtered;
        } catch (Exception exc) {
            // The error is logged under the tag of the context passed in, not that of ctx2.
            LogHelper.logError(context.getTag(), decryptString("", 29851 - (android.os.Process.myPid() >> 22)).intern
                    (), exc);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Object map(Context2 context, List<Object> args) {
        // This list is returned unchanged when evaluation throws.
        List<Object> list = argument(args, 0, List.class);
        try {
            final Expression expr = argument(args, 1, Expression.class);
            List<Object> arguments = new ArrayList<>();
            Context2 ctx2;
            // As in filter, a Context2 at index 2 replaces the caller's context, and the extra
            // arguments start at index 3. Otherwise they start at index 2.
            if (args.size() > 2) {
                int i = sequenceIndex + 23;
                sequenceTemp = i % 128;
                if (i % 2 == 0 ? isArgument(args, 3, Context2.class) : isArgument(args, 2, Context2.class)) {
                    ctx2 = argument(args, 2, Context2.class);
                    if (args.size() > 3) {
                        arguments = argumentsFrom(args, 3);
                    }
                } else {
                    arguments = argumentsFrom(args, 2);
                    ctx2 = context;
                }
            } else {
                ctx2 = context;
            }
            final List<Object> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i += 1) {
                sequenceIndex = (sequenceTemp + 11) % 128;
                arguments.add(0, list.get(i));
                // Keeps each evaluation's raw value, so the output has one entry per input
                // element, in order.
                result.add(expr.evaluate(ctx2.getRuntime(), ctx2, arguments).getValue());
                arguments.remove(0);
            }
            list = result;
        } catch (Exception exc) {
            LogHelper.logError(context.getTag(), decryptString("",
                    65146 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L)).intern(), exc);
        }
        return list;
    }
}
