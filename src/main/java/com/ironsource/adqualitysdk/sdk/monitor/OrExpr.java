/*
 * Boolean OR node for the expression tree. evaluate computes the left child and, when it converts
 * to true, returns that same Value without computing the right child; otherwise it returns the
 * right child's Value as is. Unlike AndExpr, the result is one of the operands' own Values rather
 * than a new boolean Value, so a left Value that converts to true is passed on unchanged whatever
 * its kind. getSymbol builds the operator text with the same table pair decoder as ModuloExpr,
 * under the shared Consumer.lock.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

public final class OrExpr extends BinaryNode {
    /**
     * One-entry table that the pair decoder indexes as a grid alphabetLength wide.
     */
    private static char[] table = new char[] { '|' };
    private static char alphabetLength = 1;
    private static int toggle = 0;
    private static int counter = 1;
    
    public OrExpr(Node left, Node right, Config config) {
        super(left, right, config);
    }
    
    // Decodes an obfuscated string literal using a character table.
    private static String decode(byte shift, String s, int length) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        
        synchronized (Consumer.lock) {
            char[] dictionary = table;
            char alphabet = alphabetLength;
            char[] cs = new char[length];
            
            // An odd length is reduced by one and its final char is shifted back alone, leaving an
            // even count for the pair loop.
            if (length % 2 != 0) {
                length--;
                cs[length] = (char) (input[length] - shift);
            }
            
            // With length 0 or 1 the pair loop is skipped entirely, so only the odd-char step
            // above can fill cs.
            if (length > 1) {
                Consumer.index = 0;
                while (Consumer.index < length) {
                    Consumer.charA = input[Consumer.index];
                    Consumer.charB = input[Consumer.index + 1];
                    
                    if (Consumer.charA == Consumer.charB) {
                        cs[Consumer.index] = (char) (Consumer.charA - shift);
                        cs[Consumer.index + 1] = (char) (Consumer.charB - shift);
                    } else {
                        // Row and column come from dividing the char by the grid width and taking
                        // the remainder.
                        Consumer.rowA = Consumer.charA / alphabet;
                        Consumer.colA = Consumer.charA % alphabet;
                        Consumer.rowB = Consumer.charB / alphabet;
                        Consumer.colB = Consumer.charB % alphabet;
                        
                        // Same column moves both rows through D_2.z, same row moves both columns,
                        // and otherwise the columns are swapped between the two cells.
                        if (Consumer.colA == Consumer.colB) {
                            Consumer.rowA = D_2.z(Consumer.rowA, alphabet, 1, alphabet);
                            Consumer.rowB = D_2.z(Consumer.rowB, alphabet, 1, alphabet);
                            int first = Consumer.rowA * alphabet + Consumer.colA;
                            int second = Consumer.rowB * alphabet + Consumer.colB;
                            int position = Consumer.index;
                            cs[position] = dictionary[first];
                            cs[position + 1] = dictionary[second];
                        } else if (Consumer.rowA == Consumer.rowB) {
                            Consumer.colA = D_2.z(Consumer.colA, alphabet, 1, alphabet);
                            Consumer.colB = D_2.z(Consumer.colB, alphabet, 1, alphabet);
                            int first = Consumer.rowA * alphabet + Consumer.colA;
                            int second = Consumer.rowB * alphabet + Consumer.colB;
                            int position = Consumer.index;
                            cs[position] = dictionary[first];
                            cs[position + 1] = dictionary[second];
                        } else {
                            int first = Consumer.rowA * alphabet + Consumer.colB;
                            int second = Consumer.rowB * alphabet + Consumer.colA;
                            int position = Consumer.index;
                            cs[position] = dictionary[first];
                            cs[position + 1] = dictionary[second];
                        }
                    }
                    Consumer.index += 2;
                }
            }
            return new String(cs);
        }
    }
    
    @Override
    public final String getSymbol() {
        int state = toggle + 15;
        counter = state % 128;
        byte shift;
        int length;
        // The branch follows the parity of the static state, so the shift and length passed to
        // decode can differ between calls; in the odd branch indexOf finds no '0' in an empty
        // string and returns -1, giving length 1 - (-1) = 2.
        if (state % 2 == 0) {
            shift = (byte) ((ViewConfiguration.getWindowTouchSlop() >> 81) + 75);
            TextUtils.indexOf("", '=');
            length = 0;
        } else {
            shift = (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 63);
            length = 1 - TextUtils.indexOf("", '0');
        }
        return decode(shift, "\u00bb\u00bb", length).intern();
    }
    
    @Override
    public final Value evaluate(Scope scope, Environment environment) {
        int state = counter + 103;
        toggle = state % 128;
        if (state % 2 != 0) {
            super.left().compute(scope, environment).asBoolean();
            throw null;
        }
        // Only the left child is computed at first; its Value is kept so it can be returned
        // itself.
        Value result = super.left().compute(scope, environment);
        if (result.asBoolean()) {
            int next = toggle + 59;
            counter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return result;
        }
        // The right child is computed only when the left converts to false, and its Value is
        // returned without any boolean conversion.
        return super.right().compute(scope, environment);
    }
}
