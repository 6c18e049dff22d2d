/*
 * Division operator for the expression tree. calculate picks the arithmetic from the runtime types
 * of its two Number operands, and getSymbol supplies the operator's text through the shared
 * StringDecoder routine. A Double on either side gives double division. Otherwise a Long on either
 * side gives long division, and only when neither is Long does it divide as int. The static
 * counter and toggle fields are updated on each call and are shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.SystemClock;

public final class DivideExpr extends ArithmeticNode {
    private static long keyLong = -6617615807080026943L;
    private static int counter = 1;
    private static int toggle = 0;
    
    public DivideExpr(Node left, Node right, Config config) {
        super(left, right, config);
    }
    
    @Override
    public final String getSymbol() {
        counter = (toggle + 25) % 128;
        long uptimeMillis = SystemClock.uptimeMillis();
        // The seed passed to decode is the sign of the uptime, -1, 0 or 1, so for any positive
        // uptime it is 1.
        String result = decode("", uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1).intern();
        int next = counter + 27;
        toggle = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }
    
    @Override
    public final Number calculate(Number dividend, Number divisor) {
        int state = (counter + 53) % 128;
        toggle = state;
        if (!(dividend instanceof Double)) {
            state += 59;
            counter = state % 128;
            if (!(divisor instanceof Double)) {
                if (!(dividend instanceof Long) && !(divisor instanceof Long)) {
                    // Integer division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives
                    // -3; a zero int or long divisor throws ArithmeticException, while the double
                    // branch yields Infinity or NaN instead.
                    return dividend.intValue() / divisor.intValue();
                }
                // Either operand being Long widens both to long, so Integer 10 over Long 4 gives
                // Long 2.
                Long quotient = dividend.longValue() / divisor.longValue();
                toggle = (counter + 99) % 128;
                return quotient;
            }
        }
        // Reached when either operand is a Double; for example Integer 7 over Double 2.0 gives
        // 3.5.
        return dividend.doubleValue() / divisor.doubleValue();
    }
    
    // Decodes an obfuscated string literal.
    private static String decode(String s, int seed) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        
        synchronized (StringDecoder.lock) {
            char[] dest = StringDecoder.prepare(keyLong, input, seed);
            StringDecoder.position = 4;
            
            while (StringDecoder.position < dest.length) {
                StringDecoder.index = StringDecoder.position - 4;
                dest[StringDecoder.position] = 
                    (char) (dest[StringDecoder.position] ^ 
                           dest[StringDecoder.position % 4] ^ 
                           StringDecoder.index * keyLong);
                StringDecoder.position++;
            }
            return new String(dest, 4, dest.length - 4);
        }
    }
}
