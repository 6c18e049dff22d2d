/*
 * Represents a named call in the script tree. The name is normalized once, when the node is built,
 * and the argument nodes are kept in call order. Evaluation first turns the arguments into plain
 * values. For one reserved name it then logs the first argument and does nothing else. Otherwise
 * it dispatches the call, trying a ScriptFunction found in the scope, then the context's registry,
 * then the context's Invoker. Equality and hashing use the name and the argument array. The decode
 * helper maps encoded input through a static character table under TableCipherState's lock and
 * supplies the reserved name, the log prefix and the separators.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.D_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CallNode extends Node {
    // Counters that drive the opaque branch checks below.
    private static int branchCounter = 1;
    private static int branchSeed;
    /**
     * As initialised, useBytes is true, so decode reads its byte-string input.
     */
    private static boolean useBytes = true;
    private static boolean useChars = true;
    /**
     * Subtracted from every table entry that decode reads.
     */
    private static int charOffset = 292;
    private static char[] charTable = {};
    /**
     * Normalized call name. Scope lookup, registry lookup and the invoker all receive this form.
     */
    private String name;
    private Node[] args;

    public CallNode(String name, List<Node> args, Config config) {
        super(config);
        // Normalizing here means equals, hashCode and every lookup treat names that normalize
        // alike as the same call.
        this.name = StringUtil.normalize(name);
        this.args = new Node[args.size()];
        args.toArray(this.args);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            int check = branchSeed + 115;
            branchCounter = check % 128;
            if (check % 2 == 0) {
                Class ownType = getClass();
                Class otherType = o.getClass();
                int trap = 6 / 0;
                if (ownType != otherType) {
                    return false;
                }
            } else if (getClass() != o.getClass()) {
                return false;
            }
            CallNode callNode = (CallNode) o;
            // Two calls match only when their normalized names are equal and their argument arrays
            // are equal pairwise.
            if (!name.equals(callNode.name)) {
                return false;
            }
            boolean equal = Arrays.equals(args, callNode.args);
            int next = branchSeed + 87;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int counter = branchCounter;
        branchSeed = (counter + 85) % 128;
        String text = name;
        int hashCode;
        if (text != null) {
            counter += 27;
            branchSeed = counter % 128;
            hashCode = text.hashCode();
        } else {
            hashCode = 0;
        }
        // Uses the usual 31-based combination: a name hashing to 2 and arguments hashing to 5 give
        // 2 × 31 + 5 = 67. A null name contributes 0.
        int scaled = hashCode * 31;
        int result = Arrays.hashCode(args) + scaled;
        int check = branchSeed + 111;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public String toString() {
        int check = branchSeed + 101;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            formatCall(args);
            throw null;
        }
        // Renders the stored argument nodes through formatCall.
        String text = formatCall(args);
        int next = branchSeed + 19;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return text;
    }

    public final Node[] getArgs() {
        int next = branchCounter = (branchSeed + 35) % 128;
        // Returns the internal array itself, so writing into it changes this node.
        Node[] nodes = args;
        branchSeed = (next + 103) % 128;
        return nodes;
    }

    public final String getName() {
        int seed = branchSeed;
        int check = seed + 15;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        String text = name;
        seed += 65;
        branchCounter = seed % 128;
        return text;
    }

    @Override
    public Value doEvaluate(Scope scope, ExecutionContext context) {
        branchSeed = (branchCounter + 61) % 128;
        // Arguments are evaluated before the name is examined, so their side effects happen on
        // every path, including the reserved-name path.
        List<Object> result = evaluateArgs(scope, context);
        if (getName()
                .equals(decode(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127, "")
                .intern())) {
            // Logs the context name behind a decoded prefix, plus the first argument as text, and
            // then yields a null value without calling anything. With no arguments, result.get(0)
            // throws IndexOutOfBoundsException.
            AdQualityLogger.debug(new StringBuilder()
                    .append(decode(null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127,
                    "").intern()).append(context.getName()).toString(),
                    new StringBuilder().append(result.get(0)).toString());
            Value value = new Value(null);
            int check = branchSeed + 5;
            branchCounter = check % 128;
            if (check % 2 == 0) {
                throw null;
            }
            return value;
        }
        try {
            // If the scope holds no ScriptFunction under this name, the cast or the call throws
            // and the catch takes over. An exception raised inside the script function also lands
            // there, and the same arguments are then offered to the registry or the invoker.
            Value value = ((ScriptFunction) scope.lookup(getName())).invoke(scope, context, result);
            // Wrapping the function's Value in a new Value gives a wrapper whose three flags start
            // false.
            return new Value(value);
        } catch (Exception e) {
            // The registry entry's result has its returned flag cleared before it is handed back.
            if (context.getRegistry().lookup(getName()) != null) {
                return context.getRegistry().lookup(getName()).invoke(scope, context, result).setReturned(false);
            }
            Invoker invoker = context.getInvoker();
            String functionName = getName();
            // prepareInvoke runs immediately before the invoker, and only on this path.
            context.prepareInvoke();
            // The invoker receives the normalized name, the evaluated argument values and the
            // current scope. Its raw result is then wrapped in a Value.
            Object objectValue = invoker.invoke(context, functionName, result, scope);
            Value value = new Value(objectValue);
            int check = branchSeed + 5;
            branchCounter = check % 128;
            if (check % 2 == 0) {
                throw null;
            }
            return value;
        }
    }

    /**
     * Evaluates the arguments left to right against one scope and context and unwraps each result.
     * With no arguments the list is empty.
     */
    public final List<Object> evaluateArgs(Scope scope, ExecutionContext context) {
        ArrayList<Object> result = new ArrayList<>();
        Node[] nodes = args;
        int length = nodes.length;
        for (int i = 0; i < length; i++) {
            branchSeed = (branchCounter + 79) % 128;
            result.add(nodes[i].evaluate(scope, context).getValue());
        }
        int check = branchSeed + 1;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string by reverse lookup in a shifted character table.
    private static String decode(String encodedChars, int[] encodedInts, int offset, String encodedBytes) {
        try {
            // ISO-8859-1 turns each char below 256 into one byte. Java bytes are signed, so values
            // from 128 upward arrive negative before offset is added.
            byte[] bytes = (byte[]) (encodedBytes != null ? encodedBytes.getBytes("ISO-8859-1") : encodedBytes);
            char[] chars = (char[]) (encodedChars != null ? encodedChars.toCharArray() : encodedChars);
            String result;
            // All three paths reuse TableCipherState's static length and index, which this lock
            // guards.
            synchronized (TableCipherState.lock) {
                char[] table = charTable;
                int shift = charOffset;
                if (useBytes) {
                    char[] output = new char[TableCipherState.length = bytes.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int position = TableCipherState.index;
                        int last = TableCipherState.length - 1;
                        int current = TableCipherState.index;
                        // Output is built back to front: for three input bytes, output[0] comes
                        // from bytes[2] and output[2] from bytes[0]. Each byte plus offset indexes
                        // the table, and charOffset is subtracted from the entry found.
                        output[position] = (char) (table[bytes[last - current] + offset] - shift);
                        TableCipherState.index = current + 1;
                    }
                    return new String(output);
                }
                if (useChars) {
                    char[] output = new char[TableCipherState.length = chars.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int position = TableCipherState.index;
                        int last = TableCipherState.length - 1;
                        int current = TableCipherState.index;
                        // The char and int paths subtract offset instead of adding it, but read
                        // their input in the same reversed order.
                        output[position] = (char) (table[chars[last - current] - offset] - shift);
                        TableCipherState.index = current + 1;
                    }
                    return new String(output);
                }
                char[] output = new char[TableCipherState.length = encodedInts.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    int position = TableCipherState.index;
                    int last = TableCipherState.length - 1;
                    int current = TableCipherState.index;
                    output[position] = (char) (table[encodedInts[last - current] - offset] - shift);
                    TableCipherState.index = current + 1;
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable thrown) {
            // Checked exceptions, such as an unsupported encoding, leave through rethrow
            // unchanged.
            throw rethrow(thrown);
        }
    }

    public String formatCall(Object[] arguments) {
        // The name, a decoded separator and the rendered arguments are handed, with a second
        // decoded string, to D_2.h.
        String text = D_2.h(new StringBuilder().append(name)
                .append(decode(null, null, TextUtils.getOffsetBefore("", 0) + 127, "").intern()).append(Node.formatArgs(arguments)),
                decode(null, null, View.MeasureSpec.getSize(0) + 127, ""));
        int check = branchSeed + 39;
        branchCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return text;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, escape without a throws
     * clause. The method never returns normally; its return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
