/*
 * Abstract comparison node whose failure hooks raise errors instead of returning. failEqual and
 * failMatch each build a message from decoded text and the offending values, then throw
 * RuntimeException, so neither hook ever produces its boolean return value. Subclasses such as
 * PositiveCheck inherit this behaviour.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.applovin.impl.D_2;

public abstract class InvalidOperation extends ComparisonNode {
    private static long seedLong = -3355755856841908672L;
    
    public InvalidOperation(Node left, Node right, Config config) {
        super(left, right, config);
    }
    
    // Decodes an obfuscated string literal.
    private static String decode(String s, int seed) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);
        
        // DecodeStateB's static key and index are shared, so the lock keeps concurrent decodes
        // from corrupting each other; each char is XORed with key times its index and with
        // seedLong.
        synchronized (DecodeStateB.lock) {
            DecodeStateB.key = seed;
            char[] dest = new char[input.length];
            
            DecodeStateB.index = 0;
            
            while (DecodeStateB.index < input.length) {
                dest[DecodeStateB.index] = 
                    (char) (input[DecodeStateB.index] ^ 
                           DecodeStateB.key * DecodeStateB.index ^ seedLong);
                DecodeStateB.index++;
            }
            return new String(dest);
        }
    }
    
    @Override
    public final boolean failEqual(Object obj1, Object obj2) {
        // The message places obj1 and obj2 after two decoded fragments; StringBuilder.append
        // renders a null operand as the text null.
        throw new RuntimeException(new StringBuilder()
                .append(decode("", 57637 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())
                .append(obj1)
                .append(decode("", 21646 - (byte) KeyEvent.getModifierMetaStateMask()).intern())
                .append(obj2).toString());
    }
    
    @Override
    public final boolean failMatch(String str, String pattern) {
        StringBuilder builder = new StringBuilder()
                .append(decode("", 57636 - TextUtils.lastIndexOf("", '0')).intern()).append(str);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // This decode seed depends on the sign of the process CPU time, so a positive time gives
        // 21647; that fragment, the pattern and the builder holding str are passed to D_2.g to
        // form the message.
        String message = D_2.g(decode("",
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 21646), pattern, builder);
        throw new RuntimeException(message);
    }
}
