/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.api.session;

import org.json.JSONObject;

public final class CustomEvent {
    private final String name;
    private final JSONObject data;

    CustomEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public String getType() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return name + " " + data;
    }
}
