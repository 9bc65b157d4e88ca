/*
 * Parses sign_in_type and status once, at construction; missing or unrecognized values become
 * UNKNOWN and SIGN_IN_NOT_STARTED rather than failing.
 */
package tv.belsario.homesso.model

import org.json.JSONObject
import tv.belsario.homesso.Constants

open class BelsarioSignInStatusEvent(json: JSONObject) {
    var type: SignInType
    var status: SignInStatus

    init {
        type = SignInType.find(json.optString(Constants.KEY_SIGN_IN_TYPE))
        status = SignInStatus.find(json.optString(Constants.KEY_STATUS))
    }

    override fun toString(): String {
        return "type=$type, status=$status"
    }
}
