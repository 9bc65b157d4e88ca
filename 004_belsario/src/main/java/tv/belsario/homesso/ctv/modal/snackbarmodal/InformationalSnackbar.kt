/*
 * Shows the informational sign-in snackbar. show picks the explainer layout and reads the message
 * from the informational modal text in model preferences, then hands both to the base
 * showSnackbar. That call inflates the layout and calls back into setUpSnackbarContent to put the
 * message into its text view.
 */
package tv.belsario.homesso.ctv.modal.snackbarmodal

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import tv.belsario.homesso.ctv.R
import tv.belsario.homesso.ctv.BelsarioHomeSSOManager
import tv.belsario.utils.Logger

class InformationalSnackbar: BaseSnackbar() {
    override fun setUpSnackbarContent(snackbarView: View, message: String) {
        Logger.v(LOG_TAG, "Invoked setUpSnackbarContent with message = $message")
        // This ID must exist in the layout chosen in show, or the text assignment below fails.
        val textView = snackbarView.findViewById<TextView>(R.id.explainer_snackbar_text_view)
        textView.text = message
    }

    fun show(timeout: Long): Snackbar? {
        Logger.v(LOG_TAG, "Invoked show API with timeout = $timeout")
        val snackbarLayoutId = R.layout.layout_sign_in_explainer_snack_bar
        val message = BelsarioHomeSSOManager.modelPreferences.getInfoModalText().text
        return this.showSnackbar(snackbarLayoutId, message, timeout)
    }

    companion object {
        private const val LOG_TAG = "VZBSSO_VzbInformationalSnackbar"
    }
}
