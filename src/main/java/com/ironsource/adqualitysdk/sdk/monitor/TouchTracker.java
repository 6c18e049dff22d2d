package com.ironsource.adqualitysdk.sdk.monitor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.impl.D_2;

import java.util.Map;
import java.util.WeakHashMap;

public final class TouchTracker {

    private static TouchTracker instance;

    private Map<RelativeLayout, Object> overlays = new WeakHashMap<>();

    private TouchInfo lastTouch = new TouchInfo(-1, -1, -1L, -1L);

    private ViewChangeListener listener;

    // Lookup table and key for the layout listener's strings.
    private static char layoutKey = '\u0005';
    private static char[] layoutTable = {};

    // Lookup table and key for the touch task's strings.
    private static char touchKey = '\u0006';
    private static char[] touchTable = {};

    private TouchTracker() {
    }

    public synchronized void start() {
        if (listener == null) {
            listener = new ViewChangeListener() {
                @Override
                public void onViewAdded(View view) {
                    if (!LogConfig.getInstance().isShutdown()) {
                        if (view instanceof ViewGroup) {
                            ViewGroup target = (ViewGroup) view;

                            if (target.getContext() instanceof Activity) {
                                target = resolveTargetGroup(target,
                                        (ViewGroup) ((Activity) target.getContext()).findViewById(android.R.id.content));
                            }
                            attachLayoutListener(TouchTracker.this, target, buildLayoutListener(TouchTracker.this, target));
                        }
                    } else {
                        TouchTracker.this.stop();
                    }
                }

                @Override
                public void onViewRemoved(View view) {
                }
            };
            ViewTracker.getInstance().addListener(listener);
        }
    }


        private View.OnLayoutChangeListener createLayoutListener(ViewGroup target) {
        return new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                if (!LogConfig.getInstance().isShutdown()) {
                    try {
                        TouchTracker.attachLayoutListener(TouchTracker.this, target, this);
                    } catch (Throwable e) {
                        ErrorReporter.reportError(
                                decodeLayoutString((byte) (android.os.Process.getGidForName("") + 102), "",
                                        (ViewConfiguration.getTapTimeout() >> 16) + 26).intern(),
                                decodeLayoutString((byte) TextUtils.getOffsetBefore("", 0), "",
                                        22 - TextUtils.indexOf("", '0', 0)).intern(), e, false);
                    }
                }
            }
        };
    }

    private static String decodeLayoutString(byte offset, String encoded, int length) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (DigraphState.LOCK) {
            char[] table = layoutTable;
            char key = layoutKey;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - offset);
            }
            if (length > 1) {
                DigraphState.index = 0;
                while (true) {
                    int index = DigraphState.index;
                    if (index >= length) {
                        break;
                    }
                    DigraphState.first = source[index];
                    DigraphState.second = source[DigraphState.index + 1];
                    if (DigraphState.first == DigraphState.second) {
                        result[DigraphState.index] = (char) (DigraphState.first - offset);
                        result[DigraphState.index + 1] = (char) (DigraphState.second - offset);
                    } else {
                        DigraphState.firstRow = DigraphState.first / key;
                        DigraphState.firstCol = DigraphState.first % key;
                        DigraphState.secondRow = DigraphState.second / key;
                        DigraphState.secondCol = DigraphState.second % key;
                        if (DigraphState.firstCol == DigraphState.secondCol) {
                            DigraphState.firstRow = D_2.z(DigraphState.firstRow, key, 1, key);
                            DigraphState.secondRow = D_2.z(DigraphState.secondRow, key, 1, key);
                            int firstPos = DigraphState.firstRow * key + DigraphState.firstCol;
                            int secondPos = DigraphState.secondRow * key + DigraphState.secondCol;
                            int pairIndex = DigraphState.index;
                            result[pairIndex] = table[firstPos];
                            result[pairIndex + 1] = table[secondPos];
                        } else if (DigraphState.firstRow == DigraphState.secondRow) {
                            DigraphState.firstCol = D_2.z(DigraphState.firstCol, key, 1, key);
                            DigraphState.secondCol = D_2.z(DigraphState.secondCol, key, 1, key);
                            int firstPos = DigraphState.firstRow * key + DigraphState.firstCol;
                            int secondPos = DigraphState.secondRow * key + DigraphState.secondCol;
                            int pairIndex = DigraphState.index;
                            result[pairIndex] = table[firstPos];
                            result[pairIndex + 1] = table[secondPos];
                        } else {
                            int firstPos = DigraphState.firstRow * key + DigraphState.secondCol;
                            int secondPos = DigraphState.secondRow * key + DigraphState.firstCol;
                            int pairIndex = DigraphState.index;
                            result[pairIndex] = table[firstPos];
                            result[pairIndex + 1] = table[secondPos];
                        }
                    }
                    DigraphState.index += 2;
                }
            }
            decoded = new String(result);
        }
        return decoded;
    }

    public static void attachLayoutListener(TouchTracker tracker, ViewGroup target, View.OnLayoutChangeListener listener) {
        tracker.attachIfNeeded(target, listener);
    }

    public static View.OnLayoutChangeListener buildLayoutListener(TouchTracker tracker, ViewGroup target) {
        return tracker.createLayoutListener(target);
    }

    public static ViewGroup resolveTargetGroup(ViewGroup candidate, ViewGroup contentView) {
        return findChildOfAncestor(candidate, contentView);
    }

    private static boolean hasOnlyTextChildren(ViewGroup group) {
        try {
            if (group.getChildCount() == 0) {
                return false;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!(group.getChildAt(i) instanceof TextView)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            String tag = decodeString(26 - View.combineMeasuredStates(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 26,
                    View.MeasureSpec.getSize(0) + 263, "", false).intern();
            long uptimeMillis = SystemClock.uptimeMillis();
            float maxVolume = AudioTrack.getMaxVolume();
            AdQualityLogger.error(tag,
                    decodeString(15 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)),
                            52 - (maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1)),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 257, "", true).intern(), e);
            return false;
        }
    }

    // Climbs the parent chain of view until it meets ancestor or a parent that is not a ViewGroup.
    private static ViewGroup findChildOfAncestor(ViewGroup ancestor, ViewGroup view) {
        if (view == null) {
            return ancestor;
        }
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent == ancestor) {
                return view;
            } else if (parent instanceof ViewGroup) {
                view = (ViewGroup) parent;
            } else {
                return view;
            }
        }
        return view;
    }

    private void attachIfNeeded(ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        if (viewGroup != null && !hasOnlyTextChildren(viewGroup)) {
            Activity activity = ActivityUtils.findActivity(viewGroup);

            if (JsonFields.getInstance().isSupportedActivity(activity)) {
                if (viewGroup.findViewById(160766228) == null) {
                    addProbeView(viewGroup, onLayoutChangeListener);
                }
            } else if (!JsonFields.getInstance().isExcludedActivity(activity)) {
                setupTouchTree(viewGroup, onLayoutChangeListener);
            }
        }
    }

    private void addProbeView(ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        RelativeLayout overlay = new ProbeView(this, viewGroup.getContext());
        overlay.setAlpha(0.0F);

        synchronized (this) {
            overlays.put(overlay, new Object());
        }

        // fixed id that marks the probe overlay inside a group
        overlay.setId(160766228);

        new Handler(Looper.getMainLooper()).post(new ProbeAttachTask(viewGroup, overlay, onLayoutChangeListener));
    }


    private void setupTouchTree(ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        TouchGroup.TouchListener touchListener = new TouchGroup.TouchListener() {
            @Override
            public boolean onTouch(TouchGroup touchGroup, View view, MotionEvent event) {
                TouchTracker.dispatchTouch(TouchTracker.this, event);
                return true;
            }
        };

        new Handler(Looper.getMainLooper()).post(new SafeTask() {
            @Override
            public final void runSafely() {
                TouchTracker.attachTouchListener(viewGroup, touchListener);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        TouchTracker.propagateListener(TouchTracker.this, (ViewGroup) child, onLayoutChangeListener);
                    } else {
                        TouchTracker.attachTouchListener(child, touchListener);
                    }
                }
                viewGroup.removeOnLayoutChangeListener(onLayoutChangeListener);
                viewGroup.addOnLayoutChangeListener(onLayoutChangeListener);
            }
        });
    }

    public static void attachTouchListener(View view, TouchGroup.TouchListener listener) {
        bindTouchListener(view, listener);
    }

    public static void dispatchTouch(TouchTracker tracker, MotionEvent event) {
        tracker.handleTouchEvent(event);
    }

    public static void propagateListener(TouchTracker tracker, ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        tracker.setupTouchTree(viewGroup, onLayoutChangeListener);
    }


        private void handleTouchEvent(MotionEvent event) {
        try {
            MotionEvent clone = MotionEvent.obtain(event);

            TaskExecutor.execute(new SafeTask() {
                @Override
                public final void runSafely() {
                    try {
                        int x = Math.round(clone.getRawX());
                        int y = Math.round(clone.getRawY());

                        if (TouchBounds.contains(x, y)) {
                            long time = AdRequestBuilder.getTimestamp();
                            long uptimeMillis = AdRequestBuilder.getElapsedTime();

                            TouchInfo touchInfo = new TouchInfo(x, y, time, uptimeMillis);
                            TouchTracker.updateTouchInfo(TouchTracker.this, touchInfo);
                        } else {
                            byte offset = (byte) ((android.os.Process.myPid() >> 22) + 23);
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            AdQualityLogger.debug(decodeTouchString(offset, "",
                                            26 - (fraction > 0.0F ? 1 : (fraction == 0.0F ? 0 : -1))).intern(),
                                    decodeTouchString((byte) (Color.argb(0, 0, 0, 0) + 71), "",
                                            ExpandableListView.getPackedPositionChild(0L) + 50).intern()
                                            + x + decodeTouchString((byte) (View.resolveSizeAndState(0, 0, 0) + 60), "",
                                            2 - TextUtils.indexOf("", "")).intern()
                                            + y + decodeTouchString((byte) (123 - TextUtils.getCapsMode("", 0, 0)), "",
                                            Color.alpha(0) + 1).intern());
                        }
                    } catch (Throwable e) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        ErrorReporter.reportError(
                                decodeTouchString((byte) (24 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))), "",
                                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 26).intern(),
                                decodeTouchString((byte) (44 - View.combineMeasuredStates(0, 0)), "",
                                        16 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), e, false);
                    }
                }
            });
        } catch (Throwable e) {
            String tag = decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 26, AndroidCharacter.getMirror('0') - 22,
                    TextUtils.lastIndexOf("", '0') + 264, "", false).intern();
            float length = PointF.length(0.0F, 0.0F);
            ErrorReporter.reportError(tag,
                    decodeString(4 - (length > 0.0F ? 1 : (length == 0.0F ? 0 : -1)),
                            32 - (ViewConfiguration.getTapTimeout() >> 16),
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 256, "", true).intern(), e, false);
        }
    }

    private static String decodeTouchString(byte offset, String encoded, int length) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (DigraphState.LOCK) {
            char[] table = touchTable;
            char key = touchKey;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - offset);
            }
            if (length > 1) {
                DigraphState.index = 0;
                while (true) {
                    int index = DigraphState.index;
                    if (index >= length) {
                        break;
                    }
                    DigraphState.first = source[index];
                    DigraphState.second = source[DigraphState.index + 1];
                    if (DigraphState.first == DigraphState.second) {
                        result[DigraphState.index] = (char) (DigraphState.first - offset);
                        result[DigraphState.index + 1] = (char) (DigraphState.second - offset);
                    } else {
                        DigraphState.firstRow = DigraphState.first / key;
                        DigraphState.firstCol = DigraphState.first % key;
                        DigraphState.secondRow = DigraphState.second / key;
                        DigraphState.secondCol = DigraphState.second % key;
                        if (DigraphState.firstCol == DigraphState.secondCol) {
                            DigraphState.firstRow = D_2.z(DigraphState.firstRow, key, 1, key);
                            DigraphState.secondRow = D_2.z(DigraphState.secondRow, key, 1, key);
                            int firstPos = DigraphState.firstRow * key + DigraphState.firstCol;
                            int secondPos = DigraphState.secondRow * key + DigraphState.secondCol;
                            int pairIndex = DigraphState.index;
                            result[pairIndex] = table[firstPos];
                            result[pairIndex + 1] = table[secondPos];
                        } else if (DigraphState.firstRow == DigraphState.secondRow) {
                            DigraphState.firstCol = D_2.z(DigraphState.firstCol, key, 1, key);
                            DigraphState.secondCol = D_2.z(DigraphState.secondCol, key, 1, key);
                            int firstPos = DigraphState.firstRow * key + DigraphState.firstCol;
                            int secondPos = DigraphState.secondRow * key + DigraphState.secondCol;
                            int pairIndex = DigraphState.index;
                            result[pairIndex] = table[firstPos];
                            result[pairIndex + 1] = table[secondPos];
                        } else {
                            int firstPos = DigraphState.firstRow * key + DigraphState.secondCol;
                            int secondPos = DigraphState.secondRow * key + DigraphState.firstCol;
                            int pairIndex = DigraphState.index;
                            result[pairIndex] = table[firstPos];
                            result[pairIndex + 1] = table[secondPos];
                        }
                    }
                    DigraphState.index += 2;
                }
            }
            decoded = new String(result);
        }
        return decoded;
    }

    private static void bindTouchListener(View view, TouchGroup.TouchListener listener) {
        ViewScanner.scan(view, listener);
    }

    private synchronized void storeTouchInfo(TouchInfo touchInfo) {
        lastTouch = touchInfo;
    }

    public static void updateTouchInfo(TouchTracker tracker, TouchInfo touchInfo) {
        tracker.storeTouchInfo(touchInfo);
    }


        public static synchronized TouchTracker getInstance() {
        if (instance == null) {
            instance = new TouchTracker();
        }
        return instance;
    }

    public synchronized void stop() {
        if (listener != null) {
            for (RelativeLayout v : overlays.keySet()) {
                ViewParent parent = v.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(v);
                }
            }
            overlays.clear();
            ViewTracker.getInstance().removeListener(listener);
            listener = null;
        }
    }

    public synchronized TouchInfo getLastTouch() {
        return lastTouch;
    }

    private static String decodeString(int shift, int length, int offset, String encoded, boolean reverse) {
        char source[] = encoded != null ? encoded.toCharArray() : null;
        synchronized (ByteState.LOCK) {
            char result[] = new char[length];
            ByteState.index = 0;
            while (true) {
                int index = ByteState.index;
                if (index >= length) {
                    break;
                }
                ByteState.current = source[ByteState.index];
                result[ByteState.index] = (char) (offset + ByteState.current);
                ByteState.index += 1;
                result[index] = (char) (result[index] - baseOffset);

            }

            if (shift > 0) {
                ByteState.shift = shift;
                source = new char[length];
                System.arraycopy(result, 0, source, 0, length);
                System.arraycopy(source, 0, result, length - ByteState.shift, ByteState.shift);
                System.arraycopy(source, ByteState.shift, result, 0, length - ByteState.shift);
            }
            if (reverse) {
                source = new char[length];
                ByteState.index = 0;
                while (true) {
                    int index = ByteState.index;
                    if (index >= length) {
                        break;
                    }
                    source[index] = result[(length - index) - 1];
                    ByteState.index += 1;

                }
                result = source;
            }
            return new String(result);
        }
    }

    private static int baseOffset = 160 + 1; }
