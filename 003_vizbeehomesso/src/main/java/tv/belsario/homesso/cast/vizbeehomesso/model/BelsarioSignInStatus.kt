/*
 * Pairs a sign-in type with a sign-in status and renders both as a JSON object for sending.
 */
package tv.belsario.homesso.cast.vizbeehomesso.model

import org.json.JSONObject

/**
 * Class representing the sign in status message
 */

open class BelsarioSignInStatus(private val type: SignInType,
                              private val status: SignInStatus) {

    /**
     * Writes each enum's string value; for example, TVE_SIGN_IN with SIGN_IN_COMPLETED gives
     * status "done" and sign_in_type "tve_sign_in".
     */
    open fun serialize() : JSONObject {
        val retMsg = JSONObject()
        retMsg.put("status", status.value)
        retMsg.put("sign_in_type", type.value)
        return retMsg
    }

    override fun toString(): String {
        return "type=$type, status=$status"
    }
}
