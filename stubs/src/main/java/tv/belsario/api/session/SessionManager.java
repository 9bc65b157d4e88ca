/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.api.session;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SessionManager {
    /** State 4: the phone is connected to the TV. */
    private static final int CONNECTED = 4;

    private final Set<SessionStateListener> listeners = new CopyOnWriteArraySet<>();
    private BelsarioSession currentSession;

    public void addSessionStateListener(SessionStateListener listener) {
        listeners.add(listener);
    }

    /** The open session, null while the phone is not connected. */
    public BelsarioSession getCurrentSession() {
        return currentSession;
    }

    /** Host: state 4 opens a new session, any other state closes it; then the listeners are told. */
    public void setSessionState(int state) {
        currentSession = state == CONNECTED ? new BelsarioSession() : null;
        for (SessionStateListener listener : listeners) {
            listener.onSessionStateChanged(state);
        }
    }
}
