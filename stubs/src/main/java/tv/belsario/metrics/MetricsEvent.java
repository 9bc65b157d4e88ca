/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.metrics;

public enum MetricsEvent {
    REMOTE_HOMESSO_SIGNIN_REQUESTED,
    REMOTE_HOMESSO_SIGNIN_STATUS
}
