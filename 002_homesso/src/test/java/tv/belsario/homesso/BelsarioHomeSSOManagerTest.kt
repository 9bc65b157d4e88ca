/*
 * Checks the list-based phone manager. Each entry the adapter returns becomes its own
 * start_sign_in message with an sinfo object. sign_in_status events carrying sstatus are decoded
 * and handed back to the adapter. Both directions are also logged as metrics under the
 * BelsarioMetrics tag. A handler on SignInKeys.SIGNIN_PREFIX records what reaches the TV,
 * tvSendsStatus plays the TV's reply, and metrics parses the log lines back into JSON for the
 * asserts.
 */
package tv.belsario.homesso

import android.os.Build
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.belsario.api.BelsarioContext
import tv.belsario.homesso.model.BelsarioSignInInfo
import tv.belsario.homesso.model.BelsarioSignInState
import tv.belsario.homesso.model.BelsarioTVSignInStatus
import tv.belsario.screen.api.Belsario
import tv.belsario.screen.api.handlers.EventHandler
import tv.belsario.screen.api.messages.CustomEvent
import tv.belsario.utils.BelsarioError
import tv.belsario.utils.ICommandCallback

@RunWith(RobolectricTestRunner::class)
class BelsarioHomeSSOManagerTest {

    /**
     * A null list makes getSignInInfo fail, which the tests expect to produce no message and no
     * metric.
     */
    private class Adapter(private val infos: List<BelsarioSignInInfo>?) : IBelsarioHomeSSOAdapter {
        val statuses = mutableListOf<BelsarioTVSignInStatus>()

        override fun getSignInInfo(callback: ICommandCallback<List<BelsarioSignInInfo>>) {
            if (infos == null) callback.onFailure(BelsarioError("no account")) else callback.onSuccess(infos)
        }

        override fun onReceiveTVSignInStatus(status: BelsarioTVSignInStatus) {
            statuses.add(status)
        }
    }

    /**
     * Filled by the handler that listenOnTv registers before each test.
     */
    private val tvReceived = mutableListOf<JSONObject>()

    @Before
    fun listenOnTv() {
        Belsario.getInstance().registerForEvent(SignInKeys.SIGNIN_PREFIX, object : EventHandler {
            override fun onEvent(event: CustomEvent) {
                tvReceived.add(event.eventData)
            }
        })
    }

    private fun connect(adapter: Adapter) {
        BelsarioHomeSSOManager.initialize(RuntimeEnvironment.getApplication(), adapter)
        BelsarioContext.getInstance().sessionManager.setSessionState(4)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tvSendsStatus(status: String) {
        // Wraps the given object as sstatus in a sign_in_status event, then idles so the manager's
        // handling has run before the caller asserts.
        Belsario.getInstance().sendEventWithName(SignInKeys.SIGNIN_PREFIX, JSONObject("""{"sub_type":"sign_in_status","sstatus":$status}"""))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The properties of each metrics event of the given name written to the log. */
    private fun metrics(event: String) = ShadowLog.getLogsForTag("BelsarioMetrics")
        .filter { it.msg.startsWith("$event ") }
        .map { JSONObject(it.msg.removePrefix("$event ")) }

    @Test
    fun connectingSendsOneStartSignInPerEntryAndLogsEach() {
        connect(Adapter(listOf(
            BelsarioSignInInfo("app_a", true, JSONObject("""{"plan":"gold"}""")),
            BelsarioSignInInfo("app_b", false)
        )))

        // Messages keep the adapter's order, so index 0 is app_a, and app_a's custom_data arrives
        // as given.
        assertEquals(listOf("start_sign_in", "start_sign_in"), tvReceived.map { it.getString("sub_type") })
        val first = tvReceived[0].getJSONObject("sinfo")
        assertEquals("app_a", first.getString("stype"))
        assertEquals(true, first.getBoolean("is_signed_in"))
        assertEquals(Build.MODEL, first.getString("device_model"))
        assertEquals("Android", first.getString("device_os"))
        assertEquals("gold", first.getJSONObject("custom_data").getString("plan"))
        assertEquals("app_b", tvReceived[1].getJSONObject("sinfo").getString("stype"))

        // There is one REQUESTED metric per entry, in the same order, each with that entry's own
        // signed-in flag and the SDK version.
        val requested = metrics("REMOTE_HOMESSO_SIGNIN_REQUESTED")
        assertEquals(listOf("app_a", "app_b"), requested.map { it.getString("HOMESSO_SIGN_IN_TYPE") })
        assertEquals(listOf(true, false), requested.map { it.getBoolean("IS_REMOTE_SIGNED_IN") })
        assertEquals("1.0.5-dg-rc6", requested[0].getString("REMOTE_HOMESSO_SDK_VERSION"))
    }

    @Test
    fun statusFromTheTvReachesTheAdapterAndIsLogged() {
        val adapter = Adapter(listOf(BelsarioSignInInfo("app_a", true)))
        connect(adapter)

        // The status names app_a, which the phone reported as signed in, so IS_REMOTE_SIGNED_IN is
        // logged true. The completed state makes IS_SCREEN_SIGNED_IN true as well.
        tvSendsStatus("""{"stype":"app_a","sstate":"completed","custom_data":{"user":"u1"}}""")

        val status = adapter.statuses.single()
        assertEquals("app_a", status.signInType)
        assertEquals(BelsarioSignInState.SIGN_IN_COMPLETED, status.belsarioSignInState)
        assertEquals("u1", status.customData.getString("user"))
        val logged = metrics("REMOTE_HOMESSO_SIGNIN_STATUS").single()
        assertEquals(true, logged.getBoolean("IS_REMOTE_SIGNED_IN"))
        assertEquals("app_a", logged.getString("HOMESSO_SIGN_IN_TYPE"))
        assertEquals("completed", logged.getString("SCREEN_SIGN_IN_STATUS"))
        assertEquals(true, logged.getBoolean("IS_SCREEN_SIGNED_IN"))
    }

    @Test
    fun adapterFailureSendsAndLogsNothing() {
        connect(Adapter(null))

        assertTrue(tvReceived.isEmpty())
        assertTrue(metrics("REMOTE_HOMESSO_SIGNIN_REQUESTED").isEmpty())
    }

    @Test
    fun statusForATypeNeverReportedLogsTheRemoteAsNotSignedIn() {
        val adapter = Adapter(listOf(BelsarioSignInInfo("app_a", true)))
        connect(adapter)

        // app_z never appeared in the adapter's list, so the remote side is logged as not signed
        // in. The in_progress state is logged as the screen not signed in.
        tvSendsStatus("""{"stype":"app_z","sstate":"in_progress"}""")

        val logged = metrics("REMOTE_HOMESSO_SIGNIN_STATUS").single()
        assertEquals(false, logged.getBoolean("IS_REMOTE_SIGNED_IN"))
        assertEquals(false, logged.getBoolean("IS_SCREEN_SIGNED_IN"))
    }

    @Test
    fun anotherSubTypeIsIgnoredAndAnUnknownStateDecodesAsNotStarted() {
        val adapter = Adapter(listOf(BelsarioSignInInfo("app_a", true)))
        connect(adapter)

        // A start_sign_in sub_type coming from the TV side is ignored even though it carries an
        // sstatus object.
        Belsario.getInstance().sendEventWithName(SignInKeys.SIGNIN_PREFIX, JSONObject("""{"sub_type":"start_sign_in","sstatus":{"stype":"app_a"}}"""))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(adapter.statuses.isEmpty())

        assertEquals(BelsarioSignInState.SIGN_IN_CANCELLED, BelsarioSignInState.fromValue("cancelled"))
        // Only known state strings such as "cancelled" decode; "done" and an empty object both
        // fall back to not started.
        assertEquals(BelsarioSignInState.SIGN_IN_NOT_STARTED, BelsarioSignInState.fromValue("done"))
        assertEquals(BelsarioSignInState.SIGN_IN_NOT_STARTED, BelsarioTVSignInStatus(JSONObject()).belsarioSignInState)
    }
}
