/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.api;

import tv.belsario.api.session.SessionManager;

public final class BelsarioContext {
    private static final BelsarioContext INSTANCE = new BelsarioContext();

    private final SessionManager sessionManager = new SessionManager();

    public static BelsarioContext getInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
