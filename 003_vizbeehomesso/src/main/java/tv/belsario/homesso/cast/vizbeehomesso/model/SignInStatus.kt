/*
 * Lists the sign-in progress states; each value is the string written into JSON.
 */
package tv.belsario.homesso.cast.vizbeehomesso.model

enum class SignInStatus(val value: String) {
    SIGN_IN_NOT_STARTED("not_started"),
    SIGN_IN_IN_PROGRESS("in_progress"),
    SIGN_IN_COMPLETED("done"),
    SIGN_IN_FAILED("failure")
}
