// Stand-in for the Mintegral SDK's preloaded-template resource handed to preload callbacks.
package com.mbridge.msdk.videocommon.template;

public class PreloadData {
}
