/*
 * Lists the sign-in stages, each carrying the lowercase string written into serialized status
 * JSON.
 */
package tv.belsario.homesso.ctv.model

enum class SignInStatus(val value: String) {

    SIGN_IN_NOT_STARTED("not_started"),
    SIGN_IN_IN_PROGRESS("in_progress"),
    SIGN_IN_COMPLETED("done"),
    SIGN_IN_FAILED("failure"),
    SIGN_IN_CANCELLED("cancelled")

}
