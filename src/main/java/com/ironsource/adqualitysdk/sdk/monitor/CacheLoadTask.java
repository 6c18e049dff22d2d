package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.applovin.impl.D_2;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

final class CacheLoadTask extends Task2 {

    private static int flowCounter;
    private static int flowState = 1;
    private static char gridSize = '\u0006';
    private static char[] grid = {};

    final ResponseCache responseCache;
    private String responseText;
    private CacheRequest request;
    private String key;
    private ResponseCallback callback;

    public CacheLoadTask(ResponseCache responseCache, String responseText, CacheRequest request, String key, ResponseCallback callback) {
        this.responseCache = responseCache;
        this.responseText = responseText;
        this.request = request;
        this.key = key;
        this.callback = callback;
    }

    private static String parseResponse(String json) throws JSONException {
        JSONObject resultJson = new JSONObject(json);
        String firstValue = resultJson.optString(decodeString((byte) (TextUtils.getTrimmedLength("") + 107), "",
                KeyEvent.keyCodeFromString("") + 3).intern());
        if (TextUtils.isEmpty(firstValue)) {
            int next = flowCounter + 29;
            flowState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return json;
        }
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        String secondValue = resultJson.optString(decodeString((byte) (79 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                "", 2 - View.getDefaultSize(0, 0)).intern());
        String thirdValue = resultJson.optString(decodeString((byte) (30 - View.MeasureSpec.getSize(0)), "",
                Color.green(0) + 4).intern());
        return AdRequestBuilder.build(firstValue, ResponseCache.getBuildKey(), secondValue, thirdValue);
    }

    private void enqueueRequest(CacheRequest request, ResponseCallback callback) {
        ResponseCache.getState(this.responseCache).getNetwork().post(new IxClosure4x3(this, request, callback));
        int next = flowCounter + 63;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void run() {
        flowState = (flowCounter + 109) % 128;
        loadFromCache(responseText, request, key, callback);
        flowCounter = (flowState + 15) % 128;
    }

    private void loadFromCache(String responseString, CacheRequest request, String cacheKey, ResponseCallback callback) {
        if (!ResponseCache.getState(this.responseCache).getNetwork().isConnected()) {
            enqueueRequest(request, callback);
            return;
        }
        try {
            HttpResponse httpResponse = ResponseParser.parse(responseString);
            if (httpResponse != null) {
                int next = flowCounter + 43;
                flowState = next % 128;
                boolean success = next % 2 == 0
                        ? httpResponse.getStatus().getCode() == 15386
                        : httpResponse.getStatus().getCode() == 200;
                if (success) {
                    String response = parseResponse(ResponseParser.readBody(httpResponse));
                    if (!Charset.forName(decodeString((byte) (82 - (ViewConfiguration.getScrollBarSize() >> 8)),
                            "",
                            8 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()).newEncoder().canEncode(response)) {
                        Logger.log(decodeString((byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 31),
                                "", TextUtils.getOffsetBefore("", 0) + 8).intern(),
                                new StringBuilder()
                                .append(decodeString((byte) (94 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                                "",
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 22).intern()).append(responseString)
                                .append(decodeString((byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 90),
                                "",
                                KeyEvent.getDeadChar(0, 0) + 23).intern()).toString(), null, false);
                        return;
                    }
                    if (!TextUtils.isEmpty(response)) {
                        ResponseCache.getStorage(this.responseCache).put(cacheKey, response);
                        TaskExecutor.execute(new IxClosure4x4(callback, cacheKey, response));
                    }
                    flowState = (flowCounter + 33) % 128;
                    return;
                }
            }
            if (!ResponseCache.getState(this.responseCache).getNetwork().isConnected()) {
                enqueueRequest(request, callback);
                return;
            }
            // A missing response falls through to the error path below via the dereference.
            boolean retry;
            if (httpResponse.getStatus().getCode() == 403) {
                retry = true;
            } else {
                flowState = (flowCounter + 93) % 128;
                retry = httpResponse.getStatus().getCode() == 404;
            }
            if (retry && responseString.contains(decodeString((byte) (Color.rgb(0, 0, 0) + 16777266), "",
                    4 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                flowCounter = (flowState + 59) % 128;
                request.incrementAttempts();
                responseCache.dispatch(request, callback);
            }
            return;
        } catch (Exception e) {
            if (!ResponseCache.getState(this.responseCache).getNetwork().isConnected()) {
                enqueueRequest(request, callback);
                return;
            }
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            String tag = decodeString((byte) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 30),
                    "", View.getDefaultSize(0, 0) + 8).intern();
            StringBuilder builder = new StringBuilder();
            Logger.log(tag,
                    D_2.g(decodeString((byte) (80 - ImageFormat.getBitsPerPixel(0)),
                    "",
                    Color.alpha(0) + 33), responseString, builder), e, false);
        }
    }

    // Decodes character pairs by substitution over a square lookup grid.
    private static String decodeString(byte shift, String source, int length) {
        char[] input = (char[]) (source != null ? source.toCharArray() : source);
        String result;
        synchronized (DecodeState.lock) {
            char[] table = grid;
            char size = gridSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                DecodeState.position = 0;
                while (true) {
                    int position = DecodeState.position;
                    if (position >= length) {
                        break;
                    }
                    DecodeState.first = input[position];
                    DecodeState.second = input[DecodeState.position + 1];
                    if (DecodeState.first == DecodeState.second) {
                        output[DecodeState.position] = (char) (DecodeState.first - shift);
                        output[DecodeState.position + 1] = (char) (DecodeState.second - shift);
                    } else {
                        DecodeState.firstRow = DecodeState.first / size;
                        DecodeState.firstColumn = DecodeState.first % size;
                        DecodeState.secondRow = DecodeState.second / size;
                        DecodeState.secondColumn = DecodeState.second % size;
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = D_2.z(DecodeState.firstRow, size, 1, size);
                            DecodeState.secondRow = D_2.z(DecodeState.secondRow, size, 1, size);
                            int firstIndex = DecodeState.firstRow * size + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * size + DecodeState.secondColumn;
                            int outIndex = DecodeState.position;
                            output[outIndex] = table[firstIndex];
                            output[outIndex + 1] = table[secondIndex];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = D_2.z(DecodeState.firstColumn, size, 1, size);
                            DecodeState.secondColumn = D_2.z(DecodeState.secondColumn, size, 1, size);
                            int firstIndex = DecodeState.firstRow * size + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * size + DecodeState.secondColumn;
                            int outIndex = DecodeState.position;
                            output[outIndex] = table[firstIndex];
                            output[outIndex + 1] = table[secondIndex];
                        } else {
                            int firstIndex = DecodeState.firstRow * size + DecodeState.secondColumn;
                            int secondIndex = DecodeState.secondRow * size + DecodeState.firstColumn;
                            int outIndex = DecodeState.position;
                            output[outIndex] = table[firstIndex];
                            output[outIndex + 1] = table[secondIndex];
                        }
                    }
                    DecodeState.position += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }
}
