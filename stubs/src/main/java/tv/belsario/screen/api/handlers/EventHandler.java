/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.screen.api.handlers;

import tv.belsario.screen.api.messages.CustomEvent;

public interface EventHandler {
    void onEvent(CustomEvent event);
}
