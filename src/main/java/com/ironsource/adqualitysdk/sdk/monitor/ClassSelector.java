/*
 * Holds class-selection settings on top of BaseSettings: a target class, a list of classes, a list
 * of ignored classes, a state code, an index and an enabled flag. A Builder fills one instance in
 * response to named commands. A caller passes a method name and an argument list to
 * Builder.invoke. That method matches the name against strings decoded at call time and hands the
 * arguments to a private mutator. The mutators reach the private fields through the outer class's
 * static setX helpers, and build returns the same instance the builder has been changing.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ClassSelector extends BaseSettings {
    private Class targetClass;
    private int state;
    private boolean enabled;
    private int index;
    /**
     * Created by the field initializer and only ever cleared, never replaced, so any reference
     * obtained earlier keeps seeing later additions and clears.
     */
    private List<Class> ignoredClasses = new ArrayList<>();
    /**
     * Null until a list is supplied, and reset puts it back to null, so getClasses can return
     * null.
     */
    private List<Class> classes;

    public ClassSelector() {
        super();
        // The field initializer has already created ignoredClasses, so reset can clear it here;
        // this gives a new selector the same defaults a later reset restores.
        reset();
    }

    /**
     * Each static setter like this one lets the Builder write a private field and returns the
     * value just stored, not the selector.
     */
    public static int setState(ClassSelector selector, int state) {
        selector.state = state;
        return state;
    }

    public static int setIndex(ClassSelector selector, int index) {
        selector.index = index;
        return index;
    }

    public static List setClasses(ClassSelector selector, List classes) {
        selector.classes = classes;
        return classes;
    }

    public final int getIndex() {
        return index;
    }

    public final List<Class> getClasses() {
        return classes;
    }

    public final int getState() {
        return state;
    }

    public final List<Class> getIgnoredClasses() {
        return ignoredClasses;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Class getTargetClass() {
        return targetClass;
    }

    /**
     * Returns the live list rather than a copy, which is how the Builder's addClass appends
     * directly to the selector's ignored classes.
     */
    public static List ignoredClassesOf(ClassSelector selector) {
        return selector.ignoredClasses;
    }

    public static Class setTargetClass(ClassSelector selector, Class targetClass) {
        selector.targetClass = targetClass;
        return targetClass;
    }

    public static boolean setEnabled(ClassSelector selector, boolean enabled) {
        selector.enabled = enabled;
        return enabled;
    }

    /**
     * Restores defaults after BaseSettings has reset its own state: enabled becomes true, index
     * becomes -1 and state becomes 0. The ignored list is emptied in place rather than
     * reallocated.
     */
    @Override
    public final void reset() {
        super.reset();
        targetClass = null;
        state = 0x0;
        enabled = true;
        ignoredClasses.clear();
        classes = null;
        index = -1;
    }

    /**
     * Accumulates configuration into the one ClassSelector created in its constructor. Each
     * private mutator returns this for chaining, and invoke exposes the mutators by name.
     */
    public final static class Builder extends BaseSettings.BaseSettingsBuilder implements CommandHandler {
        private static long cipherKey = 1609200948675792367L;
        /**
         * decodeBlocks clones this table for each call, so the per-block scrambling works on a
         * copy and never alters the shared table.
         */
        private static int[] blockKey = {};
        private ClassSelector target;

        public Builder() {
            super();
            this.target = new ClassSelector();
        }

        private Builder setState(final int state) {
            ClassSelector.setState(this.target, state);
            return this;
        }

        private Builder setIndex(final int index) {
            ClassSelector.setIndex(this.target, index);
            return this;
        }

        private Builder setClasses(final List<Class> classes) {
            ClassSelector.setClasses(this.target, classes);
            return this;
        }

        private Builder setTargetClass(final Class targetClass) {
            ClassSelector.setTargetClass(this.target, targetClass);
            return this;
        }

        private Builder addClass(final Class clazz) {
            ClassSelector.ignoredClassesOf(this.target).add(clazz);
            return this;
        }

        private Builder setEnabled(final boolean enabled) {
            ClassSelector.setEnabled(this.target, enabled);
            return this;
        }

        /**
         * ORs bits into the inherited mask field, so bits set by earlier calls are kept; passing 0
         * leaves the mask unchanged.
         */
        private Builder addFlags(int flags) {
            this.target.mask |= flags;
            return this;
        }

        /**
         * Accumulates like addFlags but into the inherited flags field: with flags 0b0101 and
         * value 0b0010, the stored result is 0b0111.
         */
        private Builder combineFlags(int value) {
            value |= this.target.flags;
            this.target.flags = value;
            return this;
        }

        /**
         * Writes the inherited active and level fields together.
         */
        private Builder configure(boolean parseOnLog, int verbosityLevel) {
            this.target.active = parseOnLog;
            this.target.level = verbosityLevel;
            return this;
        }

        /**
         * Hands out the builder's own instance rather than a copy, so any command run after build
         * still changes the selector the caller already holds.
         */
        private ClassSelector build() {
            return this.target;
        }

        /**
         * Clears the target in place, so the instance returned by build is the one that gets
         * reset.
         */
        private Builder reset() {
            this.target.reset();
            return this;
        }

        // Decodes an obfuscated string literal with the XOR key stream.
        private static String decryptString(String str, int mask) {
            char[] string = str != null ? str.toCharArray() : null;
            // The loop counter and offset live in shared static StringDecoder fields, so the lock
            // keeps concurrent decodes from overwriting each other's position.
            synchronized (StringDecoder.lock) {
                final char[] decrypted = StringDecoder.decode(cipherKey, string, mask);
                // The first four decoded chars act as a prefix. Each later char is XORed with
                // prefix char position % 4 and with the low 16 bits of cipherKey times its offset
                // past the prefix. At position 6, for example, that is prefix char 2 and cipherKey
                // * 2.
                for (StringDecoder.position = 0x0004; StringDecoder.position < decrypted.length; StringDecoder.position++) {
                    StringDecoder.lastOffset = StringDecoder.position - 0x0004;
                    final long decode = cipherKey * StringDecoder.lastOffset;
                    decrypted[StringDecoder.position] = (char)(decrypted[StringDecoder.position] ^ decrypted[StringDecoder.position % 0x0004] ^ decode);
                }
                // The four-char prefix is dropped from the returned string.
                return new String(decrypted, 0x0004, decrypted.length - 0x0004);
            }
        }

        /**
         * The hash code narrows the name to one candidate case, and equals then confirms it,
         * because different strings can share a hash. A hash match with unequal text breaks out of
         * the switch. Setter commands return the builder, the build command returns the
         * ClassSelector, and the loop exits on its first pass.
         */
        @Override
        public final Object invoke(final String methodName, final List<Object> executionParameters, final AdCallback callback) {
            // A name that matches no command returns null.
            while (true) {
                switch (methodName.hashCode()) {
                    case -2020212392:
                        if (methodName.equals(decodeBlocks(new int[]{}, 21 - KeyEvent.keyCodeFromString("")).intern())) {
                            return this.addClass(Arguments.argument(executionParameters, 0, Class.class));
                        }
                        break;
                    case -600792781:
                        if (methodName.equals(decodeBlocks(new int[]{}, (android.os.Process.myTid() >> 22) + 11).intern())) {
                            return this.setState(Arguments.argument(executionParameters, 0, Integer.class));
                        }
                        break;
                    case 94094958:
                        if (methodName.equals(decryptString("", 1 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                            return this.build();
                        }
                        break;
                    case 108404047:
                        if (methodName.equals(decryptString("", TextUtils.getCapsMode("", 0, 0) + 1).intern())) {
                            return this.reset();
                        }
                        break;
                    case 132643084: {
                        int[] encoded = {};
                        float minVolume = AudioTrack.getMinVolume();
                        if (methodName.equals(decodeBlocks(encoded, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 21).intern())) {
                            return this.setIndex(Arguments.argument(executionParameters, 0, Integer.class));
                        }
                        break;
                    }
                    case 200590504:
                        if (methodName.equals(decodeBlocks(new int[]{}, 24 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                            return this.setEnabled(Arguments.argument(executionParameters, 0, Boolean.class));
                        }
                        break;
                    case 387034026: {
                        int[] encoded = {};
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        if (methodName.equals(decodeBlocks(encoded, (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 18).intern())) {
                            // The level argument is optional: a parameter list with a single
                            // element yields -1 as the level.
                            return this.configure(Arguments.argument(executionParameters, 0, Boolean.class), executionParameters.size() > 1 ? Arguments.argument(executionParameters, 1, Integer.class) : -1);
                        }
                        break;
                    }
                    case 391966482:
                        if (methodName.equals(decryptString("", -ImageFormat.getBitsPerPixel(0)).intern())) {
                            return this.addFlags(Arguments.argument(executionParameters, 0, Integer.class));
                        }
                        break;
                    case 393987200:
                        if (methodName.equals(decryptString("", 1 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                            return this.setTargetClass(Arguments.argument(executionParameters, 0, Class.class));
                        }
                        break;
                    case 1423210564:
                        if (methodName.equals(decodeBlocks(new int[]{}, 21 - Color.blue(0)).intern())) {
                            return this.combineFlags(Arguments.argument(executionParameters, 0, Integer.class));
                        }
                        break;
                    case 1773646829:
                        if (methodName.equals(decodeBlocks(new int[]{}, 17 - TextUtils.indexOf("", '0')).intern())) {
                            return this.setClasses(Arguments.argument(executionParameters, 0, List.class));
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
        }

        // Decodes an obfuscated string literal stored as 32-bit blocks.
        private static String decodeBlocks(int[] data, int length) {
            // The shared static fields index, left and right in BlockDecoder serve as working
            // storage, so decodes are serialized under its lock.
            synchronized (BlockDecoder.lock) {
                char[] block = new char[4];
                // Each input int yields two chars, so the buffer is twice the input length. The
                // length argument then sets how many leading chars form the returned string.
                char[] decoded = new char[data.length << 1];
                int[] keys = (int[]) blockKey.clone();
                BlockDecoder.index = 0;
                while (true) {
                    int position = BlockDecoder.index;
                    if (position >= data.length) {
                        return new String(decoded, 0, length);
                    }
                    // The ints at index and index + 1 form one block. Their high and low 16-bit
                    // halves give four chars, which are rejoined into the 32-bit left and right
                    // halves.
                    int first = data[position];
                    char c0 = block[0] = (char) (first >> 16);
                    char c1 = block[1] = (char) first;
                    char c2 = block[2] = (char) (data[position + 1] >> 16);
                    position++;
                    char c3 = block[3] = (char) data[position];
                    BlockDecoder.left = (c0 << 16) + c1;
                    BlockDecoder.right = (c2 << 16) + c3;
                    BlockDecoder.scramble(keys);
                    // Runs sixteen rounds. Each round XORs left with round key step, passes the
                    // result through round, XORs that into right, and then swaps the halves.
                    for (int step = 0; step < 16; step++) {
                        int mixed = BlockDecoder.round(BlockDecoder.left ^= keys[step]) ^ BlockDecoder.right;
                        int previousLeft = BlockDecoder.left;
                        BlockDecoder.left = mixed;
                        BlockDecoder.right = previousLeft;
                    }
                    // Reverses the final swap, then XORs the halves with keys 16 and 17 before
                    // splitting them back into four chars.
                    int oldLeft = BlockDecoder.left;
                    int newLeft = BlockDecoder.left = BlockDecoder.right;
                    BlockDecoder.right = oldLeft;
                    int outRight = oldLeft ^ keys[16];
                    BlockDecoder.right = outRight;
                    int outLeft = newLeft ^ keys[17];
                    BlockDecoder.left = outLeft;
                    block[0] = (char) (outLeft >>> 16);
                    block[1] = (char) outLeft;
                    block[2] = (char) (outRight >>> 16);
                    block[3] = (char) outRight;
                    // Scramble runs on the key copy again after each block, as it did before the
                    // rounds.
                    BlockDecoder.scramble(keys);
                    int offset = BlockDecoder.index;
                    decoded[offset << 1] = block[0];
                    decoded[(offset << 1) + 1] = block[1];
                    decoded[(offset << 1) + 2] = block[2];
                    decoded[(offset << 1) + 3] = block[3];
                    // The index advances two ints per block, matching the four chars written at
                    // offset index * 2. For index 2, the block fills decoded[4] through
                    // decoded[7].
                    BlockDecoder.index = offset + 2;
                }
            }
        }
    }
}
