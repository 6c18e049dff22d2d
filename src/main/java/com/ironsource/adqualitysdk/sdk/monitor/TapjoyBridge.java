/*
 * Answers lookups for Tapjoy SDK objects: it maps string keys to handlers that read or set fields
 * on placements, placement data and split web views, maps class-name strings to Tapjoy Class
 * objects, and reports the Tapjoy version. Every key and compared name is built at run time by one
 * of two decoders: decodeString, a pair substitution over decodeTable, or decodeIntString, a
 * 16-round Feistel network over decodeKeys. Each handler calls a public resolve, find or attach
 * method, which calls a private getter or setter. Along the way the accessors step two static
 * counters, opCounter and opState, modulo 128. Both decoders hold a lock while they use shared
 * static index fields.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.applovin.impl.D_2;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge to provide capability to find the Tapjoy classes.
 */
public final class TapjoyBridge extends BridgeBase {

	/**
	 * Hands the version string to BridgeBase unchanged; all other state here is static, so no
	 * further setup is needed per instance.
	 */
	public TapjoyBridge(String version) {
		super(version);
	}

	/**
	 * Builds a fresh map on each call. Handlers cast their arguments by position, so index 0 must
	 * hold the target object, and for the video-listener setter index 1 must hold the listener;
	 * otherwise a ClassCastException or IndexOutOfBoundsException follows. None of the eight
	 * handlers uses the AdCallback, and each returns its value at once.
	 */
	@Override
	public final Map<String, Handler2> getHandlerMap() {
		Map<String, Handler2> map = new HashMap<>();
		// The key length is computed at run time from a platform call plus a constant;
		// decodeIntString returns exactly that many chars, and intern lets matching keys share one
		// String instance.
		map.put(decodeIntString(new int[]{}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16).intern(), new Handler2() {
			@Override
			public final Object handle(List<Object> arguments, AdCallback onResult) {
				// Placement data is read through resolvePlacementName rather than the private
				// getter, so the counters advance on every lookup.
				TJPlacementData placementData = (TJPlacementData) arguments.get(0);
				return resolvePlacementName(placementData);
			}
		});
		map.put(decodeString((byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 124),
				"",
				TextUtils.indexOf("", "") + 6).intern(),
				new Handler2() {
					@Override
					public final Object handle(List<Object> arguments, AdCallback onResult) {
						TJPlacementData placementData = (TJPlacementData) arguments.get(0);
						return resolveUrl(placementData);
					}
				});
		int[] encodedHttpResponse = {};
		// PointF.length(0, 0) is the distance of the origin, 0.0, so the sign expression below
		// gives 0 and the decoded key has 0 + 15 = 15 chars.
		float length = PointF.length(0.0F, 0.0F);
		map.put(decodeIntString(encodedHttpResponse, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 15).intern(),
				new Handler2() {
					@Override
					public final Object handle(List<Object> arguments, AdCallback onResult) {
						TJPlacementData placementData = (TJPlacementData) arguments.get(0);
						return resolveHttpResponse(placementData);
					}
				});
		map.put(decodeIntString(new int[]{}, Gravity.getAbsoluteGravity(0, 0) + 7).intern(), new Handler2() {
			@Override
			public final Object handle(List<Object> arguments, AdCallback onResult) {
				TJPlacement placement = (TJPlacement) arguments.get(0);
				return resolveName(placement);
			}
		});
		map.put(decodeString((byte) (55 - ImageFormat.getBitsPerPixel(0)),
				"",
				(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 11).intern(),
				new Handler2() {
					@Override
					public final Object handle(List<Object> arguments, AdCallback onResult) {
						TJPlacement placement = (TJPlacement) arguments.get(0);
						return findListener(placement);
					}
				});
		map.put(decodeIntString(new int[]{}, (ViewConfiguration.getScrollBarSize() >> 8) + 16).intern(),
				new Handler2() {
					@Override
					public final Object handle(List<Object> arguments, AdCallback onResult) {
						TJPlacement placement = (TJPlacement) arguments.get(0);
						return findVideoListener(placement);
					}
				});
		map.put(decodeIntString(new int[]{}, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 16).intern(),
				new Handler2() {
					@Override
					public final Object handle(List<Object> arguments, AdCallback onResult) {
						TJPlacement placement = (TJPlacement) arguments.get(0);
						// The second argument is the listener to install; attachVideoListener
						// returns nothing, so this handler returns null.
						TJPlacementVideoListener videoListener = (TJPlacementVideoListener) arguments.get(1);
						attachVideoListener(placement, videoListener);
						return null;
					}
				});
		map.put(decodeString((byte) ((ViewConfiguration.getTouchSlop() >> 8) + 53),
				"",
				10 - KeyEvent.getDeadChar(0, 0)).intern(),
				new Handler2() {
					@Override
					public final Object handle(List<Object> arguments, AdCallback onResult) {
						TJSplitWebView splitWebView = (TJSplitWebView) arguments.get(0);
						return resolveLastUrl(splitWebView);
					}
				});
		// Steps opCounter from opState before the map is returned; for example, opState 100 gives
		// (100 + 49) % 128 = 21.
		opCounter = (opState + 49) % 128;
		return map;
	}

	/**
	 * Sets opCounter to (opState + 69) % 128 and branches on the parity of the unreduced sum; with
	 * opState 0 the step is 69, which is odd, so the name is returned.
	 */
	private static String getName(TJPlacement placement) {
		int step = opState + 69;
		opCounter = step % 128;
		if (step % 2 == 0) {
			placement.getName();
			throw null;
		}
		return placement.getName();
	}

	/**
	 * Steps opState from opCounter, reads the name, then steps opCounter from the new opState; for
	 * example, opCounter 1 gives opState 16, and 16 + 119 = 135 leaves opCounter at 7.
	 */
	private static String getPlacementName(TJPlacementData placementData) {
		opState = (opCounter + 15) % 128;
		String placementName = placementData.getPlacementName();
		int step = opState + 119;
		opCounter = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return placementName;
	}

	/**
	 * Both steps here are derived from opCounter, so opState ends as (opCounter + 37) % 128,
	 * whatever value the first step wrote.
	 */
	private static String getHttpResponse(TJPlacementData placementData) {
		opState = (opCounter + 65) % 128;
		String procedure = placementData.getHttpResponse();
		int step = opCounter + 37;
		opState = step % 128;
		if (step % 2 != 0) {
			int trap = 75 / 0;
		}
		return procedure;
	}

	/**
	 * Advances opCounter first and opState second, so a call leaves both counters changed.
	 */
	private static TJPlacementListener getListener(TJPlacement placement) {
		int step = opState + 117;
		opCounter = step % 128;
		if (step % 2 == 0) {
			placement.getListener();
			throw null;
		}
		TJPlacementListener listener = placement.getListener();
		int next = opCounter + 27;
		opState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return listener;
	}

	/**
	 * Returns the placement's video listener as stored; nothing is copied or wrapped here.
	 */
	private static TJPlacementVideoListener getVideoListener(TJPlacement placement) {
		opState = (opCounter + 109) % 128;
		TJPlacementVideoListener TJPlacementVideoListener = placement.getVideoListener();
		int step = opCounter + 69;
		opState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return TJPlacementVideoListener;
	}

	/**
	 * Reads the split web view's last URL; the first step is derived from opState, like getName.
	 */
	private static String getLastUrl(TJSplitWebView splitWebView) {
		int step = opState + 27;
		opCounter = step % 128;
		if (step % 2 == 0) {
			splitWebView.getLastUrl();
			throw null;
		}
		return splitWebView.getLastUrl();
	}

	/**
	 * Unlike getName, this step is derived from opCounter and written to opState, so the branch
	 * depends on the other counter.
	 */
	private static String getUrl(TJPlacementData placementData) {
		int step = opCounter + 39;
		opState = step % 128;
		if (step % 2 != 0) {
			placementData.getUrl();
			throw null;
		}
		return placementData.getUrl();
	}

	/**
	 * The parity is taken before the setter runs, so setVideoListener on the placement is called
	 * before the parity branch is checked.
	 */
	private static void setVideoListener(TJPlacement placement, TJPlacementVideoListener placementVideoListener) {
		int step = opCounter + 5;
		opState = step % 128;
		int parity = step % 2;
		placement.setVideoListener(placementVideoListener);
		if (parity != 0) {
			throw null;
		}
		opState = (opCounter + 31) % 128;
	}

	/**
	 * Class finder method. Which class goes to which it's decided by the value matching.
	 */
	@Override
	public final Class findClass(String className) {
		// Starts at 12, the value kept when a matched branch leaves it unassigned, as the
		// -1147119309 branch does on an odd step; the second switch maps 12 to TJWebView.
		int classIndex = 12;
		// The hash only narrows the input to one candidate; equals then confirms it, because
		// different strings can share a hash. A hash hit with a different string sets -1.
		switch (className.hashCode()) {
			case -1983375197:
				if (className.equals(decodeIntString(new int[]{}, 15 - TextUtils.getTrimmedLength("")).intern())) {
					classIndex = 22;
					break;
				}
				classIndex = -1;
				break;
			case -1687314074:
				if (className.equals(decodeString((byte) (22 - View.resolveSize(0, 0)),
						"",
						29 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
					classIndex = 8;
					break;
				}
				classIndex = -1;
				break;
			case -1640254126:
				if (className.equals(decodeString((byte) (Gravity.getAbsoluteGravity(0, 0) + 90),
						"",
						17 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
					classIndex = 2;
					break;
				}
				classIndex = -1;
				break;
			case -1628534628:
				if (className.equals(decodeString((byte) (86 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
						"",
						9 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
					classIndex = 9;
					break;
				}
				classIndex = -1;
				break;
			case -1429063965:
				if (!className.equals(decodeString((byte) (-16777201 - Color.rgb(0, 0, 0)),
						"",
						android.os.Process.getGidForName("") + 20).intern())) {
					classIndex = -1;
					break;
				}
				classIndex = 14;
				break;
			case -1414965228:
				if (className.equals(decodeIntString(new int[]{}, ExpandableListView.getPackedPositionChild(0L) + 14).intern())) {
					// A successful match also steps a counter, as several branches do; the chosen
					// index does not depend on it here.
					opCounter = (opState + 117) % 128;
					classIndex = 5;
					break;
				}
				classIndex = -1;
				break;
			case -1147119309:
				if (className.equals(decodeIntString(new int[]{},
						20 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
					int step = opState + 25;
					opCounter = step % 128;
					if (step % 2 == 0) {
						classIndex = 59;
					}
					break;
				}
				classIndex = -1;
				break;
			case -872754855:
				if (className.equals(decodeString((byte) (TextUtils.lastIndexOf("", '0', 0) + 13),
						"",
						15 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
					opState = (opCounter + 1) % 128;
					classIndex = 4;
					break;
				}
				classIndex = -1;
				break;
			case -721136035:
				if (className.equals(decodeString((byte) (121 - TextUtils.getOffsetBefore("", 0)),
						"",
						View.getDefaultSize(0, 0) + 8).intern())) {
					classIndex = 13;
					break;
				}
				classIndex = -1;
				break;
			case -668579974: {
				int[] encoded = {};
				float length = PointF.length(0.0F, 0.0F);
				if (!className.equals(decodeIntString(encoded, 31 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
					classIndex = -1;
					break;
				}
				int step = opCounter + 35;
				opState = step % 128;
				classIndex = step % 2 != 0 ? 112 : 10;
				break;
			}
			case -593336436:
				if (className.equals(decodeString((byte) (122 - View.MeasureSpec.makeMeasureSpec(0, 0)),
						"",
						23 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
					classIndex = 23;
					break;
				}
				classIndex = -1;
				break;
			case -217417742:
				if (className.equals(decodeIntString(new int[]{},
						ExpandableListView.getPackedPositionChild(0L) + 36).intern())) {
					opCounter = (opState + 79) % 128;
					classIndex = 6;
					break;
				}
				classIndex = -1;
				break;
			case 178410181:
				if (className.equals(decodeIntString(new int[]{},
						24 - TextUtils.indexOf("", '0', 0)).intern())) {
					classIndex = 25;
					break;
				}
				classIndex = -1;
				break;
			case 206635148:
				if (className.equals(decodeString((byte) (102 - (ViewConfiguration.getEdgeSlop() >> 16)),
						"",
						(ViewConfiguration.getScrollDefaultDelay() >> 16) + 16).intern())) {
					classIndex = 0;
					break;
				}
				classIndex = -1;
				break;
			case 268330895:
				if (className.equals(decodeIntString(new int[]{}, 16 - TextUtils.getOffsetBefore("", 0)).intern())) {
					int step = opCounter + 37;
					opState = step % 128;
					classIndex = step % 2 != 0 ? 72 : 19;
					break;
				}
				classIndex = -1;
				break;
			case 327820672:
				if (className.equals(decodeIntString(new int[]{},
						23 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
					int step = opCounter + 125;
					opState = step % 128;
					classIndex = step % 2 != 0 ? 65 : 18;
					break;
				}
				classIndex = -1;
				break;
			case 705136807: {
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				if (className.equals(decodeString((byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 113),
						"",
						10 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
					classIndex = 20;
					break;
				}
				classIndex = -1;
				break;
			}
			case 741045788:
				if (className.equals(decodeString((byte) (View.resolveSize(0, 0) + 58),
						"",
						26 - ImageFormat.getBitsPerPixel(0)).intern())) {
					classIndex = 1;
					break;
				}
				classIndex = -1;
				break;
			case 832039888:
				if (className.equals(decodeString((byte) (50 - (ViewConfiguration.getEdgeSlop() >> 16)),
						"",
						ExpandableListView.getPackedPositionChild(0L) + 24).intern())) {
					classIndex = 16;
					break;
				}
				classIndex = -1;
				break;
			case 906946425:
				if (className.equals(decodeIntString(new int[]{}, 63 - AndroidCharacter.getMirror('0')).intern())) {
					opState = (opCounter + 89) % 128;
					classIndex = 15;
					break;
				}
				classIndex = -1;
				break;
			case 1317517621: {
				byte offset = (byte) (38 - (android.os.Process.myTid() >> 22));
				float complexToFloat = TypedValue.complexToFloat(0);
				if (className.equals(decodeString(offset, "",
						(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 14).intern())) {
					classIndex = 24;
					break;
				}
				classIndex = -1;
				break;
			}
			case 1504750787:
				if (className.equals(decodeString((byte) (98 - ExpandableListView.getPackedPositionChild(0L)),
						"",
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 9).intern())) {
					classIndex = 11;
					break;
				}
				classIndex = -1;
				break;
			case 1519750415: {
				int[] encoded = {};
				float complexToFloat = TypedValue.complexToFloat(0);
				if (className.equals(decodeIntString(encoded, 11 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
					classIndex = 21;
					break;
				}
				classIndex = -1;
				break;
			}
			case 1815593736: {
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				byte offset = (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 70);
				int lengthBase = ViewConfiguration.getMaximumFlingVelocity() >> 16;
				classIndex = 7;
				if (className.equals(decodeString(offset, "", lengthBase + 7).intern())) {
					opState = (opCounter + 3) % 128;
					break;
				}
				classIndex = -1;
				break;
			}
			case 1891461874:
				if (className.equals(decodeString((byte) (29 - TextUtils.getTrimmedLength("")),
						"",
						21 - View.resolveSize(0, 0)).intern())) {
					classIndex = 17;
					break;
				}
				classIndex = -1;
				break;
			case 2041573826: {
				float minVolume = AudioTrack.getMinVolume();
				float length = PointF.length(0.0F, 0.0F);
				if (className.equals(decodeString((byte) (30 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
						"",
						28 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern())) {
					classIndex = 3;
					break;
				}
				classIndex = -1;
				break;
			}
			default:
				classIndex = -1;
				break;
		}

		// Pairs of names such as 0 and 1, or 24 and 25, resolve to the same class. Any index
		// without a case, including -1, falls to default and yields null.
		switch (classIndex) {
			case 0:
			case 1:
				return TJAdUnitActivity.class;
			case 2:
			case 3:
				return TJContentActivity.class;
			case 4:
				return TJPlacementData.class;
			case 5:
			case 6:
				return ActionHandler.class;
			case 7:
			case 8:
				return Browser.class;
			case 9:
			case 10:
				return MraidView.class;
			case 11:
			case 12:
				return TJWebView.class;
			case 13:
				return TJAdUnit.class;
			case 14:
				return TJPlacementListener.class;
			case 15:
				return TJVideoListener.class;
			case 16:
				return TJAdUnit.TJAdUnitWebViewListener.class;
			case 17: {
				// Steps opState before returning; the class returned does not depend on the
				// counter.
				Class videoListenerClass = TJAdUnit.TJAdUnitVideoListener.class;
				opState = (opCounter + 69) % 128;
				return videoListenerClass;
			}
			case 18:
				return TJPlacementVideoListener.class;
			case 19:
				return TJAdUnitJSBridge.class;
			case 20:
				return TJCurrency.class;
			case 21:
				return TJPlacement.class;
			case 22:
				return TJActionRequest.class;
			case 23:
				return TJAwardCurrencyListener.class;
			case 24:
			case 25:
				return TJSplitWebView.class;
			default:
				return null;
		}
	}

	/**
	 * Reports Tapjoy.getVersion() and ignores the version string passed to the constructor; both
	 * counters are stepped along the way.
	 */
	@Override
	public final String getVersion() {
		int step = opState + 111;
		opCounter = step % 128;
		if (step % 2 == 0) {
			Tapjoy.getVersion();
			throw null;
		}
		String tapjoyVersion = Tapjoy.getVersion();
		int next = opCounter + 67;
		opState = next % 128;
		if (next % 2 != 0) {
			int trap = 58 / 0;
		}
		return tapjoyVersion;
	}

	/**
	 * Each public accessor steps one counter, calls its private getter, which steps the counters
	 * again, and then steps again from the result, so the counter values depend on the full
	 * sequence of earlier calls.
	 */
	public static String resolvePlacementName(TJPlacementData in) {
		opState = ((opCounter + 71) % 128);
		String placementNameRes = getPlacementName(in);
		opCounter = ((opState + 81) % 128);
		return placementNameRes;
	}

	/**
	 * Steps opState from opCounter before getUrl, whose own step reads opCounter as it stands
	 * after this line.
	 */
	public static String resolveUrl(TJPlacementData in) {
		opState = ((opCounter + 105) % 128);
		String urlRes = getUrl(in);
		opCounter = ((opState + 71) % 128);
		return urlRes;
	}

	public static String resolveHttpResponse(TJPlacementData in) {
		opState = ((opCounter + 13) % 128);
		String httpResponseRes = getHttpResponse(in);
		int step = opCounter + 119;
		opState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return httpResponseRes;
	}

	/**
	 * Both branches call getLastUrl; only the odd path is checked against opCounter + 109 before
	 * the call.
	 */
	public static String resolveLastUrl(TJSplitWebView in) {
		int step = opCounter + 109;
		opState = step % 128;
		if (step % 2 != 0) {
			getLastUrl(in);
			throw null;
		}
		return getLastUrl(in);
	}

	/**
	 * For example, with opState 0 this sets opCounter to 81; getName then computes 0 + 69 = 69,
	 * odd, and returns the name.
	 */
	public static String resolveName(TJPlacement in) {
		opCounter = (opState + 81) % 128;
		String nameRes = getName(in);
		opState = (opCounter + 47) % 128;
		return nameRes;
	}

	/**
	 * The getter's own step sets opCounter, and this method then derives opState from that new
	 * value.
	 */
	public static TJPlacementListener findListener(TJPlacement in) {
		opState = (opCounter + 57) % 128;
		TJPlacementListener listenerRes = getListener(in);
		int step = opCounter + 21;
		opState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return listenerRes;
	}

	/**
	 * Steps opCounter from opState, calls the getter, and then steps opState from opCounter again.
	 */
	public static TJPlacementVideoListener findVideoListener(TJPlacement in) {
		int step = opState + 95;
		opCounter = step % 128;
		if (step % 2 == 0) {
			getVideoListener(in);
			throw null;
		}
		TJPlacementVideoListener videoListenerRes = getVideoListener(in);
		int next = opCounter + 45;
		opState = next % 128;
		if (next % 2 != 0) {
			int trap = 55 / 0;
		}
		return videoListenerRes;
	}

	/**
	 * The parity is read before setVideoListener runs, so the listener is set before the parity is
	 * tested.
	 */
	public static void attachVideoListener(TJPlacement placement,
										   TJPlacementVideoListener videoListener) {
		int step = opState + 23;
		opCounter = step % 128;
		int parity = step % 2;
		setVideoListener(placement, videoListener);
		if (parity == 0) {
			throw null;
		}
	}

	// Counters stepped on every call; they steer the guarded throw paths.
	private static int opCounter = 1;
	/**
	 * Starts at 0. Every write to either counter is reduced modulo 128, so both stay in 0..127 and
	 * adding steps of up to 125 cannot overflow.
	 */
	private static int opState;

	/**
	 * Despite its name, this value is used as the grid width in decodeString: a char c sits at row
	 * c / xorKey and column c % xorKey.
	 */
	private static char xorKey = (char) 6;

	/**
	 * Read at row * xorKey + column, so it must cover every cell the decoded chars can reach.
	 */
	private static char[] decodeTable = {};

	/**
	 * Cloned for each decode; the rounds use indices 0..15 and the final whitening uses 16 and 17,
	 * so at least 18 entries are needed.
	 */
	private static int[] decodeKeys = {};

	private static String decodeString(byte offset, String encoded, int length) {
		// The input is copied into an array so chars can be read by index; the lock below guards
		// the shared working fields.
		char[] chars = (encoded != null) ? encoded.toCharArray() : null;
		// The index, char and row/column fields live in a shared static holder, so without the
		// lock two threads decoding at once would overwrite each other's progress.
		synchronized (
				obfuscatedstring.LOCK) {
			char[] cipher = decodeTable;
			char xorKey = TapjoyBridge.xorKey;
			char[] out = new char[length];
			int iter = length;
			// For an odd length the last char is decoded alone by subtracting offset, which leaves
			// an even count for pairing; length 7 gives iter 6, out[6] = chars[6] - offset, then
			// pairs 0-1, 2-3 and 4-5.
			if (iter % 2 != 0) {
				iter--;
				out[iter] = (char) (chars[iter] - offset);
			}
			if (iter > 1) {
				obfuscatedstring.index = 0;
				while (obfuscatedstring.index < iter) {
					obfuscatedstring.firstChar = chars[obfuscatedstring.index];
					obfuscatedstring.secondChar = chars[obfuscatedstring.index + 1];
					// A pair of equal chars is not looked up in the table; both are shifted down
					// by offset.
					if (obfuscatedstring.firstChar == obfuscatedstring.secondChar) {
						out[obfuscatedstring.index] = (char) (obfuscatedstring.firstChar - offset);
						out[obfuscatedstring.index + 1] = (char) (obfuscatedstring.secondChar - offset);
					} else {
						// For example, with width 6, char 14 maps to row 2 and column 2, and char
						// 20 to row 3 and column 2, which is the same-column case below.
						obfuscatedstring.row1 = obfuscatedstring.firstChar / xorKey;
						obfuscatedstring.col1 = obfuscatedstring.firstChar % xorKey;
						obfuscatedstring.row2 = obfuscatedstring.secondChar / xorKey;
						obfuscatedstring.col2 = obfuscatedstring.secondChar % xorKey;
						// Same column: each row is replaced through D_2.z and the column is kept,
						// then the char at the new cell is read from the table.
						if (obfuscatedstring.col1 == obfuscatedstring.col2) {
							obfuscatedstring.row1 = D_2.z(obfuscatedstring.row1, xorKey, 1, xorKey);
							obfuscatedstring.row2 = D_2.z(obfuscatedstring.row2, xorKey, 1, xorKey);
							out[obfuscatedstring.index] = cipher[(obfuscatedstring.row1 * xorKey) + obfuscatedstring.col1];
							out[obfuscatedstring.index + 1] = cipher[(obfuscatedstring.row2 * xorKey) + obfuscatedstring.col2];
						} else if (obfuscatedstring.row1 == obfuscatedstring.row2) {
							obfuscatedstring.col1 = D_2.z(obfuscatedstring.col1, xorKey, 1, xorKey);
							obfuscatedstring.col2 = D_2.z(obfuscatedstring.col2, xorKey, 1, xorKey);
							out[obfuscatedstring.index] = cipher[(obfuscatedstring.row1 * xorKey) + obfuscatedstring.col1];
							out[obfuscatedstring.index + 1] = cipher[(obfuscatedstring.row2 * xorKey) + obfuscatedstring.col2];
						} else {
							out[obfuscatedstring.index] = cipher[(obfuscatedstring.row1 * xorKey) + obfuscatedstring.col2];
							out[obfuscatedstring.index + 1] = cipher[(obfuscatedstring.row2 * xorKey) + obfuscatedstring.col1];
						}
					}
					// Pairs never overlap, so the index moves by two; the odd trailing char was
					// already written before the loop.
					obfuscatedstring.index += 2;
				}
			}
			return new String(out);
		}
	}

	// Decodes two ints per step through a 16-round Feistel network keyed by decodeKeys.
	private static String decodeIntString(int[] encoded, int length) {
		// The index and the left and right halves are shared static fields, so the whole decode
		// runs under this lock.
		synchronized (BlockCipherState.LOCK) {
			char[] block = new char[4];
			// Each input int yields two chars, so the requested length must not exceed twice
			// encoded.length.
			char[] out = new char[encoded.length << 1];
			// The clone gives this call its own key array for updateKeys to work on, so decodeKeys
			// keeps its starting values between calls.
			int[] keys = (int[]) decodeKeys.clone();
			BlockCipherState.index = 0;
			while (true) {
				int position = BlockCipherState.index;
				if (position >= encoded.length) {
					// Decoding ends once the index passes the input; only the first length chars
					// of the output are kept.
					return new String(out, 0, length);
				}
				int word = encoded[position];
				// Splitting into chars and rebuilding with (high << 16) + low restores the word;
				// 0x00010002 gives high 1 and low 2, and 65536 + 2 = 65538.
				char high = block[0] = (char) (word >> 16);
				char low = block[1] = (char) word;
				// Reads the next int, so encoded must have an even length for the last block to be
				// complete.
				char nextHigh = block[2] = (char) (encoded[position + 1] >> 16);
				position++;
				char nextLow = block[3] = (char) encoded[position];
				BlockCipherState.left = (high << 16) + low;
				BlockCipherState.right = (nextHigh << 16) + nextLow;
				BlockCipherState.updateKeys(keys);
				// Each round XORs the left half with its round key, runs it through roundFunction,
				// XORs the result into the right half, and then swaps the halves.
				for (int round = 0; round < 16; round++) {
					int mixed = BlockCipherState.roundFunction(BlockCipherState.left ^= keys[round]) ^ BlockCipherState.right;
					int previousLeft = BlockCipherState.left;
					BlockCipherState.left = mixed;
					BlockCipherState.right = previousLeft;
				}
				// Undoes the swap from the final round, then XORs the right half with keys[16] and
				// the left half with keys[17].
				int lastLeft = BlockCipherState.left;
				int swappedLeft = BlockCipherState.left = BlockCipherState.right;
				BlockCipherState.right = lastLeft;
				int finalRight = lastLeft ^ keys[16];
				BlockCipherState.right = finalRight;
				int finalLeft = swappedLeft ^ keys[17];
				BlockCipherState.left = finalLeft;
				// The unsigned shift keeps the top half free of sign bits before it is cut to a
				// char; each half gives two output chars.
				block[0] = (char) (finalLeft >>> 16);
				block[1] = (char) finalLeft;
				block[2] = (char) (finalRight >>> 16);
				block[3] = (char) finalRight;
				BlockCipherState.updateKeys(keys);
				int outIndex = BlockCipherState.index;
				out[outIndex << 1] = block[0];
				out[(outIndex << 1) + 1] = block[1];
				out[(outIndex << 1) + 2] = block[2];
				out[(outIndex << 1) + 3] = block[3];
				// The index advances by two because each block uses two input ints and writes four
				// chars starting at out[index * 2].
				BlockCipherState.index = outIndex + 2;
			}
		}
	}

}
