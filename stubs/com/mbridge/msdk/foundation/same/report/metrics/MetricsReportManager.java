// Stand-in for the Mintegral SDK's registry of load reports, under the second name the reward code uses.
package com.mbridge.msdk.foundation.same.report.metrics;

import java.util.Map;

public class MetricsReportManager extends MetricsManager {
    private static final MetricsReportManager INSTANCE = new MetricsReportManager();

    public static MetricsReportManager getInstance() {
        return INSTANCE;
    }

    public Map<String, MetricsReport> getReports() {
        return reports;
    }
}
