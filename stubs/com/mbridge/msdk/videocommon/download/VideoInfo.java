// Stand-in for the Mintegral SDK's cached-video descriptor handed to preload callbacks.
package com.mbridge.msdk.videocommon.download;

public class VideoInfo {
}
