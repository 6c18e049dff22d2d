// Stand-in for the Mintegral SDK's load report: the campaigns and the error of one load.
package com.mbridge.msdk.foundation.same.report.metrics;

import com.mbridge.msdk.foundation.error.ErrorInfo;

import java.util.List;

public class ReportMetrics {
    private List campaigns;
    private ErrorInfo error;

    public List getCampaigns() { return campaigns; }

    public void setCampaigns(List campaigns) { this.campaigns = campaigns; }

    public ErrorInfo getError() { return error; }

    public void setError(ErrorInfo error) { this.error = error; }
}
