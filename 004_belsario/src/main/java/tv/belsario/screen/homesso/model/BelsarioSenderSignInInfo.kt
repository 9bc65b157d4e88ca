/*
 * Holds a sender's start_sign_in details, as handed to the adapter's onStartSignIn.
 */
package tv.belsario.screen.homesso.model

import org.json.JSONObject

data class BelsarioSenderSignInInfo(
    val isSignedIn: Boolean,
    val signInType: String,
    val deviceOS: String,
    val deviceModel: String,
    val customData: JSONObject
)
