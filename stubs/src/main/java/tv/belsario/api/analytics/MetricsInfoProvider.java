/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.api.analytics;

import tv.belsario.metrics.MetricsProperties;

public final class MetricsInfoProvider {
    public MetricsProperties getCoreMetricsProperties() {
        return new MetricsProperties();
    }
}
