/*
 * Holds one ad event's ad unit id, placement id, amount, extra data and two flags, and exposes
 * them to string commands as a CommandHandler. invoke first narrows the command name by its
 * hashCode, then confirms it with equals against a decoded string and maps it to an action number.
 * A second switch then calls the matching setter or getter, taking any argument from the list
 * through CommandTarget.argument. toJson and buildSignature read the same fields to build their
 * output. The static counters flowCounter and flowIndex are shared by all instances and are
 * updated by every method except the two decoders.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.D_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Command arguments are read with the static CommandTarget.argument, and callers drive the object
 * by name through invoke.
 */
public class EventPayload extends CommandTarget implements CommandHandler {
    // Rolling counters that pick branches all through this class.
    private static int flowCounter;
    /**
     * flowIndex starts at 1 and flowCounter at 0, and every update takes % 128 of a non-negative
     * sum, so both stay in 0..127.
     */
    private static int flowIndex = 1;
    private static char[] keyTable = {};
    /**
     * keyTable, keyTableMask and the three streamMask fields feed decodeChars and decodeCipher, so
     * changing any of them changes every decoded command name that invoke compares against.
     */
    private static long keyTableMask = -4450221366886739428L;
    private static long streamMaskLong = -920228695133017383L;
    private static int streamMaskInt = 0;
    private static char streamMaskChar = '\0';
    /**
     * Chooses which prefix buildSignature decodes.
     */
    private boolean active;
    /**
     * -1.0 marks the amount as unset: toJson writes the amount only when it is above -1.0.
     */
    private double amount = -1.0;
    private String adUnitId;
    /**
     * Only a true value adds the ENABLED key in toJson.
     */
    private boolean enabled = false;
    private String extraData = "";
    private String placementId;

    /**
     * Returns the active flag, which buildSignature uses to pick its prefix.
     */
    private boolean isActive() {
        int step = flowCounter + 77;
        int counter = step % 128;
        flowIndex = counter;
        if (step % 2 == 0) {
            throw null;
        }
        boolean value = this.active;
        counter += 21;
        flowCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Builds a string from a prefix chosen by the active flag, a decoded string followed by
     * extraData, and a third decoded string, then returns what D_2.g makes of the three.
     */
    private String buildSignature() {
        flowCounter = (flowIndex + 33) % 128;
        String prefix;
        // When active, the prefix comes from decodeChars over the key table; otherwise it comes
        // from decodeCipher.
        if (isActive()) {
            flowCounter = (flowIndex + 65) % 128;
            prefix = decodeChars(10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    ViewConfiguration.getLongPressTimeout() >> 16, (char) (android.os.Process.myPid() >> 22)).intern();
        } else {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            prefix = decodeCipher((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1,
                    (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 13623), "",
                    "", "").intern();
        }
        // extraData is appended after the decoded text, so whatever setExtraData last stored ends
        // up in the builder passed on.
        StringBuilder builder = new StringBuilder()
                .append(decodeCipher(ViewConfiguration.getDoubleTapTimeout() >> 16, (char) TextUtils.getOffsetAfter("", 0),
                "", "",
                "").intern()).append(this.extraData);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return D_2.g(decodeChars(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1,
                (ViewConfiguration.getJumpTapTimeout() >> 16) + 10, (char) TextUtils.indexOf("", "")), prefix, builder);
    }

    /**
     * Returns placementId as last set, or null if it was never set.
     */
    private String getPlacementId() {
        int current = flowIndex;
        String value = this.placementId;
        int step = current + 77;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }

    private boolean isEnabled() {
        int step = flowCounter + 79;
        int counter = step % 128;
        flowIndex = counter;
        if (step % 2 == 0) {
            throw null;
        }
        boolean value = this.enabled;
        counter += 71;
        flowCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Returns adUnitId as last set, or null if it was never set.
     */
    private String getAdUnitId() {
        int current = flowCounter = (flowIndex + 63) % 128;
        String value = this.adUnitId;
        int step = current + 59;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Public, so callers can set the flag directly as well as through invoke action 10.
     */
    public final void setEnabled(boolean z) {
        int current = flowCounter;
        this.enabled = z;
        flowIndex = (current + 27) % 128;
    }

    private void setExtraData(String str) {
        int step = flowIndex + 97;
        int counter = step % 128;
        flowCounter = counter;
        int parity = step % 2;
        this.extraData = str;
        if (parity != 0) {
            throw null;
        }
        counter += 103;
        flowIndex = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    /**
     * The primitive field is boxed on return, so a never-set amount comes back as -1.0 rather than
     * null.
     */
    private Double getAmount() {
        flowIndex = (flowCounter + 95) % 128;
        Double value = this.amount;
        flowCounter = (flowIndex + 121) % 128;
        return value;
    }

    /**
     * value is unboxed into the primitive double field, so passing null throws
     * NullPointerException.
     */
    public final void setAmount(Double value) {
        flowCounter = (flowIndex + 79) % 128;
        this.amount = value;
        int step = flowCounter + 3;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    private void setActive(boolean z) {
        int current = flowIndex;
        this.active = z;
        int step = current + 83;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public final void setAdUnitId(String str) {
        int step = flowIndex + 101;
        flowCounter = step % 128;
        int parity = step % 2;
        this.adUnitId = str;
        if (parity != 0) {
            int quotient = 65 / 0;
        }
    }

    private String getExtraData() {
        int current = flowCounter = (flowIndex + 101) % 128;
        String value = this.extraData;
        flowIndex = (current + 115) % 128;
        return value;
    }

    public final void setPlacementId(String str) {
        int step = flowCounter + 3;
        flowIndex = step % 128;
        int parity = step % 2;
        this.placementId = str;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Builds {PAYLOAD: {...}} from the fields, or returns an empty object when the payload ends up
     * with no keys.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null adUnitId or
            // placementId leaves that key out of the payload.
            payload.put(JsonKeys.AD_UNIT_ID, this.adUnitId);
            // Example: an amount of 2.5 is written, while the default -1.0 is skipped.
            if (this.amount > -1.0d) {
                int step = flowCounter + 53;
                flowIndex = step % 128;
                int parity = step % 2;
                payload.put(JsonKeys.AMOUNT, this.amount);
                if (parity == 0) {
                    throw null;
                }
            }
            payload.put(JsonKeys.PLACEMENT_ID, this.placementId);
        } catch (JSONException ignored) {
            // a failed put leaves the rest of the payload out
        }
        try {
            // If adUnitId and placementId are null and amount is unset, payload.length() is 0, so
            // neither ENABLED nor PAYLOAD is added and the result is {}.
            if (payload.length() > 0) {
                if (this.enabled) {
                    int step = flowCounter + 51;
                    flowIndex = step % 128;
                    if (step % 2 == 0) {
                        payload.put(JsonKeys.ENABLED, false);
                    } else {
                        payload.put(JsonKeys.ENABLED, true);
                    }
                }
                json.put(JsonKeys.PAYLOAD, payload);
            }
        } catch (JSONException unused) {
            // A failed put here returns the object as it stood, which may still lack the PAYLOAD
            // key.
            return json;
        }
        flowIndex = (flowCounter + 53) % 128;
        return json;
    }

    @Override
    public final Object invoke(String str, List<Object> list, AdCallback callback) {
        int step = flowIndex + 29;
        flowCounter = step % 128;
        // 2 is the set-extra-data action; the case for hash 1009851624 keeps this starting value
        // instead of assigning one.
        int action = 2;
        if (step % 2 != 0) {
            str.hashCode();
            throw null;
        }
        // The hash only narrows the choice; each case still calls equals against the decoded name,
        // so a different string with the same hash gets -1 and falls to the default.
        switch (str.hashCode()) {
            case -2010356102:
                // The decoded name is interned before equals, and the comparison is by content, so
                // any caller string with those characters matches.
                if (str.equals(decodeChars(TextUtils.indexOf("", '0') + 22, 144 - (byte) KeyEvent.getModifierMetaStateMask(),
                        (char) ExpandableListView.getPackedPositionType(0L)).intern())) {
                    action = 12;
                    break;
                }
                action = -1;
                break;
            case -1679773410: {
                int count = 14 - TextUtils.indexOf("", "", 0, 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (str.equals(decodeChars(count, 96 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (char) (KeyEvent.normalizeMetaState(0) + 21676)).intern())) {
                    flowCounter = (flowIndex + 119) % 128;
                    action = 8;
                    break;
                }
                action = -1;
                break;
            }
            case -1457409854:
                if (str.equals(decodeChars(16 - KeyEvent.normalizeMetaState(0), TextUtils.indexOf("", '0') + 12,
                        (char) (Drawable.resolveOpacity(0, 0) + 17626)).intern())) {
                    int next = flowCounter + 39;
                    flowIndex = next % 128;
                    action = (next % 2 == 0 ? 1 : 0) ^ 1;
                    break;
                }
                action = -1;
                break;
            case -1033133001:
                if (str.equals(decodeChars((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12,
                        71 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 37036)).intern())) {
                    flowIndex = (flowCounter + 107) % 128;
                    action = 4;
                    break;
                }
                action = -1;
                break;
            case -869156349: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(decodeChars(7 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 167,
                        (char) Color.blue(0)).intern())) {
                    action = 13;
                    break;
                }
                action = -1;
                break;
            }
            case -303276684:
                if (str.equals(decodeChars(View.combineMeasuredStates(0, 0) + 22,
                        49 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (Color.green(0) + 29003)).intern())) {
                    action = 3;
                    break;
                }
                action = -1;
                break;
            case 91962794:
                if (str.equals(decodeChars(View.getDefaultSize(0, 0) + 14, TextUtils.lastIndexOf("", '0', 0, 0) + 110,
                        (char) View.resolveSizeAndState(0, 0, 0)).intern())) {
                    flowIndex = (flowCounter + 101) % 128;
                    action = 9;
                    break;
                }
                action = -1;
                break;
            case 701278346: {
                float pointLength = PointF.length(0.0F, 0.0F);
                if (str.equals(decodeCipher(2127396303 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                        (char) (46433 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                        "",
                        "",
                        "").intern())) {
                    action = 6;
                    break;
                }
                action = -1;
                break;
            }
            case 1006114614:
                if (str.equals(decodeCipher(View.resolveSizeAndState(0, 0, 0), (char) (TextUtils.getOffsetAfter("", 0) + 48987),
                        "",
                        "",
                        "").intern())) {
                    action = 0;
                    break;
                }
                action = -1;
                break;
            case 1009851624:
                if (str.equals(decodeChars(21 - ImageFormat.getBitsPerPixel(0),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 27,
                        (char) (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                    flowCounter = (flowIndex + 11) % 128;
                    break;
                }
                action = -1;
                break;
            case 1314266045:
                if (str.equals(decodeChars(11 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        TextUtils.lastIndexOf("", '0') + 124, (char) (TextUtils.lastIndexOf("", '0', 0) + 1)).intern())) {
                    action = 10;
                    break;
                }
                action = -1;
                break;
            case 1402845873: {
                int count = 11 - View.MeasureSpec.getMode(0);
                int offset = KeyEvent.keyCodeFromString("") + 134;
                float pointLength = PointF.length(0.0F, 0.0F);
                if (str.equals(decodeChars(count, offset, (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern())) {
                    action = 11;
                    break;
                }
                action = -1;
                break;
            }
            case 1641431166:
                if (str.equals(decodeCipher(TextUtils.indexOf("", '0') - 1406217278, (char) (-16735361 - Color.rgb(0, 0, 0)),
                        "",
                        "",
                        "").intern())) {
                    int next = flowIndex + 109;
                    flowCounter = next % 128;
                    action = next % 2 != 0 ? 105 : 7;
                    break;
                }
                action = -1;
                break;
            case 1712841667:
                if (str.equals(decodeChars(TextUtils.indexOf("", '0', 0) + 13, 83 - Gravity.getAbsoluteGravity(0, 0),
                        (char) (30138 - MotionEvent.axisFromString(""))).intern())) {
                    action = 5;
                    break;
                }
                action = -1;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                // Sets the ad unit id from argument 0 of list, read as a String through
                // CommandTarget.argument.
                setAdUnitId(CommandTarget.argument(list, 0, String.class));
                return null;
            case 1:
                return getAdUnitId();
            case 2:
                // Stores argument 0 of list as extraData, which buildSignature later appends.
                setExtraData(CommandTarget.argument(list, 0, String.class));
                flowCounter = (flowIndex + 73) % 128;
                return null;
            case 3:
                return getExtraData();
            case 4:
                // Argument 0 of list is read as a Double and passed to setAmount, which cannot
                // take null.
                setAmount(CommandTarget.argument(list, 0, Double.class));
                return null;
            case 5:
                return getAmount();
            case 6:
                // booleanValue() is called on the argument, so the command needs a non-null
                // Boolean at index 0.
                setActive(CommandTarget.argument(list, 0, Boolean.class).booleanValue());
                return null;
            case 7:
                return isActive();
            case 8:
                setPlacementId(CommandTarget.argument(list, 0, String.class));
                return null;
            case 9:
                return getPlacementId();
            case 10:
                // The argument must be a non-null Boolean for the same reason as in action 6.
                setEnabled(CommandTarget.argument(list, 0, Boolean.class).booleanValue());
                // falls through and returns the new value
            case 11:
                return isEnabled();
            case 12:
                // Returns a freshly built signature string on every call; nothing is cached.
                return buildSignature();
            case 13:
                // Returns a new JSONObject on each call, built from the field values at that
                // moment.
                return toJson();
            default:
                return null;
        }
    }

    // Decodes a string from the static key table.
    private static String decodeChars(int length, int offset, char key) {
        // The loop position lives in the shared static DecodeLock.index, so the whole decode holds
        // DecodeLock.lock; without it, two threads decoding at once would move each other's
        // position.
        synchronized (DecodeLock.lock) {
            // The output length is exactly the length argument, and entries are read from keyTable
            // starting at offset.
            char[] chars = new char[length];
            DecodeLock.index = 0;
            while (true) {
                int index = DecodeLock.index;
                if (index >= length) {
                    return new String(chars);
                }
                // Each output char is the table char XOR index times keyTableMask XOR key; at
                // index 0 the product is 0, so the first char is just keyTable[offset] ^ key.
                chars[index] = (char) (int) (keyTable[offset + index] ^ index * keyTableMask ^ key);
                index++;
                DecodeLock.index = index;
            }
        }
    }

    // Decodes a string with a rolling four-char state seeded from the given arrays.
    private static String decodeCipher(int shift, char key, String seed, String data, String salt) {
        char[] saltChars = (char[]) (salt != null ? salt.toCharArray() : salt);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        // Like decodeChars, this keeps its position and latest keystream char in shared static
        // CipherLock fields, so the work runs under CipherLock.lock.
        synchronized (CipherLock.lock) {
            // The loop overwrites state and carry slots in place, so it works on clones of the
            // seed and salt arrays.
            char[] state = (char[]) seedChars.clone();
            char[] carry = (char[]) saltChars.clone();
            // The key is folded into state slot 0 and the shift is added to carry slot 2 before
            // any output is produced.
            state[0] = (char) (key ^ state[0]);
            carry[2] += (char) shift;
            // The output has one char for each data char, so the data string alone sets the result
            // length.
            int length = dataChars.length;
            char[] result = new char[length];
            CipherLock.index = 0;
            while (true) {
                int position = CipherLock.index;
                if (position >= length) {
                    return new String(result);
                }
                // The four slots are used in rotation: position 0 reads state[0] and carry[2] and
                // writes slot 3, and position 1 reads state[1] and carry[3] and writes slot 0.
                int nextSlot = (position + 2) % 4;
                int lastSlot = (position + 3) % 4;
                int product = state[position % 4] * 32718;
                char carryChar = carry[nextSlot];
                // The keystream char is (state slot times 32718 plus carry) mod 65535; the
                // quotient by 65535 of the replaced slot's product plus the same carry becomes the
                // new carry for that slot.
                char mixed = (char) ((product + carryChar) % 65535);
                CipherLock.current = mixed;
                carry[lastSlot] = (char) ((state[lastSlot] * 32718 + carryChar) / 65535);
                state[lastSlot] = mixed;
                int current = CipherLock.index;
                // The keystream char is XORed with the data char and the three stream masks to
                // give the output char.
                result[current] = (char) (int) (mixed ^ dataChars[current] ^ streamMaskLong ^ streamMaskInt ^ streamMaskChar);
                CipherLock.index = current + 1;
            }
        }
    }
}
