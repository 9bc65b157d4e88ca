/*
 * Sign-in status reported to senders; serialize produces the form they receive.
 */
package tv.belsario.screen.homesso.model

import org.json.JSONObject

open class BelsarioSignInStatus(
    val signInType: String,
    val status: SignInStatus,
    private val customData: JSONObject = JSONObject()
) {

    /**
     * Overridable; for example, type "tv" with SIGN_IN_COMPLETED gives
     * {"sign_in_type":"tv","status":"done","custom_data":{}}.
     */
    open fun serialize(): JSONObject {
        return JSONObject().apply {
            put("sign_in_type", signInType)
            put("status", status.value)
            put("custom_data", customData)
        }
    }

    override fun toString(): String {
        return "type=$signInType, status=${status.value}, customData=$customData"
    }
}
