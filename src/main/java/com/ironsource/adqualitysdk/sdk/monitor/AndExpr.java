/*
 * Boolean AND node of an expression tree. evaluate computes the left child and converts it with
 * asBoolean. It computes the right child only when the left is true, through Java's short-circuit
 * &&, and wraps the outcome in a new Value. getSymbol returns an interned string built by the
 * private decode helper, which runs under the lock shared through StringDecoder, so calls from
 * several threads are serialized there.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.view.ViewConfiguration;

public final class AndExpr extends BinaryNode {
    private static long seedLong = -334442904899499428L;
    private static int counter = 0;
    private static int toggle = 1;
    
    public AndExpr(Node left, Node right, Config config) {
        super(left, right, config);
    }
    
    @Override
    public final String getSymbol() {
        int state = counter + 77;
        toggle = state % 128;
        String res = decode("", state % 2 == 0 ? ViewConfiguration.getWindowTouchSlop() - 95 :
            ViewConfiguration.getWindowTouchSlop() >> 8).intern();
        toggle = (counter + 99) % 128;
        return res;
    }
    
    @Override
    public final Value evaluate(Scope scope, Environment environment) {
        // Because && short-circuits, a false left side means the right child is never computed and
        // its side effects are skipped; the result is a fresh boolean Value, not either child's
        // Value.
        return new Value(super.left().compute(scope, environment).asBoolean() &&
                super.right().compute(scope, environment).asBoolean());
    }
    
    // Decodes an obfuscated string literal.
    private static String decode(String s, int seed) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        
        // Holding StringDecoder.lock matters because position and index are static fields shared
        // by every class that uses StringDecoder; without it two threads would overwrite each
        // other's loop counter.
        synchronized (StringDecoder.lock) {
            char[] dest = StringDecoder.prepare(seedLong, input, seed);
            StringDecoder.position = 4;
            
            while (StringDecoder.position < dest.length) {
                StringDecoder.index = StringDecoder.position - 4;
                dest[StringDecoder.position] = 
                    (char) (dest[StringDecoder.position] ^ 
                           dest[StringDecoder.position % 4] ^ 
                           StringDecoder.index * seedLong);
                StringDecoder.position++;
            }
            // The first four chars of dest serve as key material for the XOR at each later
            // position (position % 4), so only the chars from index 4 on become the returned
            // string.
            return new String(dest, 4, dest.length - 4);
        }
    }
}
