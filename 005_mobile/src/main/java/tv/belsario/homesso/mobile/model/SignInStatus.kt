package tv.belsario.homesso.mobile.model

/**
 * Each value must match the status string the TV sends; the strings are the same as the STATUS_
 * constants in HomeSSOConstants.
 */
enum class SignInStatus(
    val value: String
) {

    SIGN_IN_NOT_STARTED(
        "not_started"
    ),

    SIGN_IN_IN_PROGRESS(
        "in_progress"
    ),

    SIGN_IN_COMPLETED(
        "done"
    ),

    SIGN_IN_FAILED(
        "failure"
    );

    companion object {
        // Unknown values fall back to SIGN_IN_NOT_STARTED
        fun fromValue(typeValue: String): SignInStatus {
            var retVal: SignInStatus? = null
            when (typeValue) {
                "not_started" -> retVal =
                    SIGN_IN_NOT_STARTED

                "in_progress" -> retVal =
                    SIGN_IN_IN_PROGRESS

                "done" -> retVal =
                    SIGN_IN_COMPLETED

                "failure" -> retVal =
                    SIGN_IN_FAILED
            }

            if (retVal == null) {
                retVal = SIGN_IN_NOT_STARTED
            }

            return retVal
        }
    }
}
