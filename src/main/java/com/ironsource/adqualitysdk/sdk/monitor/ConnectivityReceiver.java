/*
 * Watches device connectivity for the SDK. The constructor registers this receiver on the
 * application context for one action, and onReceive wraps each broadcast in a ConnectionTask
 * handed to TaskExecutor. checkNetworkConnected queries the active network for that task, and
 * updateConnected sets the synchronized connected flag. Listeners live in a synchronized set and
 * are walked through a copy. String literals, TAG included, are decoded with keyTable, which
 * initKeys must fill before the first decode.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG;
    /**
     * Starts false and changes only through setConnected, reached via updateConnected. It is read
     * under the same monitor by isConnected.
     */
    private boolean connected;
    private Context appContext;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and that listener gets one
     * onChanged per drain.
     */
    private Set<ConnectionListener> listeners;

    public ConnectivityReceiver(Context context) {
        connected = false;
        listeners = new HashSet<>();
        // Registration and unregistration both go through this application context. Calling
        // unregister a second time throws IllegalArgumentException.
        appContext = context.getApplicationContext();
        AdQualityLogger.warn(TAG, decodeString(new int[]{1895305721, 1332865827, -1545500110, 243575598, -1149866182,
                -1645084613, 2145995328, -1912767410, -44128612, -1034827097, -1985035452, -1897914413, 1968464475,
                -1872792716, 1595739492, 1366971894}, (android.os.Process.myTid() >> 22) + 30).intern());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decodeString(new int[]{-1072575139, -379969675, 1534352560, -567546495, -8009819,
                -1266244966, 702640470, -1164157678, -164169340, 1142584323, -1029995911, 2130581777, 2059563727,
                183758623, 637897614, -1002058098, 180745230, 920622199}, 36 - (android.os.Process.myTid() >> 22))
                .intern());
        // Registration happens in the constructor, so the receiver is live as soon as it is built
        // and stays registered until unregister.
        appContext.registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Wraps the broadcast and its context in a ConnectionTask bound to this receiver. All
        // filtering and network checks happen in that task.
        TaskExecutor.execute(new ConnectionTask(this, intent, context));
    }

    public final synchronized void addListener(ConnectionListener connectionListener) {
        listeners.add(connectionListener);
    }

    public final synchronized void removeListener(ConnectionListener connectionListener) {
        listeners.remove(connectionListener);
    }

    public final void unregister() {
        appContext.unregisterReceiver(this);
    }

    /**
     * The loop walks a copy, so onChanged may call addListener or removeListener without a
     * ConcurrentModificationException. Listeners added during the drain are not notified this
     * time.
     */
    public final void drainListeners() {
        for (final ConnectionListener connectionListener : snapshotListeners()) {
            connectionListener.onChanged();
        }
    }

    // Walks a snapshot of the listeners without notifying them.
    public final void visitListeners() {
        Iterator<ConnectionListener> iterator = snapshotListeners().iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
    }

    public final synchronized boolean isConnected() {
        return this.connected;
    }

    private synchronized void setConnected(final boolean connected) {
        this.connected = connected;
    }

    /**
     * The copy is taken under the monitor, so it never catches the set mid-change.
     */
    private synchronized Set<ConnectionListener> snapshotListeners() {
        return new HashSet<>(this.listeners);
    }

    private static boolean isNetworkConnected(final Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo2(context);
        // A null NetworkInfo means no active network and yields false.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // The logged text is a decoded prefix, the network's type name, then a decoded suffix.
            AdQualityLogger.logMessage(TAG, new StringBuilder()
                    .append(decodeString(new int[]{1629707547, 657328492, 1474289885, 1342520013},
                            TextUtils.indexOf("", '0', 0) + 9).intern())
                    .append(activeNetworkInfo.getTypeName())
                    .append(decodeString(new int[]{2124198339, 179647037, 1262350957, -1871878628, 686545111,
                            -1211493575}, (ViewConfiguration.getScrollBarSize() >> 8) + 11).intern())
                    .toString());
            return true;
        }
        return false;
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        NetworkInfo networkInfo = null;
        // A null context yields null, so isNetworkConnected reports false instead of throwing.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    decodeString(new int[]{702640470, -1164157678, -1392051323, -1684407193, -376239105, -269561256},
                            Drawable.resolveOpacity(0, 0) + 12).intern());
            // getActiveNetworkInfo returns null when no network is active.
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo;
    }

    public static String getTag() {
        return TAG;
    }

    // Decrypts an obfuscated string with this class's key table.
    private static String decodeString(int[] sArray, int length) {
        synchronized (BlockCipher.lock) {
            char[] obfStr265 = new char[4];
            char[] obfStr266 = new char[sArray.length * 2];

            int[] obfInt14 = keyTable.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < sArray.length) {
                obfStr265[0] = (char) (sArray[BlockCipher.index] >> 16);
                obfStr265[1] = (char) sArray[BlockCipher.index];
                obfStr265[2] = (char) (sArray[BlockCipher.index + 1] >> 16);
                obfStr265[3] = (char) sArray[BlockCipher.index + 1];
                BlockCipher.left = (obfStr265[0] << 16) + obfStr265[1];
                BlockCipher.right = (obfStr265[2] << 16) + obfStr265[3];
                BlockCipher.expandKey(obfInt14);
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left ^= obfInt14[i];
                    BlockCipher.right ^= BlockCipher.round(BlockCipher.left);
                    int temp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = temp;
                }
                int temp = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = temp;
                BlockCipher.right ^= obfInt14[16];
                BlockCipher.left ^= obfInt14[17];
                obfStr265[0] = (char) (BlockCipher.left >>> 16);
                obfStr265[1] = (char) BlockCipher.left;
                obfStr265[2] = (char) (BlockCipher.right >>> 16);
                obfStr265[3] = (char) BlockCipher.right;
                BlockCipher.expandKey(obfInt14);
                obfStr266[BlockCipher.index << 1] = obfStr265[0];
                obfStr266[(BlockCipher.index << 1) + 1] = obfStr265[1];
                obfStr266[(BlockCipher.index << 1) + 2] = obfStr265[2];
                obfStr266[(BlockCipher.index << 1) + 3] = obfStr265[3];
                BlockCipher.index += 2;
            }
            return new String(obfStr266, 0, length);
        }
    }

    static {
        // initKeys must run before the first decodeString call; otherwise keyTable.clone() would
        // throw NullPointerException. keyTable is declared below with no initializer. Giving it
        // one would run after this block and replace the table.
        initKeys();
        TAG = decodeString(new int[]{1629707547, 657328492, 1858167539, -1219310141, -1651965719, 1346697530,
                -1156818960, -1995905252, -1348457785, 1815394219}, 20 - (android.os.Process.myPid() >> 22)).intern();
    }

    private static int[] keyTable;

    public static void initKeys() {
        keyTable = new int[]{ 2122278966,-1028962310,-1551100526,1750173566,-367908708,1556435544,-1104251555,1576056311,-877537701,831993725,889648699,1487514202,-1075654584,-264053196,-1240711573,-1145202918,145654545,-1923854875};
    }

    /**
     * The receiver parameter is unused; the result depends only on the context.
     */
    public static boolean checkNetworkConnected(final ConnectivityReceiver connectivityReceiver, final Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Goes through the synchronized setter so that isConnected on another thread sees the new
     * value.
     */
    public static void updateConnected(final ConnectivityReceiver connectivityReceiver, final boolean b) {
        connectivityReceiver.setConnected(b);
    }

}
