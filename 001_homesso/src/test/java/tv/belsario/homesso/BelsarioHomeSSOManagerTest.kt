/*
 * Checks the phone side of the TVE sign-in under Robolectric. Each test gives the manager an
 * adapter, sets the session state to 4 and drains the main looper. A handler on
 * Belsario.getInstance() for Constants.SSO_EVENT_NAME records what the manager sends toward the
 * TV. tvSends pushes JSON through the same event name to play the TV's replies. Tests then read
 * the adapter's recorded questions and statuses, or the recorded TV messages, to see which path
 * the manager took.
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
import org.robolectric.Shadows.shadowOf
import tv.belsario.api.BelsarioContext
import tv.belsario.homesso.model.BelsarioSignInStatusEvent
import tv.belsario.homesso.model.BelsarioTVESignInStatusEvent
import tv.belsario.homesso.model.SignInStatus
import tv.belsario.homesso.model.SignInType
import tv.belsario.screen.api.Belsario
import tv.belsario.screen.api.handlers.EventHandler
import tv.belsario.screen.api.messages.CustomEvent
import tv.belsario.utils.BelsarioError
import tv.belsario.utils.ICommandCallback

@RunWith(RobolectricTestRunner::class)
class BelsarioHomeSSOManagerTest {

    /**
     * Records every sign-in type it is asked about and every status it receives. A null signedIn
     * makes isSignedIn fail, so one class drives both the success and the failure path of the
     * manager's question.
     */
    private class Adapter(
        override val signInTypeToStartOnTV: SignInType,
        private val signedIn: Boolean?
    ) : IBelsarioHomeSSOAdapter {
        val asked = mutableListOf<SignInType>()
        val statuses = mutableListOf<BelsarioSignInStatusEvent>()

        override fun onSignInStatus(status: BelsarioSignInStatusEvent) {
            statuses.add(status)
        }

        override fun isSignedIn(signInType: SignInType, callback: ICommandCallback<Boolean>) {
            asked.add(signInType)
            if (signedIn == null) callback.onFailure(BelsarioError("no account")) else callback.onSuccess(signedIn)
        }
    }

    /** What the TV end receives. */
    private val tvReceived = mutableListOf<JSONObject>()

    /**
     * Runs before every test, so tvReceived holds everything the manager sends after connect.
     */
    @Before
    fun listenOnTv() {
        Belsario.getInstance().registerForEvent(Constants.SSO_EVENT_NAME, object : EventHandler {
            override fun onEvent(event: CustomEvent) {
                tvReceived.add(event.eventData)
            }
        })
    }

    /**
     * Idling the main looper after the state change lets any work the change posted to the main
     * thread finish before the caller asserts.
     */
    private fun connect(adapter: Adapter) {
        BelsarioHomeSSOManager.initialize(adapter)
        BelsarioContext.getInstance().sessionManager.setSessionState(4)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tvSends(data: String) {
        Belsario.getInstance().sendEventWithName(Constants.SSO_EVENT_NAME, JSONObject(data))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun connectingSendsStartSignInWithTheAdaptersState() {
        val adapter = Adapter(SignInType.TVE_SIGN_IN, true)
        connect(adapter)

        // The adapter is asked one question, for its own signInTypeToStartOnTV. Exactly one
        // start_sign_in message follows, and its is_signed_in echoes the adapter's true answer.
        assertEquals(listOf(SignInType.TVE_SIGN_IN), adapter.asked)
        assertEquals(1, tvReceived.size)
        assertEquals("start_sign_in", tvReceived[0].getString("sub_type"))
        val info = tvReceived[0].getJSONObject("start_sign_in_info")
        assertEquals(true, info.getBoolean("is_signed_in"))
        assertEquals("tve_sign_in", info.getString("sign_in_type"))
        assertEquals(Build.MODEL, info.getString("device_model"))
        assertEquals("Android", info.getString("device_os"))
    }

    @Test
    fun tveStatusFromTheTvReachesTheAdapter() {
        val adapter = Adapter(SignInType.TVE_SIGN_IN, false)
        connect(adapter)

        tvSends("""{"sub_type":"sign_in_status","sign_in_status":{"sign_in_type":"tve_sign_in","status":"in_progress","regcode":"AB12"}}""")

        // single() also proves that exactly one status arrived. The cast shows that a tve_sign_in
        // status is decoded as the TVE subtype carrying the regcode.
        val status = adapter.statuses.single() as BelsarioTVESignInStatusEvent
        assertEquals(SignInType.TVE_SIGN_IN, status.type)
        assertEquals(SignInStatus.SIGN_IN_IN_PROGRESS, status.status)
        assertEquals("AB12", status.regCode)
    }

    @Test
    fun nothingIsSentOnAdapterFailureOrForAnotherSignInType() {
        // A failing isSignedIn is still asked once, but its failure sends nothing to the TV.
        val failing = Adapter(SignInType.TVE_SIGN_IN, null)
        connect(failing)
        assertEquals(listOf(SignInType.TVE_SIGN_IN), failing.asked)

        // With UNKNOWN as the type to start, the adapter is never asked, and tvReceived stays
        // empty across both connects.
        val other = Adapter(SignInType.UNKNOWN, false)
        connect(other)
        assertTrue(other.asked.isEmpty())
        assertTrue(tvReceived.isEmpty())
    }

    @Test
    fun statusesOfAnotherTypeOrSubTypeAreIgnored() {
        val adapter = Adapter(SignInType.TVE_SIGN_IN, false)
        connect(adapter)

        // The first message names another sign-in type and the second another sub_type; neither
        // reaches onSignInStatus.
        tvSends("""{"sub_type":"sign_in_status","sign_in_status":{"sign_in_type":"other","status":"done"}}""")
        tvSends("""{"sub_type":"start_sign_in","sign_in_status":{"sign_in_type":"tve_sign_in","status":"done"}}""")
        assertTrue(adapter.statuses.isEmpty())
    }

    @Test
    fun unknownOrMissingStatusDecodesAsNotStarted() {
        // Status matching is case-sensitive: "done" decodes to completed, while "Done" and a
        // missing status both fall back to not started.
        assertEquals(SignInStatus.SIGN_IN_COMPLETED, BelsarioSignInStatusEvent(JSONObject("""{"status":"done"}""")).status)
        assertEquals(SignInStatus.SIGN_IN_NOT_STARTED, BelsarioSignInStatusEvent(JSONObject("""{"status":"Done"}""")).status)
        assertEquals(SignInStatus.SIGN_IN_NOT_STARTED, BelsarioSignInStatusEvent(JSONObject()).status)
    }
}
