/*
 * Lists the sign-in kinds; each value is the string matched against and sent in JSON.
 */
package tv.belsario.homesso.cast.vizbeehomesso.model

enum class SignInType(val value: String) {
    TVE_SIGN_IN("tve_sign_in"),
    UNKNOWN("unknown")
}
