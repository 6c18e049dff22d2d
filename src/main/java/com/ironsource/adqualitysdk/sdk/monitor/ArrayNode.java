/*
 * Represents an array literal in the monitor's script tree. It keeps its child nodes in a fixed
 * array. When evaluated, it evaluates the children in array order against one scope and context,
 * unwraps their results and returns them as a single list inside a Value. Equality and hashing
 * look only at the child array. The decode helper turns pairs of ints into the text used by
 * toString, working through static BlockCipherState fields while holding that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayNode extends Node {
    // Counters that drive the opaque branch checks below.
    private static int branchCounter = 1;
    private static int branchSeed;
    private static int[] keySchedule = {};
    /**
     * Child nodes in source order. Their order sets both the evaluation order and the element
     * order of the resulting list.
     */
    private Node[] children;

    public ArrayNode(List<Node> list, Config config) {
        super(config);
        // Sizing the array to the list makes toArray fill this very array, so later changes to the
        // caller's list do not reach the node. A null list fails here with a NullPointerException.
        children = new Node[list.size()];
        list.toArray(children);
    }

    @Override
    public final boolean equals(Object o) {
        int seed = branchSeed;
        int next = (seed + 19) % 128;
        branchCounter = next;
        if (this == o) {
            next += 109;
            branchSeed = next % 128;
            return true;
        }
        if (o != null) {
            seed += 65;
            branchCounter = seed % 128;
            Class type = o.getClass();
            // The exact-class test keeps other Node kinds from matching. Arrays.equals then
            // compares the children pairwise with their own equals.
            if (ArrayNode.class == type) {
                ArrayNode other = (ArrayNode) o;
                return Arrays.equals(children, other.children);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        branchCounter = (branchSeed + 77) % 128;
        // Built from the same array as equals, so equal nodes get equal hash codes.
        int hashCode = Arrays.hashCode(children);
        branchCounter = (branchSeed + 5) % 128;
        return hashCode;
    }

    @Override
    public final String toString() {
        // A decoded prefix and the children rendered by Node.formatArgs are handed, with a second
        // decoded string, to D_2.h. The second argument of decode is the number of characters
        // kept.
        String text = D_2.h(new StringBuilder()
                .append(decode(new int[]{1622603482, 2026269840}, (ViewConfiguration.getLongPressTimeout() >> 16) + 1)
                .intern()).append(Node.formatArgs(children)),
                decode(new int[]{-1123341230, -382096324}, -android.os.Process.getGidForName("")));
        int next = branchCounter + 63;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 68 / 0;
        }
        return text;
    }

    @Override
    public final Value doEvaluate(Scope scope, ExecutionContext context) {
        ArrayList list = new ArrayList<>();
        Node[] nodes = children;
        int length = nodes.length;
        int i = 0;
        while (i < length) {
            int check = branchSeed + 29;
            branchCounter = check % 128;
            if (check % 2 == 0) {
                // getValue strips the wrapper, so the list holds plain objects and any returned,
                // broken or continued flag on a child's Value is dropped.
                list.add(nodes[i].evaluate(scope, context).getValue());
                i += 81;
            } else {
                list.add(nodes[i].evaluate(scope, context).getValue());
                i++;
            }
            branchSeed = (branchCounter + 51) % 128;
        }
        return new Value(list);
    }

    // Decodes an obfuscated string with a 16-round Feistel block cipher.
    private static String decode(int[] encoded, int length) {
        // BlockCipherState keeps its index and halves in static fields, so the lock stops
        // concurrent decodes from overwriting each other's progress.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each int carries two 16-bit chars, so n ints yield 2n chars. The final new
            // String(output, 0, length) keeps the first length of them and throws if length
            // exceeds 2n.
            char[] output = new char[encoded.length << 1];
            // Works on a copy of the key schedule, so whatever mixKeys does to the subkeys stays
            // within this call.
            int[] subkeys = (int[]) keySchedule.clone();
            BlockCipherState.index = 0;
            while (true) {
                int index = BlockCipherState.index;
                if (index >= encoded.length) {
                    return new String(output, 0, length);
                }
                // One block is two consecutive ints split into four chars. The input therefore
                // needs an even count of ints, or index + 1 reads past the end.
                int word = encoded[index];
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (encoded[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) encoded[index];
                // Repacking the chars gives back the original ints: for input {A, B}, left becomes
                // A and right becomes B.
                BlockCipherState.left = (c0 << 16) + c1;
                BlockCipherState.right = (c2 << 16) + c3;
                BlockCipherState.mixKeys(subkeys);
                // In each of sixteen rounds, the left half is XORed with that round's subkey,
                // passed through roundFunction and XORed into the right half, and then the halves
                // trade places.
                for (int round = 0; round < 16; round++) {
                    int mixed = BlockCipherState.roundFunction(BlockCipherState.left ^= subkeys[round]) ^ BlockCipherState.right;
                    int previousLeft = BlockCipherState.left;
                    BlockCipherState.left = mixed;
                    BlockCipherState.right = previousLeft;
                }
                // Undoes the swap left by the last round and XORs subkeys 16 and 17 into the
                // halves, so the schedule needs at least 18 entries.
                int swappedLeft = BlockCipherState.left;
                int swappedRight = BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swappedLeft;
                int finalRight = swappedLeft ^ subkeys[16];
                BlockCipherState.right = finalRight;
                int finalLeft = swappedRight ^ subkeys[17];
                BlockCipherState.left = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                // mixKeys runs after every block as well as before its rounds.
                BlockCipherState.mixKeys(subkeys);
                int position = BlockCipherState.index;
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                // Advances two ints per block. Output position 2 × index lines up with the four
                // chars just written; for example, the block at index 2 fills chars 4 to 7.
                BlockCipherState.index = position + 2;
            }
        }
    }
}
