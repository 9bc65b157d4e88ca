/*
 * Parses one sign_in_status JSON object into a type, a SignInStatus and custom data, using
 * defaults instead of failing on absent keys.
 */
package tv.belsario.homesso.mobile.model

import org.json.JSONObject
import tv.belsario.homesso.mobile.HomeSSOConstants
import tv.belsario.utils.Logger

open class TVSignInStatusEvent(json: JSONObject) {

    private val TAG = "TVSignInStatusEvent"

    var signInType: String

    var signInStatus: SignInStatus

    var customData: JSONObject

    init {
        // A missing sign_in_type becomes an empty string, which is kept and only logged below.
        signInType = json.optString(HomeSSOConstants.KEY_SIGN_IN_TYPE)
        signInStatus = SignInStatus.fromValue(json.optString(HomeSSOConstants.KEY_STATUS))
        customData = json.optJSONObject(HomeSSOConstants.KEY_CUSTOM_DATA) ?: JSONObject()
        if (signInType.isEmpty()) {
            Logger.i(TAG, "Sign in Type is empty")
        }
    }

    override fun toString(): String {
        return "type=$signInType, status=$signInStatus, customData=$customData"
    }
}
