/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.metrics;

import android.content.Context;
import org.json.JSONObject;

public interface IMetrics {
    void init(boolean debug, Context context);

    void log(String event, JSONObject properties);
}
