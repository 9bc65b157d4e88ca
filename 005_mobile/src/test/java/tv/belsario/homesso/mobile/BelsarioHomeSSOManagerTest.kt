/*
 * Tests the phone-side home sign-in manager by listening on the TV end. A connection turns each
 * MobileSignInInfo from the adapter into one start_sign_in event, and sign_in_status events from
 * the TV are decoded and passed to onTVSignInStatus. Both directions travel through the main
 * looper, so connect and tvSends idle it before returning.
 */
package tv.belsario.homesso.mobile

import android.os.Build
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.belsario.api.BelsarioContext
import tv.belsario.homesso.mobile.model.MobileSignInInfo
import tv.belsario.homesso.mobile.model.SignInStatus
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent
import tv.belsario.screen.api.Belsario
import tv.belsario.screen.api.handlers.EventHandler
import tv.belsario.screen.api.messages.CustomEvent
import tv.belsario.utils.BelsarioError
import tv.belsario.utils.ICommandCallback

@RunWith(RobolectricTestRunner::class)
class BelsarioHomeSSOManagerTest {

    /**
     * A null list makes getSignInInfo fail with a BelsarioError instead of answering. Any list,
     * even an empty one, succeeds.
     */
    private class Adapter(private val infos: List<MobileSignInInfo>?) : IBelsarioHomeSSOAdapter {
        val statuses = mutableListOf<TVSignInStatusEvent>()

        override fun getSignInInfo(cb: ICommandCallback<List<MobileSignInInfo>>) {
            if (infos == null) cb.onFailure(BelsarioError("no account")) else cb.onSuccess(infos)
        }

        override fun onTVSignInStatus(evt: TVSignInStatusEvent) {
            statuses.add(evt)
        }
    }

    private val tvReceived = mutableListOf<JSONObject>()

    @Before
    fun listenOnTv() {
        // Registered on the TV's Belsario instance, this handler collects whatever the phone's
        // session sends under the sign-in event name.
        Belsario.getInstance().registerForEvent("tv.belsario.homesso.signin", object : EventHandler {
            override fun onEvent(event: CustomEvent) {
                tvReceived.add(event.eventData)
            }
        })
    }

    private fun connect(adapter: Adapter) {
        BelsarioHomeSSOManager.initialize(adapter)
        // State 4 opens a new session and tells the session listeners after initialize has run. A
        // later connect replaces that session.
        BelsarioContext.getInstance().sessionManager.setSessionState(4)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tvSends(data: String) {
        // The TV's send reaches only the current session's handlers, so it needs connect first;
        // with no session the event is dropped.
        Belsario.getInstance().sendEventWithName("tv.belsario.homesso.signin", JSONObject(data))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun connectingSendsOneStartSignInPerEntry() {
        connect(Adapter(listOf(
            MobileSignInInfo("app_a", true, JSONObject("""{"plan":"gold"}""")),
            MobileSignInInfo("app_b", false, JSONObject())
        )))

        // Two entries give two start_sign_in events in list order: app_a with is_signed_in true
        // and custom_data plan gold, then app_b with false.
        assertEquals(listOf("start_sign_in", "start_sign_in"), tvReceived.map { it.getString("sub_type") })
        val first = tvReceived[0].getJSONObject("start_sign_in_info")
        assertEquals("app_a", first.getString("sign_in_type"))
        assertEquals(true, first.getBoolean("is_signed_in"))
        assertEquals(Build.MODEL, first.getString("device_model"))
        assertEquals("Android", first.getString("device_os"))
        assertEquals("gold", first.getJSONObject("custom_data").getString("plan"))
        val second = tvReceived[1].getJSONObject("start_sign_in_info")
        assertEquals("app_b", second.getString("sign_in_type"))
        assertEquals(false, second.getBoolean("is_signed_in"))
    }

    @Test
    fun statusFromTheTvReachesTheAdapter() {
        val adapter = Adapter(listOf(MobileSignInInfo("app_a", false, JSONObject())))
        connect(adapter)

        // The status string done decodes to SIGN_IN_COMPLETED, and custom_data passes through to
        // the event, so user reads u1.
        tvSends("""{"sub_type":"sign_in_status","sign_in_status":{"sign_in_type":"app_a","status":"done","custom_data":{"user":"u1"}}}""")

        val status = adapter.statuses.single()
        assertEquals("app_a", status.signInType)
        assertEquals(SignInStatus.SIGN_IN_COMPLETED, status.signInStatus)
        assertEquals("u1", status.customData.getString("user"))
    }

    @Test
    fun adapterFailureSendsNothingAndAnotherSubTypeIsIgnored() {
        connect(Adapter(null))
        assertTrue(tvReceived.isEmpty())

        val adapter = Adapter(listOf(MobileSignInInfo("app_a", false, JSONObject())))
        connect(adapter)
        // Routing follows sub_type, not the fields present: a start_sign_in carrying a
        // sign_in_status body never reaches onTVSignInStatus.
        tvSends("""{"sub_type":"start_sign_in","sign_in_status":{"sign_in_type":"app_a","status":"done"}}""")
        assertTrue(adapter.statuses.isEmpty())
    }

    @Test
    fun unknownOrMissingStatusDecodesAsNotStarted() {
        // Decoding maps failure to SIGN_IN_FAILED, but cancelled and a missing status both fall
        // back to SIGN_IN_NOT_STARTED.
        assertEquals(SignInStatus.SIGN_IN_FAILED, TVSignInStatusEvent(JSONObject("""{"status":"failure"}""")).signInStatus)
        assertEquals(SignInStatus.SIGN_IN_NOT_STARTED, TVSignInStatusEvent(JSONObject("""{"status":"cancelled"}""")).signInStatus)
        assertEquals(SignInStatus.SIGN_IN_NOT_STARTED, TVSignInStatusEvent(JSONObject()).signInStatus)
    }
}
