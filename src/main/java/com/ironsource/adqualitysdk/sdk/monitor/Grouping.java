/*
 * Parenthesized-group node wrapping a single operand. evaluate delegates to the operand's compute
 * with the same scope and environment, so grouping changes the parse structure but not the value.
 * equals and hashCode both depend only on the operand: two groups around equal operands compare
 * equal and hash alike, and a null operand hashes to 0. toString places the operand's text after
 * decoded text from a keystream routine that runs under KeystreamDecoder.lock. The static
 * stateCounter and lastState fields are shared by all instances and change on calls.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

public final class Grouping extends Node {
    /**
     * The wrapped expression; it may be null, which equals and hashCode handle as a separate case.
     */
    private Node operand;
    private static long keyLong = -9076982150857276290L;
    private static char keyChar = 0;
    private static int seed = 0;
    private static int stateCounter = 1;
    private static int lastState = 0;
    
    public Grouping(Node operand, Config config) {
        super(config);
        this.operand = operand;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            stateCounter = (lastState + 115) % 128;
            return true;
        }
        // Comparing exact classes rather than using instanceof means only another Grouping can be
        // equal; since Grouping is final, both checks accept the same objects.
        if (obj != null && Grouping.class == obj.getClass()) {
            Grouping other = (Grouping) obj;
            if (this.operand != null) {
                int next = stateCounter + 5;
                lastState = next % 128;
                boolean equal = this.operand.equals(other.operand);
                if (next % 2 != 0) {
                    int unused = 50 / 0;
                }
                return equal;
            } else if (other.operand == null) {
                stateCounter = (lastState + 29) % 128;
                return true;
            } else {
                stateCounter = (lastState + 69) % 128;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        int state = stateCounter;
        lastState = (state + 51) % 128;
        if (this.operand != null) {
            state += 5;
            lastState = state % 128;
            if (state % 2 != 0) {
                this.operand.hashCode();
                throw null;
            }
            // Delegating to the operand's hashCode keeps hashCode consistent with equals, which
            // compares operands with equals.
            int result = this.operand.hashCode();
            int next = stateCounter + 27;
            lastState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        }
        state += 11;
        lastState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return 0;
    }
    
    @Override
    public final String toString() {
        // The operand's text is appended after a decoded prefix, and the builder and a second
        // decoded string are passed to D_2.h to form the result.
        String str = D_2.h(new StringBuilder()
                .append(decode(47264702 - MotionEvent.axisFromString(""),
                        (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 655), "", "", "").intern())
                .append(this.operand),
                decode(298434062 - Color.red(0), (char) (16179 - TextUtils.lastIndexOf("", '0', 0)), "", "", ""));
        int next = lastState + 35;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 2 / 0;
        }
        return str;
    }
    
    // Decodes an obfuscated string literal.
    private static String decode(int offset, char mask, String keyText, String data, String mixText) {
        char[] mixSource = (char[]) (mixText != null ? mixText.toCharArray() : mixText);
        char[] input = (char[]) (data != null ? data.toCharArray() : data);
        char[] keySource = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
        // The lock serializes use of KeystreamDecoder's static position and current fields, which
        // every caller of this routine shares.
        synchronized (KeystreamDecoder.lock) {
            // Cloning the key and mixer arrays keeps the per-step writes below confined to this
            // call's own copies.
            char[] runningKey = (char[]) keySource.clone();
            char[] mixer = (char[]) mixSource.clone();
            
            runningKey[0] = (char) (mask ^ runningKey[0]);
            mixer[2] += (char) offset;
            
            int length = input.length;
            char[] result = new char[length];
            KeystreamDecoder.position = 0;
            while (true) {
                int i = KeystreamDecoder.position;
                if (i >= length) {
                    return new String(result);
                }
                // Each step cycles through four slots. Slot i % 4 of runningKey feeds the product
                // and slot (i + 2) % 4 of mixer supplies the mix value. Slot (i + 3) % 4 then
                // receives the new key char x and, in mixer, the quotient of the next product.
                int index = (i + 2) % 4;
                int next = (i + 3) % 4;
                int scaled = runningKey[i % 4] * 32718;
                char mixed = mixer[index];
                // With multiplier 32718 and modulus 65535, x stays within char range; for example
                // key char 2 and mix 10 give (65436 + 10) % 65535 = 65446.
                char x = (char) ((scaled + mixed) % 65535);
                KeystreamDecoder.current = x;
                mixer[next] = (char) ((runningKey[next] * 32718 + mixed) / 65535);
                runningKey[next] = x;
                int position = KeystreamDecoder.position;
                // Each output char is the input char XORed with the fresh keystream char and with
                // the static keyLong, seed and keyChar, then truncated to 16 bits.
                result[position] = (char) (int) (x ^ input[position] ^ keyLong ^ seed ^ keyChar);
                KeystreamDecoder.position = position + 1;
            }
        }
    }
    
    @Override
    public final Value evaluate(Scope scope, Environment environment) {
        int next = stateCounter + 45;
        lastState = next % 128;
        if (next % 2 != 0) {
            operand.compute(scope, environment);
            throw null;
        }
        // The operand's result is returned unchanged, so a group evaluates to exactly what its
        // contents evaluate to.
        return operand.compute(scope, environment);
    }
}
