/*
 * Pairs a sign-in type with a SignInStatus and optional JSON extras, and turns them into a JSON
 * object in which the status is the enum's string value.
 */
package tv.belsario.homesso.ctv.model

import org.json.JSONObject

open class BelsarioSignInStatus(
    val signInType: String,
    val status: SignInStatus,
    private val customData: JSONObject = JSONObject()
) {

    /**
     * This is open so subclasses can override it; customData is an empty JSONObject when it is not
     * given.
     */
    open fun serialize() : JSONObject {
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
