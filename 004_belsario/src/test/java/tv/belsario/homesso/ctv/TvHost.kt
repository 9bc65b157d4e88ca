/*
 * Sets up the TV side of a test under Robolectric. It starts a bare activity, opens a phone
 * session and listens on it, so everything the TV sends under EVENT lands in phoneReceived.
 * phoneSends goes the other way, to the TV's handlers. Both directions are posted to the main
 * looper, so nothing arrives until idleFor runs it.
 */
package tv.belsario.homesso.ctv

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.BelsarioEvent
import tv.belsario.api.session.BelsarioEventHandler
import tv.belsario.utils.appstatemonitor.AppStateMonitor

/** The hosts' part in the TV tests: the TV app's activity on screen and the phone connected. */
class TvHost {
    /** What the phone end receives. */
    val phoneReceived = mutableListOf<JSONObject>()
    val activity: Activity

    init {
        // This must come before setup(), which resumes the activity: init clears the tracked
        // activity and registers for lifecycle callbacks, so the resume is recorded.
        AppStateMonitor.getInstance().init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Activity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        activity = controller.setup().get()
        val sessionManager = BelsarioContext.getInstance().sessionManager
        // State 4 replaces the current session with a new one, so the phone's handler can only be
        // registered after this call.
        sessionManager.setSessionState(4)
        sessionManager.currentSession.belsarioEventManager.registerForEvent(EVENT, object : BelsarioEventHandler {
            override fun onEvent(event: BelsarioEvent) {
                phoneReceived.add(event.data)
            }
        })
    }

    fun phoneSends(data: String) {
        BelsarioContext.getInstance().sessionManager.currentSession.sendEventWithName(EVENT, JSONObject(data))
        idleFor(0)
    }

    fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The text view of that id in a snack bar on screen, null when none shows. */
    fun shown(id: Int): TextView? = activity.findViewById<TextView>(id)?.takeIf { it.isShown }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    companion object {
        const val EVENT = "tv.belsario.homesso.signin"

        /**
         * For example, startRequest("app_a") asks to start an app_a sign-in with is_signed_in true
         * and a fixed device model and OS.
         */
        fun startRequest(signInType: String) =
            """{"sub_type":"start_sign_in","start_sign_in_info":{"is_signed_in":true,"sign_in_type":"$signInType","device_model":"Pixel 8","device_os":"Android"}}"""
    }
}
