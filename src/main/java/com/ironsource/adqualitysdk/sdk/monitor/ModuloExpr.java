/*
 * Remainder operator for the expression tree. calculate picks double, long or int remainder from
 * the operands' runtime types, with the same precedence as division: Double first, then Long, then
 * int. getSymbol obtains the operator text from a table-driven pair decoder that runs under
 * Consumer.lock, whose static fields are shared with OrExpr. The static toggle and counter fields
 * change on calls and are shared across instances.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.ImageFormat;
import android.os.SystemClock;

import com.applovin.impl.D_2;

public final class ModuloExpr extends ArithmeticNode {
    /**
     * Lookup table that the pair decoder indexes as a grid alphabetLength wide; here that width is
     * 1.
     */
    private static char[] table = new char[] { '%' };
    private static char alphabetLength = 1;
    private static int toggle = 0;
    private static int counter = 1;
    
    public ModuloExpr(Node left, Node right, Config config) {
        super(left, right, config);
    }
    
    // Decodes an obfuscated string literal using a character table.
    private static String decode(byte shift, String s, int length) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        
        synchronized (Consumer.lock) {
            char[] dictionary = table;
            char alphabet = alphabetLength;
            char[] cs = new char[length];
            
            // An odd length has its last char handled alone by subtracting shift, so the pair loop
            // sees only full pairs; for length 3, index 2 is done here and the loop handles
            // indices 0 and 1.
            if (length % 2 != 0) {
                length--;
                cs[length] = (char) (input[length] - shift);
            }
            
            if (length > 1) {
                Consumer.index = 0;
                while (Consumer.index < length) {
                    Consumer.charA = input[Consumer.index];
                    Consumer.charB = input[Consumer.index + 1];
                    
                    // Identical pairs are shifted back directly instead of going through the
                    // table.
                    if (Consumer.charA == Consumer.charB) {
                        cs[Consumer.index] = (char) (Consumer.charA - shift);
                        cs[Consumer.index + 1] = (char) (Consumer.charB - shift);
                    } else {
                        // Each char is split into a row and a column of a grid alphabetLength
                        // wide, as char / width and char % width.
                        Consumer.rowA = Consumer.charA / alphabet;
                        Consumer.colA = Consumer.charA % alphabet;
                        Consumer.rowB = Consumer.charB / alphabet;
                        Consumer.colB = Consumer.charB % alphabet;
                        
                        // Same column: both rows are moved through D_2.z and the resulting grid
                        // cells are read from the table.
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
                            // Different row and column: the columns are swapped, taking the
                            // opposite corners of the rectangle the two cells span.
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
        toggle = (counter + 37) % 128;
        long uptimeMillis = SystemClock.uptimeMillis();
        // The shift is 113 minus the sign of uptime, so 112 for any positive uptime; the length is
        // the negated result of getBitsPerPixel(0).
        String result = decode((byte) (113 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)), "",
                -ImageFormat.getBitsPerPixel(0)).intern();
        int next = counter + 99;
        toggle = next % 128;
        if (next % 2 != 0) {
            int unused = 21 / 0;
        }
        return result;
    }
    
    @Override
    public final Number calculate(Number dividend, Number divisor) {
        int state = (toggle + 107) % 128;
        counter = state;
        if (!(dividend instanceof Double)) {
            int next = state + 115;
            toggle = next % 128;
            if (next % 2 != 0) {
                boolean isDouble = divisor instanceof Double;
                throw null;
            }
            if (!(divisor instanceof Double)) {
                if (!(dividend instanceof Long)) {
                    state += 95;
                    toggle = state % 128;
                    if (!(divisor instanceof Long)) {
                        // Int remainder keeps the dividend's sign, so -7 % 3 gives -1; a zero int
                        // or long divisor throws ArithmeticException.
                        return dividend.intValue() % divisor.intValue();
                    }
                }
                // Reached when either operand is Long, with both widened; Long 10 % Integer 4
                // gives Long 2.
                return dividend.longValue() % divisor.longValue();
            }
        }
        // Any Double operand gives a floating remainder, so 7.5 % 2 gives 1.5.
        return dividend.doubleValue() % divisor.doubleValue();
    }
}
