/*
 * Sends a broadcast Intent whose extra holds a JSON payload as text, through the BroadcastHelper
 * instance for the given Context, and holds a private pairwise table decoder. The static
 * initializer fills the lookup table and its width through initTables, then seeds auxCounter from
 * counter. sendBroadcast and the initializer update counter and auxCounter in turn. decode reads
 * the table and width while holding the lock on Consumer.object, using Consumer's shared fields as
 * loop scratch.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.Context;
import android.content.Intent;

import com.applovin.impl.D_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BroadcastSender {
    private static char[] separators;
    private static char base;
    private static int counter = 1;
    private static Map<String, Object> objectMap = new HashMap();
    private static Map<String, Integer> integerMap = new HashMap();
    private static Map<String, Integer> secondIntegerMap = new HashMap();
    static int auxCounter;

    static {
        // The table and width must be set before anything reads them, so this runs first.
        initTables();
        int value = counter + 15;
        // With counter at 1, value is 16, so auxCounter becomes 16 and the parity check sees an
        // even number.
        auxCounter = value % 128;
        if (value % 2 != 0) {
            throw null;
        }
    }

    public static void sendBroadcast(Context context, String action, JSONObject payload, Object... extras) {
       // payload must be non-null because toString is called on it before the Intent is sent.
       Intent intent = new Intent(action).putExtra(IntentExtras.EXTRA_PAYLOAD, payload.toString());
       BroadcastHelper.getInstance(context).send(intent);
       // Both counters stay in 0..127 through % 128; with auxCounter 16, value is 113 and counter
       // becomes 113.
       int value = auxCounter + 97;
       counter = value % 128;
       if (value % 2 == 0) {
           int unused = 46 / 0;
       }
    }

    // Decodes the input two characters at a time using a square lookup table.
    private static String decode(byte key, String encoded, int length) {
        // encoded must be non-null and at least length characters long whenever length is above
        // zero, since input is indexed directly.
        char[] input = null;
        if (encoded != null) {
            input = encoded.toCharArray();
        }
        String result;
        char[] table;
        synchronized (Consumer.object) {
            table = separators;
            char c = base;
            char[] output = new char[length];
            // For an odd length the last character is shifted by key alone, then the pairs cover
            // the rest; length 5 gives output[4] and pairs at 0 and 2.
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - key);
            }
            if (length > 1) {
                Consumer.s = 0;
                while (Consumer.s < length) {
                    Consumer.s0 = input[Consumer.s];
                    Consumer.s1 = input[Consumer.s + 1];
                    // A pair of identical characters skips the table and is only shifted by key.
                    if (Consumer.s0 == Consumer.s1) {
                        output[Consumer.s] = (char) (Consumer.s0 - key);
                        output[Consumer.s + 1] = (char) (Consumer.s1 - key);
                    } else {
                        // Each character is split into a row (value / width) and a column (value %
                        // width); with width 1 every column is 0, so unequal pairs take the
                        // same-column branch.
                        Consumer.row0 = Consumer.s0 / c;
                        Consumer.s2 = Consumer.s0 % c;
                        Consumer.row1 = Consumer.s1 / c;
                        Consumer.s3 = Consumer.s1 % c;
                        if (Consumer.s2 == Consumer.s3) {
                            Consumer.row0 = D_2.z(Consumer.row0, c, 1, c);
                            Consumer.row1 = D_2.z(Consumer.row1, c, 1, c);
                            int first = Consumer.row0 * c + Consumer.s2;
                            int second = Consumer.row1 * c + Consumer.s3;
                            int index = Consumer.s;
                            output[index] = table[first];
                            output[index + 1] = table[second];
                        } else if (Consumer.row0 == Consumer.row1) {
                            Consumer.s2 = D_2.z(Consumer.s2, c, 1, c);
                            Consumer.s3 = D_2.z(Consumer.s3, c, 1, c);
                            int first = Consumer.row0 * c + Consumer.s2;
                            int second = Consumer.row1 * c + Consumer.s3;
                            int index = Consumer.s;
                            output[index] = table[first];
                            output[index + 1] = table[second];
                        } else {
                            int first = Consumer.row0 * c + Consumer.s3;
                            int second = Consumer.row1 * c + Consumer.s2;
                            int index = Consumer.s;
                            output[index] = table[first];
                            output[index + 1] = table[second];
                        }
                    }
                    Consumer.s += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    public static void initTables() {
        base = (char) 1;
        separators = new char[]{':'};
    }
}
