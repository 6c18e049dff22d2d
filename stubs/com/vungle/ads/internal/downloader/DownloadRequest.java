// Stand-in for Vungle's DownloadRequest; plain.
package com.vungle.ads.internal.downloader;

public class DownloadRequest {
}
