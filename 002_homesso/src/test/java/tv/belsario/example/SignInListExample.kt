/*
 * Runs the list-based sign-in end to end in one process. The phone adapter reports two entries,
 * and the tv handler answers every start request it sees with a completed status. The run then
 * prints the metrics lines the manager logged. Calling main runs the test through JUnitCore and
 * exits with 0 on success and 1 otherwise.
 */
package tv.belsario.example

import android.os.Looper
import kotlin.system.exitProcess
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.belsario.api.BelsarioContext
import tv.belsario.homesso.BelsarioHomeSSOManager
import tv.belsario.homesso.IBelsarioHomeSSOAdapter
import tv.belsario.homesso.model.BelsarioSignInInfo
import tv.belsario.homesso.model.BelsarioTVSignInStatus
import tv.belsario.screen.api.Belsario
import tv.belsario.screen.api.handlers.EventHandler
import tv.belsario.screen.api.messages.CustomEvent
import tv.belsario.utils.ICommandCallback

/**
 * 002 (phone) alone: no TV part speaks its keys, so the example plays the TV through the SDK
 * stand-in's TV end, answering each start request with a completed sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInListExample {

    /**
     * Answers with one signed-in and one signed-out entry, so the run shows what the manager does
     * with each state.
     */
    private val phoneApp = object : IBelsarioHomeSSOAdapter {
        override fun getSignInInfo(callback: ICommandCallback<List<BelsarioSignInInfo>>) {
            println("phone: asked for its sign-in info, answers news_plus signed in, sports_max signed out")
            callback.onSuccess(listOf(BelsarioSignInInfo("news_plus", true), BelsarioSignInInfo("sports_max", false)))
        }

        override fun onReceiveTVSignInStatus(status: BelsarioTVSignInStatus) {
            println("phone: TV reports $status")
        }
    }

    private val tv = object : EventHandler {
        override fun onEvent(event: CustomEvent) {
            // Only events carrying an sinfo object are answered. The sign_in_status replies this
            // handler sends carry sstatus instead, so they never set off another reply.
            val info = event.eventData.optJSONObject("sinfo") ?: return
            println("tv: start request $info, answers completed")
            // The reply copies stype from the request: a request for sports_max gets
            // {"stype":"sports_max","sstate":"completed"} back.
            val status = JSONObject().put("stype", info.getString("stype")).put("sstate", "completed")
            Belsario.getInstance().sendEventWithName(event.eventType, JSONObject().put("sub_type", "sign_in_status").put("sstatus", status))
        }
    }

    @Test
    fun run() {
        // The tv handler is registered before the session state is set, so it is already listening
        // when start requests go out.
        Belsario.getInstance().registerForEvent("tv.belsario.homesso.signin", tv)
        BelsarioHomeSSOManager.initialize(RuntimeEnvironment.getApplication(), phoneApp)
        println("user: connects the phone to the TV")
        BelsarioContext.getInstance().sessionManager.setSessionState(4)
        shadowOf(Looper.getMainLooper()).idle()
        // The log is read only after idling, so it holds every metrics line written during the
        // exchange.
        ShadowLog.getLogsForTag("BelsarioMetrics").forEach { println("metrics: ${it.msg}") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            exitProcess(if (JUnitCore.runClasses(SignInListExample::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
