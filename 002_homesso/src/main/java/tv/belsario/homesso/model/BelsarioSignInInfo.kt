/*
 * Holds a sign-in type, signed-in flag and extra JSON data, with a readable toString.
 */
package tv.belsario.homesso.model

import org.json.JSONObject

open class BelsarioSignInInfo(
    val signInType: String,
    val isSignedIn: Boolean,
    val customData: JSONObject = JSONObject()
) {

    override fun toString(): String {
        return "type = " + signInType + ", isSignedIn = " + isSignedIn + ", customData = " + customData
    }

}
