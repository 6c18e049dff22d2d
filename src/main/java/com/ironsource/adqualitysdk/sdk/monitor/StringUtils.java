/*
 * Static string helpers: decoding gzip data carried in Base64, extracting regex matches from
 * response text, comparing version strings, and checking length and format. All regex helpers go
 * through collectMatches, which returns either whole matches or capture groups. findFirstMatch can
 * first anchor its pattern through wrapPattern, and the InPatterns methods apply the matchers to
 * each entry of a JSONArray. Patterns, separators and the charset name come from decipher, which
 * works on shared static CipherState fields under CipherState.lock. The static counters are
 * stepped on most paths and shared by all callers.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;

public final class StringUtils {

    private static int roundCounter;
    private static int roundState = 1;
    /**
     * Key array cloned at the start of each decipher call, so the per-call copy, not this array,
     * is what prepareKeys receives.
     */
    private static int[] cipherKeys = {};

    /**
     * Returns null for null input, when DeviceCheck.isRestricted() is true, when the text is not
     * gzip data in Base64, or on any read or charset failure.
     */
    public static String gunzipBase64(String string) {
        InputStream zin = null;
        InputStream inputStream = null;
        ByteArrayInputStream bais = null;
        String unzippedString = null;

        if (string == null || DeviceCheck.isRestricted() || !isGzipBase64(string)) {
            roundState = (roundCounter + 123) % 128;
            return null;
        }

        try {
            // Flag 0 is Base64.DEFAULT; the text is decoded a second time here, because
            // isGzipBase64 decoded it once already.
            byte[] inputBytes = Base64.decode(string, 0);
            bais = new ByteArrayInputStream(inputBytes);

            zin = new GZIPInputStream(bais);// setting this as input stream
            inputStream = zin;
            final byte[] buffer = new byte[8192];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            roundCounter = (roundState + 7) % 128;
            int read = 0;
            // Reads 8 KB chunks until read returns -1, so output of any size collects in bos.
            while ((read = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
                roundState = (roundCounter + 19) % 128;
            }

            zin.close();
            bais.close();
            // Bytes are turned into text using a charset name produced by decipher; the length
            // argument is 5 for any tap timeout below 65536, since the shift yields 0.
            unzippedString = new String(bos.toByteArray(), decipher(new int[]{}, 5 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
            return unzippedString;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns every whole match, or every capture group of every match, of patternString in
     * responseString; an invalid pattern makes Pattern.compile throw PatternSyntaxException.
     */
    public static List<String> findAllMatches(String responseString, String patternString) {
        roundCounter = (roundState + 51) % 128;
        List<String> allMatches = collectMatches(responseString, patternString, false);
        roundCounter = (roundState + 87) % 128;
        List<String> list = allMatches;
        return list;
    }

    /**
     * Null or empty input gives false; otherwise the whole string must match a deciphered regex
     * whose length is 14 plus the sign of the minimum volume, which is 14 when that volume is 0.
     */
    public static boolean isValidFormat(String string) {
        roundCounter = (roundState + 71) % 128;
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        float minVolume = AudioTrack.getMinVolume();
        boolean matches = string.matches(decipher(new int[]{}, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 14).intern());
        roundState = (roundCounter + 55) % 128;
        return matches;
    }

    /**
     * Precondition: string ends with suffix, since only suffix.length() is used; ("abcdef", "ef")
     * yields "abcd", and a suffix longer than string throws StringIndexOutOfBoundsException.
     */
    public static String removeSuffix(String string, String suffix) {
        roundState = (roundCounter + 21) % 128;
        String removeSuffix = string.substring(0, string.length() - suffix.length());
        int i = roundCounter + 1;
        roundState = i % 128;
        if (i % 2 == 0) {
            int length = 30 / 0;
        }
        return removeSuffix;
    }

    /**
     * Removes the text matched by a deciphered regex from both versions, splits them on a
     * deciphered separator, and returns -1, 0 or 1. MeasureSpec.getMode(0) is 0, so the regex is
     * deciphered with length 7.
     */
    public static int compareVersions(String sdkVersion, String gpsVersion) {
        int i = 0;
        String[] sdkParts = sdkVersion.replaceAll(decipher(new int[]{}, 7 - View.MeasureSpec.getMode(0)).intern(), "")
                .split(decipher(new int[]{}, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2).intern());
        String[] gpsParts = gpsVersion.replaceAll(decipher(new int[]{}, View.MeasureSpec.makeMeasureSpec(0, 0) + 7).intern(), "")
                .split(decipher(new int[]{}, 1 - android.os.Process.getGidForName("")).intern());
        // Moves i past the common leading parts that are equal as strings.
        while (i < sdkParts.length) {
            roundCounter = (roundState + 117) % 128;
            if (i >= gpsParts.length || !sdkParts[i].equals(gpsParts[i])) {
                break;
            }
            int next = roundState = (roundCounter + 25) % 128;
            i++;
            roundCounter = (next + 11) % 128;
        }
        // The first differing part is compared as a number, so 10 ranks above 9; a part that is
        // not numeric makes Integer.valueOf throw NumberFormatException.
        if (i < sdkParts.length && i < gpsParts.length) {
            roundCounter = (roundState + 55) % 128;
            return Integer.signum(Integer.valueOf(sdkParts[i]).compareTo(Integer.valueOf(gpsParts[i])));
        }
        // When one list of parts is a prefix of the other, the longer one ranks higher: parts 1,2
        // against 1,2,0 give -1, and equal lists give 0.
        int signum = Integer.signum(sdkParts.length - gpsParts.length);
        int step = roundState + 31;
        roundCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return signum;
    }

    /**
     * True only for non-empty strings of at most length chars; when length is 0 or below, nothing
     * passes.
     */
    public static boolean isLengthWithin(String string, int length) {
        if (!TextUtils.isEmpty(string) && string.length() > 0 && string.length() <= length) {
            roundState = (roundCounter + 47) % 128;
            return true;
        }
        roundState = (roundCounter + 23) % 128;
        return false;
    }

    /**
     * Concatenates the matches of every pattern in patternList, in array order; an empty array
     * gives an empty list.
     */
    public static List<String> findAllInPatterns(String string, JSONArray patternList) {
        List<String> list = new ArrayList<>();
        int i = 0;
        while (i < patternList.length()) {
            int step = roundState + 1;
            roundCounter = step % 128;
            if (step % 2 != 0) {
                list.addAll(collectMatches(string, patternList.optString(i), false));
                i += 67;
            } else {
                list.addAll(collectMatches(string, patternList.optString(i), false));
                i++;
            }
            roundState = (roundCounter + 95) % 128;
        }
        return list;
    }

    /**
     * Returns the first match of the earliest pattern that has one, or null when none matches or
     * the array is empty.
     */
    public static String findFirstInPatterns(String string, JSONArray patternList, boolean useBoundary) {
        roundCounter = (roundState + 73) % 128;
        for (int i = 0; i < patternList.length(); i++) {
            int step = roundCounter + 119;
            roundState = step % 128;
            if (step % 2 == 0) {
                findFirstMatch(string, patternList.optString(i), useBoundary);
                throw null;
            }
            String firstMatch = findFirstMatch(string, patternList.optString(i), useBoundary);
            if (firstMatch != null) {
                roundState = (roundCounter + 69) % 128;
                return firstMatch;
            }
        }
        return null;
    }

    /**
     * With useBoundary set, the pattern goes through wrapPattern first. collectMatches stops at
     * the first whole match or first group, and that group can be null when it did not take part
     * in the match.
     */
    public static String findFirstMatch(String responseString, String pattern, boolean useBoundary) {
        List<String> allMatches = collectMatches(responseString, useBoundary ? wrapPattern(pattern) : pattern, true);
        if (allMatches.size() > 0) {
            roundCounter = (roundState + 1) % 128;
            String match = allMatches.get(0);
            roundCounter = (roundState + 123) % 128;
            return match;
        }
        return null;
    }

    /**
     * A pattern without groups adds each whole match; a pattern with groups adds every group of
     * every match, in group order, and no whole match. For example, (a)(b) on abab gives a, b, a,
     * b, or just a when stopOnFirstMatch is set.
     */
    private static List<String> collectMatches(String responseString, String patternString, boolean stopOnFirstMatch) {
        ArrayList<String> arrayList = new ArrayList<>();
        Matcher matcher = Pattern.compile(patternString).matcher(responseString);
        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                int step = roundCounter + 63;
                roundState = step % 128;
                if (step % 2 == 0) {
                    arrayList.add(matcher.group());
                    throw null;
                }
                arrayList.add(matcher.group());
                if (stopOnFirstMatch) {
                    return arrayList;
                }
                continue;
            }
            for (int i = 1; i <= matcher.groupCount(); i++) {
                roundCounter = (roundState + 5) % 128;
                arrayList.add(matcher.group(i));
                if (stopOnFirstMatch) {
                    return arrayList;
                }
            }
            roundCounter = (roundState + 89) % 128;
        }
        return arrayList;
    }

    /**
     * A null or empty pattern is returned unchanged; otherwise text is added at the front and at
     * the end when the pattern lacks the deciphered one-char marker there.
     */
    private static String wrapPattern(String pattern) {
        roundState = (roundCounter + 25) % 128;
        String wrappedPattern = pattern;
        if (!TextUtils.isEmpty(wrappedPattern)) {
            // View.resolveSize(0, 0) is 0, so the marker string is deciphered with length 1; the
            // front text passed to D_2.g has length 8, because Color.argb(0, 0, 0, 0) is 0.
            if (!wrappedPattern.startsWith(decipher(new int[]{}, View.resolveSize(0, 0) + 1).intern())) {
                StringBuilder sb = new StringBuilder();
                wrappedPattern = D_2.g(decipher(new int[]{}, 8 - Color.argb(0, 0, 0, 0)),
                        wrappedPattern, sb);
            }
            // The end check uses the same one-char marker as the front check.
            if (!wrappedPattern.endsWith(decipher(new int[]{}, View.resolveSize(0, 0) + 1).intern())) {
                wrappedPattern = D_2.h(android.support.v4.media.i_2.l(wrappedPattern),
                        decipher(new int[]{}, 7 - TextUtils.indexOf("", "", 0, 0)));
                roundCounter = (roundState + 91) % 128;
            }
        }
        int step = roundCounter + 123;
        roundState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return wrappedPattern;
    }

    /**
     * Checks only that the Base64 decodes and that the GZIPInputStream constructor accepts the
     * gzip header it reads; the body is never read, so a damaged body still yields true. Null
     * input throws inside the try and yields false.
     */
    public static boolean isGzipBase64(String string) {
        if (DeviceCheck.isRestricted()) {
            roundCounter = (roundState + 33) % 128;
            roundState = (roundCounter + 85) % 128;
            return false;
        }
        try {
            byte[] inputBytes = Base64.decode(string, 0);
            GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(inputBytes));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    // Decrypts an obfuscated string constant block by block with the shared cipher state.
    private static String decipher(int[] data, int length) {
        // Each block takes two ints, split into 16-bit halves, and gives four output chars after
        // 16 rounds, a final swap, and mixing with keys[16] and keys[17]; the result is cut to
        // length chars.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Two output chars per input int, so length must not exceed twice data.length.
            char[] output = new char[data.length << 1];
            int[] keys = (int[]) cipherKeys.clone();
            // CipherState.index is a shared cursor that advances by 2 per block, because each
            // block uses two ints.
            CipherState.index = 0;
            while (true) {
                int pos = CipherState.index;
                if (pos >= data.length) {
                    return new String(output, 0, length);
                }
                int word = data[pos];
                char high = block[0] = (char) (word >> 16);
                char low = block[1] = (char) word;
                // Reads data[pos + 1], so data.length must be even.
                char nextHigh = block[2] = (char) (data[pos + 1] >> 16);
                pos++;
                char nextLow = block[3] = (char) data[pos];
                CipherState.left = (high << 16) + low;
                CipherState.right = (nextHigh << 16) + nextLow;
                CipherState.prepareKeys(keys);
                for (int round = 0; round < 16; round++) {
                    int mixed = CipherState.roundFunction(CipherState.left ^= keys[round]) ^ CipherState.right;
                    int previousLeft = CipherState.left;
                    CipherState.left = mixed;
                    CipherState.right = previousLeft;
                }
                int swapped = CipherState.left;
                int newLeft = CipherState.left = CipherState.right;
                CipherState.right = swapped;
                int finalRight = swapped ^ keys[16];
                CipherState.right = finalRight;
                int finalLeft = newLeft ^ keys[17];
                CipherState.left = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                CipherState.prepareKeys(keys);
                int outPos = CipherState.index;
                // outPos counts ints, so outPos << 1 is the char offset: the block at ints 2 and 3
                // fills chars 4 to 7.
                output[outPos << 1] = block[0];
                output[(outPos << 1) + 1] = block[1];
                output[(outPos << 1) + 2] = block[2];
                output[(outPos << 1) + 3] = block[3];
                CipherState.index = outPos + 2;
            }
        }
    }
}
