/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.screen.api;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import org.json.JSONObject;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.BelsarioSession;
import tv.belsario.screen.api.event.BelsarioEventHandler;
import tv.belsario.screen.api.handlers.EventHandler;
import tv.belsario.screen.api.messages.CustomEvent;

/** The TV's end of the channel to the phone's open session. */
public final class Belsario {
    private static final Belsario INSTANCE = new Belsario();

    private final Map<String, Set<Object>> handlers = new ConcurrentHashMap<>();
    private final EventManager eventManager = new EventManager(this);

    public static Belsario getInstance() {
        return INSTANCE;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public void registerForEvent(String name, EventHandler handler) {
        register(name, handler);
    }

    /** Goes to the phone's open session; with none, the event goes nowhere. */
    public void sendEventWithName(String name, JSONObject data) {
        BelsarioSession session = BelsarioContext.getInstance().getSessionManager().getCurrentSession();
        if (session != null) {
            session.receive(name, data);
        }
    }

    void register(String name, Object handler) {
        handlers.computeIfAbsent(name, key -> new CopyOnWriteArraySet<>()).add(handler);
    }

    /** Called by the phone's end: posts the event on the main looper to the handlers of its name. */
    public void receive(String name, JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Object handler : handlers.getOrDefault(name, Set.of())) {
                if (handler instanceof EventHandler) {
                    ((EventHandler) handler).onEvent(new CustomEvent(name, data));
                } else {
                    ((BelsarioEventHandler) handler).onEvent(new CustomEvent(name, data));
                }
            }
        });
    }
}
