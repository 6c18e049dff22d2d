// Stand-in for the Mintegral SDK's runnable reporting a failed big-template download (same report as DownloadFailTask).
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.error.ErrorInfo;

final class TplDownloadFailTask extends DownloadFailTask {
    TplDownloadFailTask(TemplateDownloadListener downloadListener, String videoUrl, ErrorInfo error) {
        super(downloadListener, videoUrl, error);
    }
}
