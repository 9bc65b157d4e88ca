/*
 * Maps sign-in state strings from SignInKeys to enum constants, and back through each constant's
 * value.
 */
package tv.belsario.homesso.model

import tv.belsario.homesso.SignInKeys

enum class BelsarioSignInState(val value: String) {
    SIGN_IN_NOT_STARTED(SignInKeys.STATE_NOT_STARTED),
    SIGN_IN_IN_PROGRESS(SignInKeys.STATE_IN_PROGRESS),
    SIGN_IN_COMPLETED(SignInKeys.STATE_COMPLETED),
    SIGN_IN_FAILED(SignInKeys.STATE_FAILED),
    SIGN_IN_CANCELLED(SignInKeys.STATE_CANCELLED);

    companion object {
        /**
         * Unknown, empty or differently cased strings fall back to SIGN_IN_NOT_STARTED instead of
         * throwing.
         */
        fun fromValue(typeValue: String): BelsarioSignInState {
            return when (typeValue) {
                SignInKeys.STATE_NOT_STARTED -> SIGN_IN_NOT_STARTED
                SignInKeys.STATE_IN_PROGRESS -> SIGN_IN_IN_PROGRESS
                SignInKeys.STATE_COMPLETED -> SIGN_IN_COMPLETED
                SignInKeys.STATE_FAILED -> SIGN_IN_FAILED
                SignInKeys.STATE_CANCELLED -> SIGN_IN_CANCELLED
                else -> SIGN_IN_NOT_STARTED
            }
        }
    }
}
