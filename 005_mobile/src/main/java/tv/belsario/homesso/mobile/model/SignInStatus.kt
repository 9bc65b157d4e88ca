/*
 * Maps the status strings from HomeSSOConstants to four enum values so TVSignInStatusEvent can
 * turn the TV's status text into a typed state.
 */
package tv.belsario.homesso.mobile.model

import tv.belsario.homesso.mobile.HomeSSOConstants

/**
 * Each value must match the status string the TV sends.
 */
enum class SignInStatus(
    val value: String
) {

    SIGN_IN_NOT_STARTED(
        HomeSSOConstants.STATUS_NOT_STARTED
    ),

    SIGN_IN_IN_PROGRESS(
        HomeSSOConstants.STATUS_IN_PROGRESS
    ),

    SIGN_IN_COMPLETED(
        HomeSSOConstants.STATUS_DONE
    ),

    SIGN_IN_FAILED(
        HomeSSOConstants.STATUS_FAILURE
    );

    companion object {
        // Unknown values fall back to SIGN_IN_NOT_STARTED
        fun fromValue(typeValue: String): SignInStatus {
            // Matching is exact: "done" gives SIGN_IN_COMPLETED, while "Done", an empty string or
            // unknown text gives SIGN_IN_NOT_STARTED, so a missing status looks like a real
            // not_started.
            return when (typeValue) {
                HomeSSOConstants.STATUS_NOT_STARTED -> SIGN_IN_NOT_STARTED
                HomeSSOConstants.STATUS_IN_PROGRESS -> SIGN_IN_IN_PROGRESS
                HomeSSOConstants.STATUS_DONE -> SIGN_IN_COMPLETED
                HomeSSOConstants.STATUS_FAILURE -> SIGN_IN_FAILED
                else -> SIGN_IN_NOT_STARTED
            }
        }
    }
}
