package tv.belsario.homesso.ctv.signin

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import tv.belsario.homesso.ctv.model.DisplayMode
import tv.belsario.homesso.ctv.model.SignInPopupConfig
import tv.belsario.homesso.ctv.model.SignInStatus
import tv.belsario.homesso.ctv.modal.snackbarmodal.SnackbarSignInModal
import tv.belsario.utils.Async.AsyncManager
import tv.belsario.utils.Logger

/**
 * Manages showing modal when needed for dealing with sign in/sign out process.
 *
 * For internal use only.
 */
class SignInModalManager : ISignInModalManager {
    /**
     * A later call for the same sign in type overwrites its entry; insertion order of first use is
     * kept.
     */
    private val signInTypeShown: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * Contains the initialization options provided by the client
     */
    private lateinit var initOptions: SignInPopupConfig

    /**
     * Contains any scheduled tasks used by the modal manager, e.g. for timing out a modal
     */
    private var scheduledTask: Future<*>? = null

    /**
     * Starts as null so the first status received is never treated as a repeat.
     */
    private var lastSignInStatus: SignInStatus? = null

    /**
     * Returns the modal UI to use, created on first access. Lazy because initOptions is only set in
     * initialize; touching signInModalUI before initialize throws
     * UninitializedPropertyAccessException.
     */
    private val signInModalUI: SignInModalUI by lazy { createModalUI(initOptions.displayMode) }

    override fun updateSignInStatus(signInStatus: SignInStatus, modelPreferences: ModalPreferences) {
        // Logging signInModalUI forces the modal to be created, so initialize must have run first.
        Logger.d(
            "VZBSSO_SignInModalManager",
            "update sign in status, status = $signInStatus modal chosen = $signInModalUI"
        )
        updateModal(signInStatus)
        // Stored only after updateModal so the comparison there sees the previous status.
        this.lastSignInStatus = signInStatus
    }

    /**
     * Internal method to update modal UI based on the sign in status change
     */
    private fun updateModal(signInStatus: SignInStatus) {
        // A repeated status skips the cancel and show logic; only a repeated completion also
        // dismisses both modals.
        if (lastSignInStatus == signInStatus) {
            Logger.v(
                "VZBSSO_SignInModalManager",
                "Show UI modal is invoked with the same sign in status, signInStatus = $signInStatus"
            )
            // in case we reach complete state twice in a row
            if (signInStatus == SignInStatus.SIGN_IN_COMPLETED) {
                signInModalUI.dismissInformationalModal()
                signInModalUI.dismissSuccessModal()
            }
            // if the sign in modal state is the same as before, return immediately
            return
        }

        // Cancel any prior scheduled tasks
        // cancel(false) stops a pending task but lets one already running finish.
        scheduledTask?.cancel(false)

        when (signInStatus) {
            SignInStatus.SIGN_IN_IN_PROGRESS -> {
                val shouldShowInfoModal = initOptions.shouldShowInformationalModal
                Logger.d(
                    "VZBSSO_SignInModalManager",
                    "Sign in progress - should show info modal = $shouldShowInfoModal"
                )
                if (shouldShowInfoModal) {
                    showInfoModal()
                }
            }

            SignInStatus.SIGN_IN_COMPLETED -> {
                val shouldShowSuccessDialog = initOptions.shouldShowSignInSuccessModal
                Logger.d(
                    "VZBSSO_SignInModalManager",
                    "Sign in completed - should show success modal = $shouldShowSuccessDialog"
                )
                if (shouldShowSuccessDialog) {
                    // The 4000 ms post is not kept in scheduledTask, so a later status change does
                    // not cancel it and the success modal still appears.
                    val uiThreadHandler = Handler(Looper.getMainLooper())
                    uiThreadHandler.postDelayed({
                        showSuccessModal()
                    }, 4000)
                }
            }

            SignInStatus.SIGN_IN_FAILED -> {
                Logger.d(
                    "VZBSSO_SignInModalManager",
                    "Sign in failed - for now dismiss info modal"
                )
                // Only the informational modal is dismissed; a pending success modal is
                // unaffected.
                signInModalUI.dismissInformationalModal()
            }

            SignInStatus.SIGN_IN_CANCELLED -> {
                Logger.d(
                    "VZBSSO_SignInModalManager",
                    "Sign in cancelled - for now dismiss info modal"
                )
                signInModalUI.dismissInformationalModal()
            }

            else -> Logger.w(
                "VZBSSO_SignInModalManager",
                "Unknown sign in status, ignoring"
            )
        }
    }

    /**
     * This method reflects calling into the appropriate modal implementation to show
     * appropriate informational modal like "Continue sign in on mobile" etc.
     *
     *
     * The method also schedules a task that logs the timeout of the modal after 30 seconds, or
     * after a configured timeout.
     */
    private fun showInfoModal() {
        signInModalUI.showInformationalModal()

        // a configured timeout replaces the default of 30 seconds
        val timeoutDuration = initOptions.timeout
        // 30 * 1000 = 30000 ms; the task only logs and does not dismiss the modal.
        scheduledTask = AsyncManager.scheduleTask(
            InfoModalTimeoutTask, timeoutDuration?.millis() ?: (30 * 1000L),
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * Shared stateless runnable, so scheduling it repeatedly creates no new objects.
     */
    private object InfoModalTimeoutTask : Runnable {
        override fun run() {
            Logger.d("VZBSSO_SignInModalManager", "Informational modal timed out.. dismissing")
        }
    }

    /**
     * This method reflects calling into the appropriate modal implementation, upon successful
     * sign in, for informing the user that sign in completed
     */
    private fun showSuccessModal() {
        signInModalUI.showSuccessModal()

        // schedule a dismiss of the modal after 3 seconds, or after a configured delay
        val delayDuration = initOptions.delay
        // 3 * 1000 = 3000 ms after showing, the success modal is dismissed; the future
        // replaces any earlier scheduledTask.
        scheduledTask = AsyncManager.scheduleTask(
            {
                Logger.d("VZBSSO_SignInModalManager", "Success dialog timed out.. dismissing")
                signInModalUI.dismissSuccessModal()
            },
            delayDuration?.millis() ?: (3 * 1000L),
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * Initialize the modal manager with user's initialization options.
     */
    override fun initialize(homeSSOInitOptions: SignInPopupConfig) {
        this.initOptions = homeSSOInitOptions

        val displayModeChoice = initOptions.displayMode
        Logger.d(
            "VZBSSO_SignInModalManager",
            "Initialize - modal choice = $displayModeChoice"
        )
    }

    override fun setSignInTypeShown(signInType: String, isSenderSignedIn: Boolean) {
        signInTypeShown[signInType] = isSenderSignedIn
    }

    // the snackbar modal is used for every display mode
    private fun createModalUI(displayChoice: DisplayMode): SignInModalUI {
        // displayChoice is not consulted.
        return SnackbarSignInModal()
    }
}
