/*
 * Sign-in states, each carrying the string value sent to senders in serialized status messages.
 */
package tv.belsario.screen.homesso.model

enum class SignInStatus(val value: String) {
    SIGN_IN_NOT_STARTED("not_started"),
    SIGN_IN_IN_PROGRESS("in_progress"),
    SIGN_IN_COMPLETED("done"),
    SIGN_IN_FAILED("failure"),
    SIGN_IN_CANCELLED("cancelled")
}
