/*
 * Maps sign_in_type strings to enum values; find returns TVE_SIGN_IN only for an exact
 * "tve_sign_in" match and UNKNOWN otherwise.
 */
package tv.belsario.homesso.model

import tv.belsario.homesso.Constants

enum class SignInType(val value: String) {

    TVE_SIGN_IN(Constants.TVE_SIGN_IN),
    UNKNOWN(Constants.UNKNOWN);

    companion object {
        fun find(typeValue: String): SignInType {
            if (Constants.TVE_SIGN_IN == typeValue) {
                return TVE_SIGN_IN
            }
            return UNKNOWN
        }
    }
}
