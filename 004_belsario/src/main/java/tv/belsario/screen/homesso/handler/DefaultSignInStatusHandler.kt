package tv.belsario.screen.homesso.handler

import tv.belsario.screen.homesso.model.SignInStatus
import tv.belsario.utils.Logger

/**
 * Shows the informational snack bar while sign in is in progress and the success one once it
 * completes; a failed or cancelled sign in dismisses the informational one.
 */
class DefaultSignInStatusHandler : SignInStatusHandler {
    override fun handleSignInStatus(status: SignInStatus, notifier: SignInStatusNotifier) {
        Logger.d("VZBSSO_SignInStatusHandler", "handle sign in status = $status")
        when (status) {
            SignInStatus.SIGN_IN_IN_PROGRESS -> notifier.showInformationalModal()
            SignInStatus.SIGN_IN_COMPLETED -> notifier.showSuccessModal()
            // Only the informational snack bar is dismissed; a success snack bar is left as it is.
            SignInStatus.SIGN_IN_FAILED, SignInStatus.SIGN_IN_CANCELLED -> notifier.dismissInformationalModal()
            // Leaves whatever is shown unchanged.
            SignInStatus.SIGN_IN_NOT_STARTED -> Unit
        }
    }
}
