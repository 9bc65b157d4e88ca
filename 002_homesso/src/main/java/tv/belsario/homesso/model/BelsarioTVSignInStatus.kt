/*
 * Parses a sign-in status JSON object into type, state and custom data, defaulting each missing
 * field instead of failing.
 */
package tv.belsario.homesso.model

import org.json.JSONObject
import tv.belsario.homesso.SignInKeys
import tv.belsario.utils.Logger

open class BelsarioTVSignInStatus(tvSignInStatusObject: JSONObject) {
    /**
     * optString gives an empty string for an absent key, which init checks.
     */
    var signInType: String = tvSignInStatusObject.optString(SignInKeys.STYPE_KEY)
    var belsarioSignInState: BelsarioSignInState =
        BelsarioSignInState.fromValue(tvSignInStatusObject.optString(SignInKeys.SSTATE_KEY))
    /**
     * A missing or non-object entry becomes an empty object, so this is never null.
     */
    var customData: JSONObject =
        tvSignInStatusObject.optJSONObject(SignInKeys.CUSTOM_DATA_KEY) ?: JSONObject()

    init {
        if (signInType.isEmpty()) {
            Logger.i(TAG, "Sign in Type is empty")
        }
    }

    override fun toString(): String {
        return "type = " + signInType + ", status = " + belsarioSignInState + ", customData = " + customData
    }

    companion object {
        private const val TAG = "VZBSSO_TVSignInStatus"
    }

}
