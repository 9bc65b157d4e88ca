/*
 * Implements the sign-in modal UI with two snackbars: an informational one that stays until
 * dismissed, and a success one that closes itself after five seconds. The two fields keep the last
 * snackbar each show call returned. That lets repeated show calls be ignored while one is on
 * screen, and lets the dismiss call reach the informational snackbar.
 */
package tv.belsario.homesso.ctv.modal.snackbarmodal

import com.google.android.material.snackbar.Snackbar
import tv.belsario.homesso.ctv.signin.SignInModalUI
import tv.belsario.utils.Logger
import tv.belsario.utils.appstatemonitor.AppStateMonitor

/**
 * Displays the sign in timely notification in snack bar.
 */
class SnackbarSignInModal : SignInModalUI {
    /**
     * Null until the first show, and also whenever no activity was visible, because the show call
     * then returns null.
     */
    private var successSnackbar: Snackbar? = null
    private var informationalSnackbar: Snackbar? = null

    ///////////////// Informational

    /**
     * @see SignInModalUI.showInformationalModal
     */
    override fun showInformationalModal() {
        // A null reference fails this check, so a new snackbar is attempted after a dismissal or
        // when no activity was visible.
        if (informationalSnackbar?.isShown == true) {
            return
        }
        val visibleActivity = AppStateMonitor.getInstance().visibleActivity
        Logger.d(LOG_TAG, "Show informational non intrusive modal with activity = $visibleActivity")

        // A timeout of 0 keeps the snack bar until it is dismissed explicitly
        informationalSnackbar = InformationalSnackbar().show(0L)
    }

    /**
     * @see SignInModalUI.dismissInformationalModal
     */
    override fun dismissInformationalModal() {
        Logger.i(LOG_TAG, "Dismiss informational modal is invoked")
        // The reference is kept after dismissing; the isShown check in showInformationalModal then
        // lets a new snackbar be created.
        informationalSnackbar?.dismiss()
    }

    ///////////////// Success

    /**
     * @see SignInModalUI.showSuccessModal
     */
    override fun showSuccessModal() {
        if (successSnackbar?.isShown == true) {
            return
        }
        val visibleActivity = AppStateMonitor.getInstance().visibleActivity
        Logger.d(LOG_TAG, "Show success modal - activity = $visibleActivity")

        // 5000 ms is passed to the base class, which posts a delayed dismiss on the main looper.
        successSnackbar = SuccessSnackbar().show(5000L)
    }

    /**
     * @see SignInModalUI.dismissSuccessModal
     */
    override fun dismissSuccessModal() {
        Logger.i(LOG_TAG, "Dismiss success modal is invoked")
    }

    companion object {
        private const val LOG_TAG = "VZBSSO_SnackBarSignInModalUI"
    }
}
