/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.api.session;

public interface BelsarioEventHandler {
    void onEvent(BelsarioEvent event);
}
