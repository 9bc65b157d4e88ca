/*
 * Extends the base sign-in status with a registration code, which it adds to the serialized JSON.
 */
package tv.belsario.homesso.cast.vizbeehomesso.model

import org.json.JSONObject

class BelsarioTVESignInStatus(private val regCode: String, type: SignInType, status: SignInStatus) :
    BelsarioSignInStatus(type, status) {

    override fun serialize(): JSONObject {
        // Starting from the parent's object keeps the status and sign_in_type fields, so only
        // "regcode" needs adding here.
        val retMsg = super.serialize()
        retMsg.put("regcode", regCode)
        return retMsg
    }

    override fun toString(): String {
        return "BelsarioTVESignInStatus(${super.toString()}, regCode='$regCode')"
    }
}
