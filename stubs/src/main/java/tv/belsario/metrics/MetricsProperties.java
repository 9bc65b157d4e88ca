/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.metrics;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricsProperties {
    public enum Key {
        REMOTE_HOMESSO_SDK_VERSION,
        IS_REMOTE_SIGNED_IN,
        HOMESSO_SIGN_IN_TYPE,
        SCREEN_SIGN_IN_STATUS,
        IS_SCREEN_SIGNED_IN
    }

    private final JSONObject properties = new JSONObject();

    public void put(Key key, Object value) {
        try {
            properties.put(key.name(), value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getProperties() {
        return properties;
    }
}
