package tv.belsario.homesso.model

enum class BelsarioSignInState(val value: String) {
    SIGN_IN_NOT_STARTED("not_started"),
    SIGN_IN_IN_PROGRESS("in_progress"),
    SIGN_IN_COMPLETED("completed"),
    SIGN_IN_FAILED("failed"),
    /**
     * Each value string must match its branch in fromValue; a new state needs both, or it parses
     * as not started.
     */
    SIGN_IN_CANCELLED("cancelled");

    companion object {
        /**
         * Any unknown string, including an empty one from a missing field, maps to
         * SIGN_IN_NOT_STARTED rather than failing, so a bad value reads as not started.
         */
        fun fromValue(typeValue: String): BelsarioSignInState {
            return when (typeValue) {
                "not_started" -> SIGN_IN_NOT_STARTED
                "in_progress" -> SIGN_IN_IN_PROGRESS
                "completed" -> SIGN_IN_COMPLETED
                "failed" -> SIGN_IN_FAILED
                "cancelled" -> SIGN_IN_CANCELLED
                else -> SIGN_IN_NOT_STARTED
            }
        }
    }
}
