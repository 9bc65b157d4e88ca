/*
 * Adds the regcode field to the base parse; a missing key yields optString's default instead of
 * null.
 */
package tv.belsario.homesso.model

import org.json.JSONObject
import tv.belsario.homesso.Constants

class BelsarioTVESignInStatusEvent(json: JSONObject) : BelsarioSignInStatusEvent(json) {
    var regCode: String = json.optString(Constants.KEY_REG_CODE)

    override fun toString(): String {
        return "BelsarioTVESignInStatus(${super.toString()}, regCode='$regCode')"
    }
}
