/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.api.session;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import org.json.JSONObject;
import tv.belsario.screen.api.Belsario;

/** The phone's end of the channel to the TV, open while the session state is 4. */
public final class BelsarioSession {
    private final Map<String, Set<Object>> handlers = new ConcurrentHashMap<>();
    private final BelsarioEventManager eventManager = new BelsarioEventManager(this);

    public void sendEventWithName(String name, JSONObject data) {
        Belsario.getInstance().receive(name, data);
    }

    public void registerForEvent(String name, EventHandler handler) {
        register(name, handler);
    }

    public BelsarioEventManager getBelsarioEventManager() {
        return eventManager;
    }

    void register(String name, Object handler) {
        handlers.computeIfAbsent(name, key -> new CopyOnWriteArraySet<>()).add(handler);
    }

    /** Called by the TV's end: posts the event on the main looper to the handlers of its name. */
    public void receive(String name, JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Object handler : handlers.getOrDefault(name, Set.of())) {
                if (handler instanceof EventHandler) {
                    ((EventHandler) handler).onEvent(new CustomEvent(name, data));
                } else {
                    ((BelsarioEventHandler) handler).onEvent(new BelsarioEvent(name, data));
                }
            }
        });
    }
}
