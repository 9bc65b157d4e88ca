package tv.belsario.homesso.ctv.model

/**
 * Configuration that controls the behavior of the sign-in pop up prompts.
 */
class SignInPopupConfig private constructor(val shouldShowSignInSuccessModal: Boolean,
                        val shouldShowInformationalModal: Boolean) {

    /**
     * Every configuration reports fullscreen activity; no constructor argument changes this.
     */
    val displayMode: DisplayMode
        get() {
            return DisplayMode.FULLSCREEN_ACTIVITY
        }

    /**
     * Always null, so callers must null-check before calling millis().
     */
    val timeout: Timeout? = null
    val delay: Delay? = null


    class Timeout internal constructor() {

        /**
         * Always throws, so any call fails regardless of how the object was built.
         */
        fun millis(): Long {
            throw NullPointerException()
        }

    }

    class Delay internal constructor() {

        fun millis(): Long {
            throw NullPointerException()
        }

    }

    /**
     * The first builder flag feeds shouldShowSignInSuccessModal; both flags default to true.
     */
    data class Builder(private var shouldShowSignInToast: Boolean = true,
                  private var shouldShowInformationalModal: Boolean = true) {

        fun build(): SignInPopupConfig {
            return SignInPopupConfig(
                shouldShowSignInToast,
                shouldShowInformationalModal)
        }

    }

    companion object {
        // Builds the default configuration when the class is loaded.
        init {
            // The built configuration is discarded; nothing keeps a reference to it.
            Builder().build()
        }
    }
}
