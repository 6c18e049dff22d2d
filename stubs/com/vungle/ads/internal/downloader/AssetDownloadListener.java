// Stand-in for Vungle's AssetDownloadListener; plain.
package com.vungle.ads.internal.downloader;

public interface AssetDownloadListener {
    class DownloadError {
    }
}
