package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.D_2;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FairBidBridge extends BridgeBase {

    // State for the control-flow checks; every update keeps it in 0-127
    private static int flowCounter = 1;
    private static int flowIndex;

    private static char decodeRadix = '\u0007';
    private static char cipherKeyC = '\u21cb';
    private static char cipherKeyD = '\u2278';
    private static char cipherKeyA = '\uff2a';
    private static char cipherKeyB = '\u5289';
    private static char[] decodeTable = {};

    public FairBidBridge(String name) {
        super(name);
    }

    private static String fetchCreativeId(ImpressionData impressionData) {
        int step = flowIndex + 3;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            impressionData.getCreativeId();
            throw null;
        }
        String creativeId = impressionData.getCreativeId();
        flowCounter = (flowIndex + 61) % 128;
        return creativeId;
    }

    private static String fetchAdvertiserDomain(ImpressionData impressionData) {
        int step = flowCounter + 117;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            impressionData.getAdvertiserDomain();
            throw null;
        }
        String advertiserDomain = impressionData.getAdvertiserDomain();
        int nextStep = flowIndex + 95;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return advertiserDomain;
    }

    private static String fetchCampaignId(ImpressionData impressionData) {
        flowCounter = (flowIndex + 125) % 128;
        String campaignId = impressionData.getCampaignId();
        int step = flowIndex + 39;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return campaignId;
    }

    private static String fetchRenderingSdkVersion(ImpressionData impressionData) {
        int step = flowIndex + 63;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            impressionData.getRenderingSdkVersion();
            throw null;
        }
        String renderingSdkVersion = impressionData.getRenderingSdkVersion();
        flowCounter = (flowIndex + 93) % 128;
        return renderingSdkVersion;
    }

    private static String fetchRenderingSdk(ImpressionData impressionData) {
        int step = flowCounter + 7;
        flowIndex = step % 128;
        int parity = step % 2;
        String renderingSdk = impressionData.getRenderingSdk();
        if (parity != 0) {
            int trap = 80 / 0;
        }
        return renderingSdk;
    }

    private static String fetchDemandSource(ImpressionData impressionData) {
        flowIndex = (flowCounter + 19) % 128;
        String demandSource = impressionData.getDemandSource();
        flowCounter = (flowIndex + 81) % 128;
        return demandSource;
    }

    private static String fetchVariantId(ImpressionData impressionData) {
        flowCounter = (flowIndex + 59) % 128;
        String variantId = impressionData.getVariantId();
        int step = flowIndex + 103;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 91 / 0;
        }
        return variantId;
    }

    private static MediationManager fetchMediationManager() {
        flowCounter = (flowIndex + 31) % 128;
        MediationManager instance = MediationManager.Companion.getInstance();
        int step = flowIndex + 75;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return instance;
    }

    public static MediationManager getMediationManager() {
        int step = flowIndex + 55;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            fetchMediationManager();
            throw null;
        }
        MediationManager manager = fetchMediationManager();
        int nextStep = flowIndex + 47;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 41 / 0;
        }
        return manager;
    }

    public static String getCampaignId(ImpressionData impressionData) {
        flowCounter = (flowIndex + 63) % 128;
        String campaignId = fetchCampaignId(impressionData);
        int step = flowCounter + 83;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return campaignId;
    }

    public static String getAdvertiserDomain(ImpressionData impressionData) {
        flowCounter = (flowIndex + 17) % 128;
        String advertiserDomain = fetchAdvertiserDomain(impressionData);
        flowIndex = (flowCounter + 63) % 128;
        return advertiserDomain;
    }

    public static double getNetPayout(ImpressionData impressionData) {
        int step = flowIndex + 113;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            fetchNetPayout(impressionData);
            throw null;
        }
        return fetchNetPayout(impressionData);
    }

    private static PlacementType fetchPlacementType(ImpressionData impressionData) {
        flowIndex = (flowCounter + 71) % 128;
        PlacementType placementType = impressionData.getPlacementType();
        flowIndex = (flowCounter + 27) % 128;
        return placementType;
    }

    public static PlacementType getPlacementType(ImpressionData impressionData) {
        flowIndex = (flowCounter + 123) % 128;
        PlacementType placementType = fetchPlacementType(impressionData);
        int step = flowCounter + 7;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return placementType;
    }

    public static Constants.AdType getAdType(Placement placement) {
        int step = flowCounter + 103;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            fetchAdType(placement);
            throw null;
        }
        Constants.AdType adType = fetchAdType(placement);
        flowIndex = (flowCounter + 29) % 128;
        return adType;
    }

    public static String getRenderingSdk(ImpressionData impressionData) {
        flowIndex = (flowCounter + 37) % 128;
        String renderingSdk = fetchRenderingSdk(impressionData);
        flowIndex = (flowCounter + 113) % 128;
        return renderingSdk;
    }

    public static PlacementType toPlacementType(Constants.AdType adType) {
        flowCounter = (flowIndex + 43) % 128;
        PlacementType placementType = convertToPlacementType(adType);
        int step = flowCounter + 33;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return placementType;
    }

    public static PlacementsHandler getPlacementsHandler(MediationManager mediationManager) {
        int step = flowIndex + 125;
        flowCounter = step % 128;
        int parity = step % 2;
        PlacementsHandler placementsHandler = fetchPlacementsHandler(mediationManager);
        if (parity == 0) {
            int trap = 94 / 0;
        }
        return placementsHandler;
    }

    private static boolean checkStarted() {
        int step = flowIndex + 21;
        flowCounter = step % 128;
        boolean started;
        if (step % 2 == 0) {
            started = FairBid.assertStarted();
            int trap = 99 / 0;
        } else {
            started = FairBid.assertStarted();
        }
        return started;
    }

    private static double fetchNetPayout(ImpressionData impressionData) {
        flowCounter = (flowIndex + 101) % 128;
        double netPayout = impressionData.getNetPayout();
        int step = flowIndex + 93;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 12 / 0;
        }
        return netPayout;
    }

    public static String getCreativeId(ImpressionData impressionData) {
        flowIndex = (flowCounter + 27) % 128;
        String creativeId = fetchCreativeId(impressionData);
        int step = flowCounter + 71;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return creativeId;
    }

    public static boolean isStarted() {
        flowIndex = (flowCounter + 95) % 128;
        boolean started = checkStarted();
        flowIndex = (flowCounter + 109) % 128;
        return started;
    }

    public static String getStore(FairBid.AdsConfig adsConfig) {
        int step = flowCounter + 85;
        flowIndex = step % 128;
        int parity = step % 2;
        String store = fetchStore(adsConfig);
        if (parity != 0) {
            int trap = 19 / 0;
        }
        flowCounter = (flowIndex + 97) % 128;
        return store;
    }

    public static String getAppId(FairBid.AdsConfig adsConfig) {
        int step = flowCounter + 113;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            fetchAppId(adsConfig);
            throw null;
        }
        return fetchAppId(adsConfig);
    }

    public static void registerInterstitialListener(InterstitialListener interstitialListener) {
        int step = flowCounter + 101;
        flowIndex = step % 128;
        int parity = step % 2;
        applyInterstitialListener(interstitialListener);
        if (parity != 0) {
            throw null;
        }
        flowCounter = (flowIndex + 49) % 128;
    }

    public static Constants.AdType parseAdType(String adTypeString) {
        flowIndex = (flowCounter + 87) % 128;
        Constants.AdType adType = resolveAdType(adTypeString);
        flowIndex = (flowCounter + 13) % 128;
        return adType;
    }

    public static String getRenderingSdkVersion(ImpressionData impressionData) {
        int step = flowCounter + 31;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            fetchRenderingSdkVersion(impressionData);
            throw null;
        }
        String renderingSdkVersion = fetchRenderingSdkVersion(impressionData);
        flowCounter = (flowIndex + 17) % 128;
        return renderingSdkVersion;
    }

    private static Constants.AdType resolveAdType(String adTypeString) {
        int hashCode = adTypeString.hashCode();
        int typeIndex = 0;
        switch (hashCode) {
            case -1372958932:
                if (adTypeString.equals(decipherString("",
                        TextUtils.getTrimmedLength("") + 12).intern())) {
                    int step = flowIndex + 33;
                    flowCounter = step % 128;
                    if (step % 2 == 0) {
                        typeIndex = 5;
                        break;
                    }
                    typeIndex = 2;
                    break;
                }
                typeIndex = -1;
                break;
            case 433141802:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (adTypeString.equals(decipherString("",
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 6).intern())) {
                        break;
                    }
                    typeIndex = -1;
                    break;
                }
            case 543046670:
                if (adTypeString.equals(decipherString("", Color.rgb(0, 0, 0) + 16777224)
                        .intern())) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = -1;
                break;
            case 1951953708:
                if (adTypeString.equals(decipherString("", 6 - (android.os.Process.myTid() >> 22))
                        .intern())) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        if (typeIndex != 0) {
            if (typeIndex != 1) {
                if (typeIndex != 2) {
                    if (typeIndex != 3) {
                        flowCounter = (flowIndex + 109) % 128;
                        return null;
                    }
                    return Constants.AdType.REWARDED;
                }
                return Constants.AdType.INTERSTITIAL;
            }
            return Constants.AdType.BANNER;
        }
        return Constants.AdType.UNKNOWN;
    }

    private static PlacementsHandler fetchPlacementsHandler(MediationManager mediationManager) {
        int step = flowIndex + 85;
        flowCounter = step % 128;
        int parity = step % 2;
        PlacementsHandler placementsHandler = mediationManager.getPlacementsHandler();
        if (parity == 0) {
            int trap = 83 / 0;
        }
        return placementsHandler;
    }

    public static String getDemandSource(ImpressionData impressionData) {
        flowIndex = (flowCounter + 101) % 128;
        String demandSource = fetchDemandSource(impressionData);
        flowCounter = (flowIndex + 99) % 128;
        return demandSource;
    }

    public static String getVariantId(ImpressionData impressionData) {
        flowCounter = (flowIndex + 23) % 128;
        String variantId = fetchVariantId(impressionData);
        int step = flowCounter + 23;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return variantId;
    }

    @Override
    public final Class findClass(String className) {
        int step = flowCounter + 31;
        flowIndex = step % 128;
        int classIndex = 2;
        if (step % 2 != 0) {
            className.hashCode();
            throw null;
        }
        switch (className.hashCode()) {
            case -2041833493:
                {
                    float length = PointF.length(0.0F, 0.0F);
                    if (className.equals(unscrambleLookup((byte) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 73),
                            "", 11 - Color.blue(0)).intern())) {
                        int branchStep = flowIndex + 49;
                        flowCounter = branchStep % 128;
                        classIndex = branchStep % 2 == 0 ? 67 : 16;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case -1598046662:
                if (className.equals(unscrambleLookup((byte) (83 - TextUtils.lastIndexOf("", '0', 0)),
                        "",
                        15 - View.MeasureSpec.getSize(0)).intern())) {
                    classIndex = 4;
                    break;
                }
                classIndex = -1;
                break;
            case -1115843213:
                if (className.equals(decipherString("",
                        14 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                    classIndex = 9;
                    break;
                }
                classIndex = -1;
                break;
            case -847426041:
                {
                    if (!className.equals(decipherString("",
                            Color.blue(0) + 20).intern())) {
                        classIndex = -1;
                        break;
                    }
                    int branchStep = flowIndex + 117;
                    flowCounter = branchStep % 128;
                    classIndex = branchStep % 2 == 0 ? 41 : 17;
                    break;
                }
            case -498060603:
                {
                    if (!className.equals(unscrambleLookup((byte) (59 - View.getDefaultSize(0, 0)),
                            "",
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 9).intern())) {
                        classIndex = -1;
                        break;
                    }
                    int branchStep = flowCounter + 7;
                    flowIndex = branchStep % 128;
                    classIndex = branchStep % 2 != 0 ? 111 : 6;
                    break;
                }
            case -368841467:
                if (className.equals(unscrambleLookup((byte) (ExpandableListView.getPackedPositionGroup(0L) + 46),
                        "",
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8).intern())) {
                    classIndex = 14;
                    break;
                }
                classIndex = -1;
                break;
            case -174936018:
                if (className.equals(decipherString("",
                        8 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                    flowCounter = (flowIndex + 119) % 128;
                    classIndex = 12;
                    break;
                }
                classIndex = -1;
                break;
            case 99044255:
                if (className.equals(unscrambleLookup((byte) TextUtils.indexOf("", "", 0),
                        "",
                        13 - (KeyEvent.getMaxKeyCode() >> 16)).intern())) {
                    int branchStep = flowCounter + 117;
                    flowIndex = branchStep % 128;
                    classIndex = branchStep % 2 != 0 ? 58 : 11;
                    break;
                }
                classIndex = -1;
                break;
            case 438795617:
                if (className.equals(decipherString("",
                        14 - (android.os.Process.myPid() >> 22)).intern())) {
                    classIndex = 15;
                    break;
                }
                classIndex = -1;
                break;
            case 578208537:
                if (className.equals(decipherString("",
                        7 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    classIndex = 0;
                    break;
                }
                classIndex = -1;
                break;
            case 769047372:
                if (className.equals(decipherString("",
                        (ViewConfiguration.getScrollBarSize() >> 8) + 12).intern())) {
                    flowIndex = (flowCounter + 11) % 128;
                    classIndex = 10;
                    break;
                }
                classIndex = -1;
                break;
            case 806552769:
                if (!className.equals(unscrambleLookup((byte) (53 - (ViewConfiguration.getEdgeSlop() >> 16)),
                        "",
                        10 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                    classIndex = -1;
                    break;
                }
                classIndex = 13;
                break;
            case 1062384924:
                {
                    byte shiftValue = (byte) (Color.red(0) + 107);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (className.equals(unscrambleLookup(shiftValue,
                            "",
                            18 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern())) {
                        classIndex = 5;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1212533506:
                if (className.equals(decipherString("",
                        MotionEvent.axisFromString("") + 17).intern())) {
                    flowCounter = (flowIndex + 41) % 128;
                    classIndex = 8;
                    break;
                }
                classIndex = -1;
                break;
            case 1297340448:
                if (className.equals(decipherString("",
                        20 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())) {
                    int branchStep = flowIndex + 51;
                    flowCounter = branchStep % 128;
                    classIndex = branchStep % 2 == 0 ? 63 : 7;
                    break;
                }
                classIndex = -1;
                break;
            case 1775008410:
                if (className.equals(decipherString("",
                        10 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
                    classIndex = 18;
                    break;
                }
                classIndex = -1;
                break;
            case 1884304309:
                {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (className.equals(unscrambleLookup((byte) (7 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                            "",
                            15 - TextUtils.indexOf("", '0', 0)).intern())) {
                        classIndex = 1;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1955869213:
                {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (className.equals(decipherString("",
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 5).intern())) {
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            case 1969669106:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int sign = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
                    classIndex = 3;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (className.equals(unscrambleLookup((byte) (sign + 3), "",
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 8).intern())) {
                        flowIndex = (flowCounter + 119) % 128;
                        break;
                    }
                    classIndex = -1;
                    break;
                }
            default:
                classIndex = -1;
                break;
        }
        switch (classIndex) {
            case 0:
                return FairBid.class;
            case 1:
                return MediationManager.class;
            case 2:
                return Constants.AdType.class;
            case 3:
                return FairBid.AdsConfig.class;
            case 4:
                return MediationConfig.class;
            case 5:
                return PlacementsHandler.class;
            case 6:
                return Placement.class;
            case 7:
                return InterstitialListener.class;
            case 8:
                return RewardedListener.class;
            case 9:
                return ImpressionData.class;
            case 10:
                return Interstitial.class;
            case 11:
                return PlacementType.class;
            case 12:
                return Rewarded.class;
            case 13:
                return ShowOptions.class;
            case 14:
                return CachedAd.class;
            case 15:
                return NetworkAdapter.class;
            case 16:
                return AdapterPool.class;
            case 17:
                return AdapterConfiguration.class;
            case 18:
                return EventStream.class;
            default:
                return null;
        }
    }

    @Override
    public final String getFieldValue() {
        int step = flowIndex + 93;
        flowCounter = step % 128;
        int parity = step % 2;
        try {
            Field field = parity == 0
                    ? FairBid.class.getDeclaredField(decipherString("",
                    -16777205 >> Color.rgb(0, 1, 1)).intern())
                    : FairBid.class.getDeclaredField(decipherString("",
                    -16777205 - Color.rgb(0, 0, 0)).intern());
            return (String) field.get(null);
        } catch (Exception e) {
            try {
                return ReflectionHolder.getInstance().getDelegate().getStaticField(
                        FairBid.class,
                        unscrambleLookup((byte) (KeyEvent.keyCodeFromString("") + 116),
                                "",
                                23 - View.MeasureSpec.getSize(0)).intern());
            } catch (Exception e1) {
                return null;
            }
        }
    }

    private static void applyInterstitialListener(InterstitialListener interstitialListener) {
        int step = flowCounter + 99;
        flowIndex = step % 128;
        int parity = step % 2;
        Interstitial.setInterstitialListener(interstitialListener);
        if (parity != 0) {
            int trap = 77 / 0;
        }
        int nextStep = flowIndex + 109;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    public static void registerRewardedListener(RewardedListener rewardedListener) {
        int step = flowCounter + 81;
        flowIndex = step % 128;
        int parity = step % 2;
        applyRewardedListener(rewardedListener);
        if (parity != 0) {
            throw null;
        }
        int nextStep = flowIndex + 23;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    public static String getPlacementName(Placement placement) {
        int step = flowIndex + 45;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            fetchPlacementName(placement);
            throw null;
        }
        String name = fetchPlacementName(placement);
        int nextStep = flowIndex + 71;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 44 / 0;
        }
        return name;
    }

    // Digraph substitution decoding over decodeTable
    private static String unscrambleLookup(byte shiftValue, String data, final int size) {

        char[] chars = data == null
                ? null
                : data.toCharArray();

        final char[] dictionary;
        final char[] eDataArray;
        final char[] input = chars;
        synchronized (DecodeState.lock) {

            dictionary = decodeTable;
            final char base = decodeRadix;

            final char[] encoded = new char[size];
            if (size % 2 != 0) {
                final int lastIndex = size - 1;
                encoded[lastIndex] = (char) (input[lastIndex] - shiftValue);
            }
            if (size > 1) {

                for (DecodeState.index = 0; DecodeState.index < (size / 2) * 2; DecodeState.index += 2) {
                    DecodeState.first = input[DecodeState.index];
                    DecodeState.second = input[DecodeState.index + 1];
                    if (DecodeState.first == DecodeState.second) {
                        encoded[DecodeState.index] = (char) (DecodeState.first - shiftValue);
                        encoded[DecodeState.index + 1] = (char) (DecodeState.second - shiftValue);
                    } else {
                        DecodeState.firstRow = DecodeState.first / base;
                        DecodeState.firstCol = DecodeState.first % base;
                        DecodeState.secondRow = DecodeState.second / base;
                        DecodeState.secondCol = DecodeState.second % base;
                        if (DecodeState.firstCol == DecodeState.secondCol) {
                            DecodeState.firstRow = D_2.z(DecodeState.firstRow, base, 1, base);
                            DecodeState.secondRow = D_2.z(DecodeState.secondRow, base, 1, base);
                            encoded[DecodeState.index] = dictionary[DecodeState.firstCol + DecodeState.firstRow * base];
                            encoded[DecodeState.index + 1] = dictionary[DecodeState.secondCol + DecodeState.secondRow * base];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstCol = D_2.z(DecodeState.firstCol, base, 1, base);
                            DecodeState.secondCol = D_2.z(DecodeState.secondCol, base, 1, base);
                            encoded[DecodeState.index] = dictionary[DecodeState.firstCol + DecodeState.firstRow * base];
                            encoded[DecodeState.index + 1] = dictionary[DecodeState.secondCol + DecodeState.secondRow * base];
                        } else {
                            encoded[DecodeState.index] = dictionary[DecodeState.secondCol + DecodeState.firstRow * base];
                            encoded[DecodeState.index + 1] = dictionary[DecodeState.firstCol + DecodeState.secondRow * base];
                        }
                    }
                }
            }

            eDataArray = encoded;
        }

        return new String(eDataArray);
    }

    public static List getAdapterConfigurations(MediationConfig mediationConfig) {
        int step = flowIndex + 19;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            fetchAdapterConfigurations(mediationConfig);
            throw null;
        }
        return fetchAdapterConfigurations(mediationConfig);
    }

    @Override
    public final Map<String, BridgeBase.Handler2> getFunctionTable() {
        HashMap<String, BridgeBase.Handler2> functionTable = new HashMap<>();

        functionTable.put(decipherString("",
                27 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getMediationManager();
            }
        });
        functionTable.put(decipherString("",
                Color.alpha(0) + 22).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.toPlacementType((Constants.AdType) arguments.get(0));
            }
        });
        float complexToFloat = TypedValue.complexToFloat(0);
        functionTable.put(unscrambleLookup((byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 27),
                "",
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 30).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getPlacementType((ImpressionData) arguments.get(0));
            }
        });
        functionTable.put(decipherString("",
                (ViewConfiguration.getEdgeSlop() >> 16) + 29).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getRenderingSdk((ImpressionData) arguments.get(0));
            }
        });
        functionTable.put(unscrambleLookup((byte) (9 - Color.alpha(0)),
                "",
                36 - Color.alpha(0)).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getRenderingSdkVersion((ImpressionData) arguments.get(0));
            }
        });
        functionTable.put(unscrambleLookup((byte) (View.resolveSize(0, 0) + 62),
                "",
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 29).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getDemandSource((ImpressionData) arguments.get(0));
            }
        });
        functionTable.put(unscrambleLookup((byte) (ExpandableListView.getPackedPositionChild(0L) + 36),
                "",
                26 - KeyEvent.getDeadChar(0, 0)).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getVariantId((ImpressionData) arguments.get(0));
            }
        });
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        functionTable.put(decipherString("",
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 27).intern(),
                new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getNetPayout((ImpressionData) arguments.get(0));
            }
        });
        functionTable.put(unscrambleLookup((byte) (6 - (ViewConfiguration.getTapTimeout() >> 16)),
                "",
                27 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getCreativeId((ImpressionData) arguments.get(0));
            }
        });
        functionTable.put(decipherString("",
                Drawable.resolveOpacity(0, 0) + 33).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getAdvertiserDomain((ImpressionData) arguments.get(0));
            }
        });
        functionTable.put(unscrambleLookup((byte) (5 - View.resolveSize(0, 0)),
                "",
                (byte) KeyEvent.getModifierMetaStateMask() + 28).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getCampaignId((ImpressionData) arguments.get(0));
            }
        });

        functionTable.put(decipherString("",
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 8).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getAppId((FairBid.AdsConfig) arguments.get(0));
            }
        });
        functionTable.put(decipherString("", TextUtils.indexOf("", "", 0, 0) + 8).intern(),
                new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getStore((FairBid.AdsConfig) arguments.get(0));
            }
        });

        functionTable.put(unscrambleLookup((byte) ((android.os.Process.myPid() >> 22) + 25),
                "",
                (ViewConfiguration.getPressedStateDuration() >> 16) + 24).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getAdapterConfigurations((MediationConfig) arguments.get(0));
            }
        });

        // Placement

        functionTable.put(decipherString("",
                (byte) KeyEvent.getModifierMetaStateMask() + 19).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getAdType((Placement) arguments.get(0));
            }
        });
        functionTable.put(decipherString("",
                15 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getPlacementName((Placement) arguments.get(0));
            }
        });

        // MediationManager

        functionTable.put(decipherString("",
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.getPlacementsHandler((MediationManager) arguments.get(0));
            }
        });

        // Utils

        functionTable.put(unscrambleLookup((byte) (Color.red(0) + 124), "",
                12 - TextUtils.lastIndexOf("", '0', 0)).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.parseAdType((String) arguments.get(0));
            }
        });

        // Interstitial

        functionTable.put(decipherString("",
                Gravity.getAbsoluteGravity(0, 0) + 23).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                FairBidBridge.registerInterstitialListener((InterstitialListener) arguments.get(0));
                return null;
            }
        });

        // Rewarded

        functionTable.put(unscrambleLookup((byte) (64 - (ViewConfiguration.getTapTimeout() >> 16)),
                "",
                (ViewConfiguration.getTouchSlop() >> 8) + 19).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                FairBidBridge.registerRewardedListener((RewardedListener) arguments.get(0));
                return null;
            }
        });

        // FairBid

        functionTable.put(unscrambleLookup((byte) (TextUtils.indexOf("", '0', 0, 0) + 119),
                "",
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 13).intern(), new BridgeBase.Handler2() {
            @Override
            public final Object handle(List<Object> arguments, AdCallback adCallback) {
                return FairBidBridge.isStarted();
            }
        });

        int step = flowCounter + 79;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return functionTable;
    }

    private static String fetchStore(FairBid.AdsConfig adsConfig) {
        int step = flowCounter + 67;
        flowIndex = step % 128;
        int parity = step % 2;
        String store = adsConfig.store;
        if (parity != 0) {
            throw null;
        }
        return store;
    }

    private static Constants.AdType fetchAdType(Placement placement) {
        int step = flowIndex + 91;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            placement.getAdType();
            throw null;
        }
        Constants.AdType adType = placement.getAdType();
        flowCounter = (flowIndex + 125) % 128;
        return adType;
    }

    private static List<AdapterConfiguration> fetchAdapterConfigurations(MediationConfig mediationConfig) {
        int step = flowIndex + 71;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            mediationConfig.getAdapterConfigurations();
            throw null;
        }
        return mediationConfig.getAdapterConfigurations();
    }

    // Decrypts an embedded string with a 16-round TEA-style block cipher over char pairs
    private static String decipherString(String key, final int length) {

        char[] chars = key == null
                ? null
                : key.toCharArray();

        final char[] eDataArray;
        final char[] input = chars;
        synchronized (CipherState.lock) {

            eDataArray = new char[input.length];

            CipherState.index = 0;
            char[] block = new char[2];
            while (CipherState.index < input.length) {

                block[0] = input[CipherState.index];
                block[1] = input[CipherState.index + 1];

                int k = 0;
                int sum = 58224;

                while (k < 16) {

                    block[1] = (char) (block[1] - ((block[0] + sum) ^ ((block[0] << 4) + cipherKeyD) ^ ((block[0] >>> 5) + cipherKeyC)));

                    block[0] = (char) (block[0] - ((block[1] + sum) ^ ((block[1] << 4) + cipherKeyB) ^ ((block[1] >>> 5) + cipherKeyA)));
                    sum -= 40503;

                    k++;
                }

                eDataArray[CipherState.index] = block[0];
                eDataArray[CipherState.index + 1] = block[1];
                CipherState.index += 2;
            }

            return new String(eDataArray, 0, length);
        }
    }

    private static PlacementType convertToPlacementType(Constants.AdType adType) {
        int step = flowIndex + 53;
        flowCounter = step % 128;
        int parity = step % 2;
        PlacementType placementType = adType.getPlacementType();
        if (parity == 0) {
            int trap = 86 / 0;
        }
        return placementType;
    }

    private static String fetchAppId(FairBid.AdsConfig adsConfig) {
        flowIndex = (flowCounter + 7) % 128;
        String appId = adsConfig.appId;
        flowCounter = (flowIndex + 95) % 128;
        return appId;
    }

    private static String fetchPlacementName(Placement placement) {
        int step = flowIndex + 65;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            placement.getName();
            throw null;
        }
        String name = placement.getName();
        flowCounter = (flowIndex + 103) % 128;
        return name;
    }

    private static void applyRewardedListener(RewardedListener rewardedListener) {
        flowIndex = (flowCounter + 5) % 128;
        Rewarded.setRewardedListener(rewardedListener);
        flowCounter = (flowIndex + 61) % 128;
    }
}
