/*
 * Comparison node that passes a comparison result only when it is greater than zero, inheriting
 * from InvalidOperation the failure hooks that throw RuntimeException. getSymbol supplies its
 * operator text through the StringDecoder routine also used by AndExpr and DivideExpr, under the
 * shared StringDecoder.lock.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.SystemClock;

public final class PositiveCheck extends InvalidOperation {
    private static long seedLong = 1647880768321327986L;
    private static int counter = 0;
    private static int toggle = 1;
    
    public PositiveCheck(Node left, Node right, Config config) {
        super(left, right, config);
    }
    
    // Decodes an obfuscated string literal.
    private static String decode(String s, int seed) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        
        // The lock guards StringDecoder's static position and index, which the XOR loop below
        // advances.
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
            return new String(dest, 4, dest.length - 4);
        }
    }
    
    @Override
    public final String getSymbol() {
        counter = (toggle + 125) % 128;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The seed is the sign of elapsed realtime minus one, so 0 for any positive time.
        String result = decode("",
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1).intern();
        toggle = (counter + 45) % 128;
        return result;
    }
    
    @Override
    public final boolean isPositive(int result) {
        int state = counter;
        int next = state + 53;
        toggle = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // Only strictly positive values pass: 1 returns true, while 0 and -1 return false.
        if (result > 0) {
            state += 101;
            toggle = state % 128;
            return true;
        }
        return false;
    }
}
