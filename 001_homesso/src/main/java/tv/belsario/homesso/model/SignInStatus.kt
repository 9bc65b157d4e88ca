/*
 * Maps the status strings of incoming sign-in events to enum constants, with find never failing on
 * unexpected input.
 */
package tv.belsario.homesso.model

import tv.belsario.homesso.Constants

enum class SignInStatus(val value: String) {

    SIGN_IN_NOT_STARTED(Constants.SIGN_IN_NOT_STARTED),
    SIGN_IN_IN_PROGRESS(Constants.SIGN_IN_IN_PROGRESS),
    SIGN_IN_COMPLETED(Constants.SIGN_IN_COMPLETED),
    SIGN_IN_FAILED(Constants.SIGN_IN_FAILED);

    companion object {
        /**
         * Matching is exact and case-sensitive: "done" gives SIGN_IN_COMPLETED, while "DONE" or a
         * missing key falls to SIGN_IN_NOT_STARTED.
         */
        fun find(typeValue: String): SignInStatus {
            return when(typeValue) {

                Constants.SIGN_IN_NOT_STARTED -> SIGN_IN_NOT_STARTED

                Constants.SIGN_IN_IN_PROGRESS -> SIGN_IN_IN_PROGRESS

                Constants.SIGN_IN_COMPLETED -> SIGN_IN_COMPLETED

                Constants.SIGN_IN_FAILED -> SIGN_IN_FAILED

                else -> SIGN_IN_NOT_STARTED

            }
        }
    }
}
