// Stand-in for the Mintegral SDK's registry of load reports, keyed by local request id.
package com.mbridge.msdk.foundation.same.report.metrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MetricsManager {
    final Map<String, MetricsReport> reports = Collections.synchronizedMap(new HashMap<>());

    public static MetricsManager getInstance() {
        return MetricsReportManager.getInstance();
    }

    public Map<String, ? extends ReportMetrics> getMetricsMap() {
        return reports;
    }
}
