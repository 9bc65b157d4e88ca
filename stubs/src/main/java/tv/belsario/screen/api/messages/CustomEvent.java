/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.screen.api.messages;

import org.json.JSONObject;

public final class CustomEvent {
    private final String eventType;
    private final JSONObject eventData;

    public CustomEvent(String eventType, JSONObject eventData) {
        this.eventType = eventType;
        this.eventData = eventData;
    }

    public String getEventType() {
        return eventType;
    }

    public JSONObject getEventData() {
        return eventData;
    }

    @Override
    public String toString() {
        return eventType + " " + eventData;
    }
}
