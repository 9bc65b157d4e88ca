/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.screen.api;

import org.json.JSONObject;
import tv.belsario.screen.api.event.BelsarioEventHandler;

public final class EventManager {
    private final Belsario belsario;

    EventManager(Belsario belsario) {
        this.belsario = belsario;
    }

    public void sendEventWithName(String name, JSONObject data) {
        belsario.sendEventWithName(name, data);
    }

    public void registerForEvent(String name, BelsarioEventHandler handler) {
        belsario.register(name, handler);
    }
}
