/*
 * Shows the success sign-in snackbar. show selects the success layout and reads the message from
 * model preferences, then passes both to the base showSnackbar. That call inflates the layout and
 * calls setUpSnackbarContent, which writes the message into the layout's success text view.
 */
package tv.belsario.homesso.ctv.modal.snackbarmodal

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import tv.belsario.homesso.ctv.R
import tv.belsario.homesso.ctv.BelsarioHomeSSOManager
import tv.belsario.utils.Logger

class SuccessSnackbar: BaseSnackbar() {
    override fun setUpSnackbarContent(snackbarView: View, message: String) {
        Logger.v(LOG_TAG, "Invoked setUpSnackbarContent with message = $message")
        // This ID belongs to the success layout picked in show; that layout must contain it.
        val textView = snackbarView.findViewById<TextView>(R.id.success_snackbar_text_view)
        textView.text = message
    }

    fun show(timeout: Long): Snackbar? {
        Logger.v(LOG_TAG, "Invoked show API with timeout = $timeout")
        val snackbarLayoutId = R.layout.layout_sign_in_success_snack_bar
        // The text comes from the success modal text, not the informational one used by the
        // informational snackbar.
        val message = BelsarioHomeSSOManager.modelPreferences.getSuccessModalText().text
        return this.showSnackbar(snackbarLayoutId, message, timeout)
    }

    companion object {
        private const val LOG_TAG = "VZBSSO_VzbSuccessSnackbar"
    }
}
