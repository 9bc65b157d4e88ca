/*
 * Runs the phone manager against one of the two TV managers in one process and prints what the TV
 * screen shows over time. A single TvApp class serves both the ctv and the screen adapter, and the
 * lambda it is given decides which manager its status reports go to. After the session state is
 * set, the run advances the main looper in 500 ms steps and samples the two snack bar text views
 * of a Robolectric activity. It prints a line only when the visible text changes. The manager
 * choice arrives from main's first argument through a system property.
 */
package tv.belsario.example

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import kotlin.system.exitProcess
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.belsario.api.BelsarioContext
import tv.belsario.homesso.ctv.R
import tv.belsario.homesso.ctv.model.BelsarioHomeSSOSenderInfo
import tv.belsario.homesso.ctv.model.SignInPopupConfig
import tv.belsario.homesso.mobile.model.MobileSignInInfo
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent
import tv.belsario.screen.homesso.model.BelsarioSenderSignInInfo
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.appstatemonitor.AppStateMonitor
import tv.belsario.homesso.ctv.BelsarioHomeSSOManager as CtvManager
import tv.belsario.homesso.ctv.IBelsarioHomeSSOAdapter as CtvAdapter
import tv.belsario.homesso.ctv.model.BelsarioSignInStatus as CtvStatus
import tv.belsario.homesso.ctv.model.SignInStatus as CtvSignInStatus
import tv.belsario.homesso.mobile.BelsarioHomeSSOManager as PhoneManager
import tv.belsario.homesso.mobile.IBelsarioHomeSSOAdapter as PhoneAdapter
import tv.belsario.screen.homesso.BelsarioHomeSSOManager as ScreenManager
import tv.belsario.screen.homesso.IBelsarioHomeSSOAdapter as ScreenAdapter
import tv.belsario.screen.homesso.model.BelsarioSignInStatus as ScreenStatus
import tv.belsario.screen.homesso.model.SignInStatus as ScreenSignInStatus

/**
 * 005 (phone) with 004 (TV): the phone app reports two sign-in types, the user connects, the TV
 * app signs in and reports its status back; the snack bars show over the TV app's activity.
 * Runs the ctv manager, or with the argument "screen" the screen manager.
 */
@RunWith(RobolectricTestRunner::class)
class MobileToTvExample {

    private val phoneApp = object : PhoneAdapter {
        // Two entries, one signed in and one signed out, each with an empty JSON object as custom
        // data.
        override fun getSignInInfo(cb: ICommandCallback<List<MobileSignInInfo>>) {
            println("phone: asked for its sign-in info, answers news_plus signed in, sports_max signed out")
            cb.onSuccess(listOf(MobileSignInInfo("news_plus", true, JSONObject()), MobileSignInInfo("sports_max", false, JSONObject())))
        }

        override fun onTVSignInStatus(evt: TVSignInStatusEvent) {
            println("phone: TV reports $evt")
        }
    }

    /** The TV app: not signed in; it signs in when asked to, in progress at once, completed 3 s later. */
    private inner class TvApp(private val report: (String, Boolean) -> Unit) : CtvAdapter, ScreenAdapter {
        /**
         * Always answers no, so each start request goes on to onStartSignIn.
         */
        override fun isSignedIn(signInType: String, callback: ICommandCallback<Boolean>) {
            println("tv: asked whether it is signed in to $signInType, answers no")
            callback.onSuccess(false)
        }

        /**
         * The two overloads take each module's own sender info type and both call start, so one
         * instance works with either manager.
         */
        override fun onStartSignIn(senderSignInInfo: BelsarioHomeSSOSenderInfo) = start(senderSignInInfo.signInType, "$senderSignInInfo")

        override fun onStartSignIn(senderSignInInfo: BelsarioSenderSignInInfo) = start(senderSignInInfo.signInType, "$senderSignInInfo")

        private fun start(signInType: String, sender: String) {
            println("tv: starts the sign-in for $sender")
            println("tv: reports $signInType in progress")
            report(signInType, false)
            // report(type, false) marks the sign-in in progress at once. report(type, true) marks
            // it completed 3000 ms later, once the looper has been idled that far.
            Handler(Looper.getMainLooper()).postDelayed({
                println("tv: reports $signInType completed")
                report(signInType, true)
            }, 3_000)
        }
    }

    @Test
    fun run() {
        // main runs outside Robolectric's sandbox, which loads this class anew: the choice comes as a property
        val manager = System.getProperty(MANAGER, "ctv")
        AppStateMonitor.getInstance().init(RuntimeEnvironment.getApplication())
        // The theme is set on the created activity before setup() builds its views, so the views
        // shown over it use a Material Components theme.
        val controller = Robolectric.buildActivity(Activity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()

        // Any value except "screen", including the default "ctv", runs the ctv manager.
        if (manager == "screen") {
            ScreenManager.initialize(TvApp { type, done ->
                ScreenManager.updateSignInStatus(ScreenStatus(type, if (done) ScreenSignInStatus.SIGN_IN_COMPLETED else ScreenSignInStatus.SIGN_IN_IN_PROGRESS))
            })
        } else {
            // The ctv manager also takes a SignInPopupConfig; the default built one is used here.
            CtvManager.initialize(TvApp { type, done ->
                CtvManager.updateSignInStatus(CtvStatus(type, if (done) CtvSignInStatus.SIGN_IN_COMPLETED else CtvSignInStatus.SIGN_IN_IN_PROGRESS))
            }, SignInPopupConfig.Builder().build())
        }
        PhoneManager.initialize(phoneApp)

        println("user: connects the phone to the TV ($manager manager)")
        BelsarioContext.getInstance().sessionManager.setSessionState(4)

        var shown = ""
        // 31 steps of 500 ms advance 15.5 s of simulated time.
        for (step in 0..30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // Only views that exist and are shown count. When both are visible, their texts are
            // joined, e.g. "A | B".
            val now = listOf(R.id.explainer_snackbar_text_view, R.id.success_snackbar_text_view)
                .mapNotNull { activity.findViewById<TextView>(it)?.takeIf { view -> view.isShown }?.text }
                .joinToString(" | ")
            // shown starts empty, so nothing is printed until a snack bar first appears. After
            // that, an empty sample prints "no snack bar".
            if (now != shown) {
                // The time printed is the end of the step: step 0 prints 0.5 s and step 5 prints
                // 3.0 s.
                println("tv screen at ${step * 0.5 + 0.5} s: " + if (now.isEmpty()) "no snack bar" else "snack bar \"$now\"")
                shown = now
            }
        }
    }

    companion object {
        private const val MANAGER = "example.manager"

        @JvmStatic
        fun main(args: Array<String>) {
            // The property is set before JUnitCore starts the run, so run() can read it inside the
            // sandbox; with no argument the ctv manager is used.
            System.setProperty(MANAGER, args.firstOrNull() ?: "ctv")
            exitProcess(if (JUnitCore.runClasses(MobileToTvExample::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
