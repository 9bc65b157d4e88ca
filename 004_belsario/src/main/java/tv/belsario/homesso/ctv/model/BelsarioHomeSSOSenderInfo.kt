/*
 * Immutable data holder for a sign-in flag and type, device OS and model, and free-form JSON.
 */
package tv.belsario.homesso.ctv.model

import org.json.JSONObject

data class BelsarioHomeSSOSenderInfo(
    val isSignedIn: Boolean,
    val signInType: String,
    val deviceOS: String,
    val deviceModel: String,
    val customData: JSONObject
)
