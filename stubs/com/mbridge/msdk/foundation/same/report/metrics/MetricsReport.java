// Stand-in for the Mintegral SDK's load report, under the second name the reward code uses (see ReportMetrics).
package com.mbridge.msdk.foundation.same.report.metrics;

public class MetricsReport extends ReportMetrics {
}
