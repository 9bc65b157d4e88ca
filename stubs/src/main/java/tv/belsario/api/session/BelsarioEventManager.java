/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.api.session;

import org.json.JSONObject;

public final class BelsarioEventManager {
    private final BelsarioSession session;

    BelsarioEventManager(BelsarioSession session) {
        this.session = session;
    }

    public void sendEventWithName(String name, JSONObject data) {
        session.sendEventWithName(name, data);
    }

    public void registerForEvent(String name, BelsarioEventHandler handler) {
        session.register(name, handler);
    }
}
