/*
 * Carries one sign-in entry from the adapter; the manager puts its three values into the
 * start_sign_in payload.
 */
package tv.belsario.homesso.mobile.model

import org.json.JSONObject

open class MobileSignInInfo(

    val signInType: String,

    val isSignedIn: Boolean,

    val customData: JSONObject

) {

    override fun toString(): String {
        return "type=$signInType, isSignedIn=$isSignedIn, customData=$customData"
    }
}
