package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.D_2;

import org.json.JSONException;
import org.json.JSONObject;

final class ElapsedTracker {
    private static int stateA = 1;
    private static char cipherKey = '\u0005';
    private static int stateB;
    private static char[] cipherTable = {};
    private static long hashSeed = -5009144474268521418L;
    private long deltaTimestamp;
    private long currentTimestamp;
    private long baseTimestamp;
    private long lastTimestamp;
    private Boolean initialized = null;
    private int expectedId;

    public ElapsedTracker(int id) {
        this.expectedId = id;
        final ElapsedTracker tracker = this;
        TaskManager.getInstance().schedule(new Task2() {
            private static int runStateB;
            private static int runStateA = 1;
            private static char[] keyTable = {};
            private static long keySeed = 2545255649113166131L;

            private static String decode29(int length, int offset, char key) {
                synchronized (CharDecoderState.keySeed) {
                    char[] cArr = new char[length];
                    CharDecoderState.index = 0;
                    while (true) {
                        int index = CharDecoderState.index;
                        if (index >= length) {
                            return new String(cArr);
                        }
                        cArr[index] = (char) (keyTable[offset + index] ^ index * keySeed ^ key);
                        index++;
                        CharDecoderState.index = index;
                    }
                }
            }

            @Override
            public final void run() {
                int step = runStateB + 75;
                runStateA = step % 128;
                TaskState taskState = TaskManager.getInstance().getCurrentState();
                long currentMonotonicTimestamp = taskState.getReferenceTimestamp();
                if (step % 2 == 0 ? currentMonotonicTimestamp != 1L : currentMonotonicTimestamp != 0L) {
                    ElapsedTracker.setInitialized(tracker, Boolean.TRUE);
                } else {
                    runStateA = (runStateB + 7) % 128;
                    ElapsedTracker.setInitialized(tracker, Boolean.FALSE);
                    currentMonotonicTimestamp = taskState.getCurrentTimestamp();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    String tag = decode29(21 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            View.MeasureSpec.makeMeasureSpec(0, 0), (char) (View.MeasureSpec.getMode(0) + 3120))
                            .intern();
                    int messageLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 33;
                    float length = PointF.length(0.0F, 0.0F);
                    ErrorReporter.report(tag,
                            decode29(messageLength, 21 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(),
                            null, false);
                }
                ElapsedTracker.setLastTimestamp(tracker, taskState.getLastTimestamp());
                ElapsedTracker.setCurrentTimestamp(tracker, taskState.getCurrentTimestamp());

                ElapsedTracker.setDeltaTimestamp(tracker, currentMonotonicTimestamp - ElapsedTracker.getLastTimestamp(tracker));
                ElapsedTracker.setBaseTimestamp(tracker, currentMonotonicTimestamp - ElapsedTracker.getCurrentTimestamp(tracker));
            }
        });
    }

    private static boolean hasRequiredKeys(JSONObject obj) {
        if (!obj.has(decodeLiteral("", TextUtils.indexOf("", '0') + 1).intern())) {
            stateA = (stateB + 31) % 128;
            if (!obj.has(decodeLiteral("", View.MeasureSpec.getMode(0)).intern())) {
                stateB = (stateA + 1) % 128;
                return false;
            }
        }
        return true;
    }

    public static long setLastTimestamp(ElapsedTracker tracker, long value) {
        int next = stateA = (stateB + 37) % 128;
        tracker.lastTimestamp = value;
        int check = next + 71;
        stateB = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return value;
    }

    public static long setBaseTimestamp(ElapsedTracker tracker, long value) {
        int current = stateB;
        stateA = (current + 33) % 128;
        tracker.baseTimestamp = value;
        stateA = (current + 9) % 128;
        return value;
    }

    public static long getLastTimestamp(ElapsedTracker tracker) {
        int next = stateA = (stateB + 45) % 128;
        long value = tracker.lastTimestamp;
        int check = next + 59;
        stateB = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return value;
    }

    public static long getCurrentTimestamp(ElapsedTracker tracker) {
        int next = stateA = (stateB + 31) % 128;
        long value = tracker.currentTimestamp;
        stateB = (next + 97) % 128;
        return value;
    }

    private void writeTimings(JSONObject obj) {
        stateA = (stateB + 123) % 128;
        boolean isInSameBootSession;
        try {
            byte idShift = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 58);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            long physicalMonotonicTimestamp;
            if (obj.optInt(decode25(idShift, "",
                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 2).intern(), 1)
                    != expectedId && !isWithinTolerance(obj)) {
                byte timeShift = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 32);
                float maxVolume = AudioTrack.getMaxVolume();
                physicalMonotonicTimestamp = obj.optLong(decode25(timeShift, "",
                        4 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern()) + baseTimestamp;
                obj.put(decodeLiteral("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern(), baseTimestamp);
                isInSameBootSession = false;
            } else {
                physicalMonotonicTimestamp = obj.optLong(decode25((byte) (27 - ExpandableListView.getPackedPositionType(0L)), "",
                        View.getDefaultSize(0, 0) + 2).intern()) + deltaTimestamp;
                obj.put(decodeLiteral("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), deltaTimestamp);
                isInSameBootSession = true;
            }

            obj.put(IntentExtras.TIMESTAMP_KEY, physicalMonotonicTimestamp);
            if (!initialized) {
                stateB = (stateA + 69) % 128;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                obj.put(decode25((byte) (47 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), "",
                        3 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), false);
            }
        } catch (JSONException x) {
            return;
        }

        updateTimestamp(obj, isInSameBootSession);
        updateSessionTime(obj, isInSameBootSession);
    }

    public static Boolean setInitialized(ElapsedTracker tracker, Boolean value) {
        int current = stateA;
        stateB = (current + 85) % 128;
        tracker.initialized = value;
        stateB = (current + 119) % 128;
        return value;
    }

    public static long setDeltaTimestamp(ElapsedTracker tracker, long value) {
        int current = stateA;
        stateB = (current + 23) % 128;
        tracker.deltaTimestamp = value;
        stateB = (current + 109) % 128;
        return value;
    }

    public static long setCurrentTimestamp(ElapsedTracker tracker, long value) {
        int next = stateB + 49;
        stateA = next % 128;
        int parity = next % 2;
        tracker.currentTimestamp = value;
        if (parity == 0) {
            throw null;
        }
        return value;
    }

    private void updateTimestamp(JSONObject obj, boolean sameBoot) {
        stateB = (stateA + 123) % 128;
        if (obj.has(decode25((byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 106), "",
                KeyEvent.keyCodeFromString("") + 3).intern())) {
            long adjustedValue;
            if (sameBoot) {
                int next = stateA + 37;
                stateB = next % 128;
                if (next % 2 != 0) {
                    adjustedValue = obj.optLong(decodeLiteral("", Color.alpha(1)).intern()) % deltaTimestamp;
                } else {
                    adjustedValue = obj.optLong(decodeLiteral("", Color.alpha(0)).intern()) + deltaTimestamp;
                }
            } else {
                adjustedValue = obj.optLong(decode25((byte) (View.resolveSize(0, 0) + 106), "",
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3).intern()) + baseTimestamp;
            }
            try {
                obj.put(decode25((byte) (106 - (ViewConfiguration.getScrollBarSize() >> 8)), "",
                        Color.red(0) + 3).intern(), adjustedValue);
            } catch (JSONException ignored) {
            }
        }
    }

    public final boolean track(JSONObject obj) {
        stateA = (stateB + 13) % 128;
        if (!hasRequiredKeys(obj)) {
            int next = stateB + 81;
            stateA = next % 128;
            if (next % 2 == 0) {
                Boolean current = initialized;
                int trap = 44 / 0;
                if (current == null) {
                    return false;
                }
            } else if (initialized == null) {
                return false;
            }
            try {
                writeTimings(obj);
            } catch (Exception e) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                float minVolume = AudioTrack.getMinVolume();
                ErrorReporter.report(decode25((byte) (33 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                "",
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 21).intern(),
                        decode25((byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 116),
                                "",
                                25 - KeyEvent.keyCodeFromString("")).intern(), e, false);
                return false;
            }
            int after = stateA + 53;
            stateB = after % 128;
            if (after % 2 != 0) {
                int trap = 95 / 0;
            }
            return true;
        }
        return false;
    }

    // Decodes an obfuscated string by substituting character pairs through the cipher table.
    private static String decode25(byte shift, String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DecodeState.cipherTable) {
            char[] table = cipherTable;
            char cipherKeyLocal = cipherKey;
            char[] decodedChars = new char[length];

            // If length is odd, handle leftover char first
            if (length % 2 != 0) {
                length--;
                decodedChars[length] = (char) (chars[length] - shift);
            }

            if (length > 1) {
                DecodeState.counter = 0;
                while (DecodeState.counter < length) {
                    DecodeState.first = chars[DecodeState.counter];
                    DecodeState.second = chars[DecodeState.counter + 1];

                    if (DecodeState.first == DecodeState.second) {
                        decodedChars[DecodeState.counter] = (char) (DecodeState.first - shift);
                        decodedChars[DecodeState.counter + 1] = (char) (DecodeState.second - shift);
                    } else {
                        DecodeState.rowA = DecodeState.first / cipherKeyLocal;
                        DecodeState.colA = DecodeState.first % cipherKeyLocal;
                        DecodeState.rowB = DecodeState.second / cipherKeyLocal;
                        DecodeState.colB = DecodeState.second % cipherKeyLocal;

                        if (DecodeState.colA == DecodeState.colB) {
                            DecodeState.rowA = D_2.z(DecodeState.rowA, cipherKeyLocal, 1, cipherKeyLocal);
                            DecodeState.rowB = D_2.z(DecodeState.rowB, cipherKeyLocal, 1, cipherKeyLocal);
                            int firstIndex = DecodeState.rowA * cipherKeyLocal + DecodeState.colA;
                            int secondIndex = DecodeState.rowB * cipherKeyLocal + DecodeState.colB;
                            int position = DecodeState.counter;
                            decodedChars[position] = table[firstIndex];
                            decodedChars[position + 1] = table[secondIndex];
                        } else if (DecodeState.rowA == DecodeState.rowB) {
                            DecodeState.colA = D_2.z(DecodeState.colA, cipherKeyLocal, 1, cipherKeyLocal);
                            DecodeState.colB = D_2.z(DecodeState.colB, cipherKeyLocal, 1, cipherKeyLocal);
                            int firstIndex = DecodeState.rowA * cipherKeyLocal + DecodeState.colA;
                            int secondIndex = DecodeState.rowB * cipherKeyLocal + DecodeState.colB;
                            int position = DecodeState.counter;
                            decodedChars[position] = table[firstIndex];
                            decodedChars[position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = DecodeState.rowA * cipherKeyLocal + DecodeState.colB;
                            int secondIndex = DecodeState.rowB * cipherKeyLocal + DecodeState.colA;
                            int position = DecodeState.counter;
                            decodedChars[position] = table[firstIndex];
                            decodedChars[position + 1] = table[secondIndex];
                        }
                    }
                    DecodeState.counter += 2;
                }
            }
            result = new String(decodedChars);
        }
        return result;
    }

    private boolean isWithinTolerance(JSONObject obj) {
        stateB = (stateA + 99) % 128;
        long elapsed = currentTimestamp - lastTimestamp;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        long derived = obj.optLong(decode25((byte) ((packedPositionForGroup < 0L ? -1
                        : packedPositionForGroup == 0L ? 0 : 1) + 32), "", TextUtils.indexOf("", '0', 0, 0) + 4).intern())
                - obj.optLong(decode25((byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 27),
                "", TextUtils.indexOf("", '0') + 3).intern());
        long delta = Math.abs(elapsed - derived);
        if (delta <= 10L) {
            int next = stateA + 55;
            stateB = next % 128;
            return next % 2 == 0;
        }
        return false;
    }

    private void updateSessionTime(JSONObject obj, boolean isSameBootSession) {
        JSONObject session = obj.optJSONObject(decodeLiteral("",
                ViewConfiguration.getJumpTapTimeout() >> 16).intern());
        if (session == null) return;

        Long newTime = null;

        if (isSameBootSession) {
            long value = session.optLong(decode25((byte) (16 - KeyEvent.getDeadChar(0, 0)), "",
                    1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
            if (value > 0L) {
                newTime = value + deltaTimestamp;
            }
        } else {
            float length = PointF.length(0.0F, 0.0F);
            long value = session.optLong(decodeLiteral("",
                    length > 0.0F ? 1 : length == 0.0F ? 0 : -1).intern());
            if (value > 0L) {
                int next = stateA + 75;
                stateB = next % 128;
                if (next % 2 != 0) {
                    newTime = value / baseTimestamp;
                } else {
                    newTime = value + baseTimestamp;
                }
            }
        }

        if (newTime == null) {
            return;
        }
        int next = stateA + 93;
        stateB = next % 128;
        try {
            session.put((next % 2 != 0 ? decodeLiteral("", ViewConfiguration.getScrollBarSize() << 59)
                    : decodeLiteral("", ViewConfiguration.getScrollBarSize() >> 8)).intern(), newTime);
        } catch (JSONException ignored) {
        }
    }

    private static String decodeLiteral(String str, int section) {
        char[] keyChars = str != null ? str.toCharArray() : null;
        synchronized (StringDecoder.lock) {
            char[] decoded = StringDecoder.decodeBlock(hashSeed, keyChars, section);
            StringDecoder.index = 4;
            while (StringDecoder.index < decoded.length) {
                int index = StringDecoder.index;
                int offset = StringDecoder.offset = index - 4;
                decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ offset * hashSeed);
                StringDecoder.index = index + 1;
            }
            return new String(decoded, 4, decoded.length - 4);
        }
    }
}
