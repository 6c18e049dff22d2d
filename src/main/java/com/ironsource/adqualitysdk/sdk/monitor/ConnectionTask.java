/*
 * Handles one connectivity broadcast: it compares the intent's action with a decoded string, logs,
 * and posts one of three follow-up tasks through TaskExecutor. A true boolean extra selects
 * IzClosure2x5. Otherwise ConnectivityReceiver.checkNetworkConnected chooses between IzClosure2x4
 * and IzClosure2x1, and each closure is built with this task. Every literal string is rebuilt at
 * run time by decodeString. That method works on static cipher state in BlockCipher, so it holds
 * BlockCipher.lock for its whole run. Any exception, including one from a null action, goes to
 * ErrorReporter instead of escaping execute.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.util.TypedValue;
import android.view.ViewConfiguration;

final class ConnectionTask extends SafeTask {

    /**
     * Left package-visible and final; every closure posted by execute is constructed with this
     * task.
     */
    final ConnectivityReceiver connectivityReceiver;
    private Intent intent;
    private Context context;

    /**
     * Only stores the arguments. A null intent or context is not rejected here and fails later
     * inside execute's try block, where it is reported.
     */
    public ConnectionTask(ConnectivityReceiver connectivityReceiver, Intent intent, Context context) {
        super();

        this.connectivityReceiver = connectivityReceiver;
        this.intent = intent;
        this.context = context;
    }

    // Decrypts an obfuscated string with this class's key table.
    private static String decodeString(int[] sArray, int length) {
        // BlockCipher.index, left and right are static fields. Without this lock, two concurrent
        // decodes would overwrite each other's position and halves.
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            // Two chars come out per input int. Each pass reads index and index+1, so sArray must
            // have even length. The length argument must not exceed sArray.length * 2.
            char[] output = new char[sArray.length * 2];

            // The clone keeps the static keyTable unchanged by whatever expandKey does to the
            // array.
            int[] keys = keyTable.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < sArray.length) {
                block[0] = (char) (sArray[BlockCipher.index] >> 16);
                block[1] = (char) sArray[BlockCipher.index];
                block[2] = (char) (sArray[BlockCipher.index + 1] >> 16);
                block[3] = (char) sArray[BlockCipher.index + 1];
                // char is unsigned, so joining the two 16-bit halves rebuilds the original 32-bit
                // value without sign smearing.
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.expandKey(keys);
                // Each of the 16 rounds XORs a key into left, mixes round(left) into right, then
                // swaps the halves.
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left ^= keys[i];
                    BlockCipher.right ^= BlockCipher.round(BlockCipher.left);
                    int temp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = temp;
                }
                // Undoes the swap made by the last round before keys 16 and 17 are applied.
                int temp = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = temp;
                BlockCipher.right ^= keys[16];
                BlockCipher.left ^= keys[17];
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                // expandKey runs again on the same array, so the next block starts from the array
                // as this block left it.
                BlockCipher.expandKey(keys);
                // Block n (index 2n) fills output chars 4n to 4n+3.
                output[BlockCipher.index << 1] = block[0];
                output[(BlockCipher.index << 1) + 1] = block[1];
                output[(BlockCipher.index << 1) + 2] = block[2];
                output[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            // For example, 18 input ints fill 36 chars, and length then trims the result.
            return new String(output, 0, length);
        }
    }

    @Override
    public final void execute() {
        try {
            // A null action makes equals throw NullPointerException, which the catch below
            // reports. Intents with any other action are ignored.
            if (intent.getAction().equals(decodeString(new int[]{-99749323, 1845556534, 1803633288, 1179482042,
                    -1184329417, -567585717, -133392581, 103764985, -2133062953, -1239390194, -2034173888, 1398933603,
                    -33327527, 955762279, -1190007795, -752253118, -133220279, 1932281308},
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 36).intern())) {
                AdQualityLogger.logMessage(ConnectivityReceiver.getTag(), decodeString(new int[]{-525164393, 744399271,
                        261125374, -2132164689, -133392581, 103764985, -945656816, -1195558763, 957672357, -354227765,
                        -1152515314, -1011681112, 1755163892, -1620884688}, Color.green(0) + 27).intern());
                // A missing extra defaults to false and takes the connectivity-check branch.
                boolean extraFlag = intent.getBooleanExtra(decodeString(new int[]{-2016248418, -731969610, 1737838229,
                        -700703233, -161254375, -556305078, -2135494626, -1708897537},
                        14 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), false);
                if (extraFlag) {
                    AdQualityLogger.logMessage(ConnectivityReceiver.getTag(), decodeString(new int[]{1299578726,
                            -1743615335, 1864001520, -1117432411, 959356649, -144690878, 191461418, -661585442,
                            1132738218, 1886173234, 1952749992, 1394423201, -1818828902, -844891427, 2045928282,
                            315570959}, ImageFormat.getBitsPerPixel(0) + 32).intern());
                    TaskExecutor.post(new IzClosure2x5(this));

                } else {
                    // checkNetworkConnected ignores its receiver argument; the answer comes only
                    // from the context's active network.
                    final boolean networkConnected = ConnectivityReceiver.checkNetworkConnected(connectivityReceiver, context);
                    if (networkConnected) {
                        TaskExecutor.post(new IzClosure2x4(this));
                    } else {
                        TaskExecutor.post(new IzClosure2x1(this));
                    }
                }
            }
        } catch (Exception ex) {
            // complexToFloat(0) is 0.0f, so the sign term is 0 and the length is 18. The ten ints
            // decode to 20 chars, trimmed to 18.
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorReporter.report(ConnectivityReceiver.getTag(), decodeString(new int[]{-972276052, 1405703199,
                    -1817963556, 341685493, 716079971, 617782936, 382410257, 1806188021, 1407827197, -843576403},
                    18 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), ex, false);
        }

    }

    /**
     * Filled at class initialisation, before execute can call decodeString.
     */
    private static int[] keyTable = {2005493371, -841400590, 148556833, -27146506, -979854212, -204338742, -634901745,
            -435974402, -1622115050, 1237570580, 1516339807, 1823527510, -623880020, 292068933, -1174726423,
            -1703220422, -24503458, -804044852};

}
