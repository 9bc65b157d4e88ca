package tv.belsario.homesso.ctv.modal.snackbarmodal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import tv.belsario.utils.appstatemonitor.AppStateMonitor

/**
 * An abstract class that specifies the behaviour of the snack bar.
 */
abstract class BaseSnackbar {

    /**
     * Displays the snack bar and manages when to auto dismiss the rendered Snackbar.
     */
    protected fun showSnackbar(snackbarLayoutId: Int, message: String, timeout: Long): Snackbar? {
        val visibleActivity: Activity? = AppStateMonitor.getInstance().visibleActivity
        // Without a visible activity there is no view tree to attach to, so nothing is shown.
        visibleActivity ?: return null

        val rootView = visibleActivity.window.decorView.findViewById<View>(android.R.id.content)
        // Inflated with the application context and no parent, so the root's layout params from
        // XML are not applied.
        val snackbarView = LayoutInflater.from(visibleActivity.application).inflate(snackbarLayoutId, null)
        setUpSnackbarContent(snackbarView, message)
        // LENGTH_INDEFINITE leaves dismissal to the timeout handler or the caller.
        val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE)

        // Make the default snack bar layout transparent so only the custom view shows.
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(visibleActivity.application, android.R.color.transparent))
        // Inserts the custom view at the first index in the snack bar layout.
        snackbarLayout.addView(snackbarView, 0)
        snackbar.show()

        // Post a delayed handler to dismiss the snack bar if a timeout is given.
        if (timeout.toInt() != 0) {
            // Posted on the main looper, so dismiss runs on the UI thread whatever thread called
            // show.
            Handler(Looper.getMainLooper()).postDelayed(DismissRunnable(snackbar), timeout)
        }

        return snackbar
    }

    abstract fun setUpSnackbarContent(snackbarView: View, message: String)

    /**
     * The dismiss runnable for the post handler.
     */
    internal class DismissRunnable(private val snackbar: Snackbar) : Runnable {
        override fun run() {
            snackbar.dismiss()
        }
    }
}
