/*
 * Holds two modal-display flags that can only be set through Builder, and both default to true;
 * the display mode is fixed to a full-screen activity, and timeout and delay are always null.
 */
package tv.belsario.homesso.ctv.model

/**
 * Configuration that controls the behavior of the sign-in pop up prompts.
 */
class SignInPopupConfig private constructor(val shouldShowSignInSuccessModal: Boolean,
                        val shouldShowInformationalModal: Boolean) {

    /**
     * This is computed on each read and returns the same value for every instance.
     */
    val displayMode: DisplayMode
        get() {
            return DisplayMode.FULLSCREEN_ACTIVITY
        }

    val timeout: Timeout? = null
    val delay: Delay? = null


    class Timeout internal constructor(private val durationMillis: Long) {

        fun millis(): Long {
            return durationMillis
        }

    }

    class Delay internal constructor(private val durationMillis: Long) {

        fun millis(): Long {
            return durationMillis
        }

    }

    data class Builder(private var shouldShowSignInToast: Boolean = true,
                  private var shouldShowInformationalModal: Boolean = true) {

        /**
         * The toast flag is passed in as shouldShowSignInSuccessModal, so the two names refer to
         * one setting.
         */
        fun build(): SignInPopupConfig {
            return SignInPopupConfig(
                shouldShowSignInToast,
                shouldShowInformationalModal)
        }

    }

    companion object {
        // Builds the default configuration when the class is loaded.
        init {
            Builder().build()
        }
    }
}
