/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.metrics;

import android.content.Context;
import org.json.JSONObject;
import tv.belsario.utils.Logger;

public final class BelsarioMetricsProvider {
    /** Writes each logged event and its properties to the log. */
    private static final IMetrics METRICS = new IMetrics() {
        @Override
        public void init(boolean debug, Context context) {
            // nothing to set up: events go to the log
        }

        @Override
        public void log(String event, JSONObject properties) {
            Logger.i("BelsarioMetrics", event + " " + properties);
        }
    };

    private BelsarioMetricsProvider() {
    }

    public static IMetrics getBelsarioMetrics() {
        return METRICS;
    }
}
