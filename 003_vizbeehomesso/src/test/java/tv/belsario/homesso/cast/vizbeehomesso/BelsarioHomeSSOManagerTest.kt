/*
 * Checks the TV side manager. A start_sign_in from the phone makes the manager ask the adapter
 * whether the TV is signed in, and onStartSignIn is called only on a false answer.
 * updateSignInStatus sends sign_in_status messages back to the phone. Before each test the session
 * state is set and a handler on the current session records what reaches the phone. phoneSends
 * plays the phone by sending through that same session and idling the main looper.
 */
package tv.belsario.homesso.cast.vizbeehomesso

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
import tv.belsario.api.session.CustomEvent
import tv.belsario.api.session.EventHandler
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioHomeSSOSenderInfo
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioSignInStatus
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioTVESignInStatus
import tv.belsario.homesso.cast.vizbeehomesso.model.SignInStatus
import tv.belsario.homesso.cast.vizbeehomesso.model.SignInType
import tv.belsario.utils.BelsarioError
import tv.belsario.utils.ICommandCallback

@RunWith(RobolectricTestRunner::class)
class BelsarioHomeSSOManagerTest {

    /**
     * A null signedIn makes isSignedIn fail. asked and started record how far the manager got.
     */
    private class Adapter(private val signedIn: Boolean?) : IBelsarioHomeSSOAdapter {
        val asked = mutableListOf<SignInType>()
        val started = mutableListOf<BelsarioHomeSSOSenderInfo>()

        override fun onStartSignIn(senderSignInInfo: BelsarioHomeSSOSenderInfo) {
            started.add(senderSignInInfo)
        }

        override fun isSignedIn(signInType: SignInType, callback: ICommandCallback<Boolean>) {
            asked.add(signInType)
            if (signedIn == null) callback.onFailure(BelsarioError("no account")) else callback.onSuccess(signedIn)
        }
    }

    /** What the phone end receives. */
    private val phoneReceived = mutableListOf<JSONObject>()

    @Before
    fun connectPhone() {
        // currentSession is read only after setSessionState(4), so the handler is registered on
        // the session that is current from that point.
        val sessionManager = BelsarioContext.getInstance().sessionManager
        sessionManager.setSessionState(4)
        sessionManager.currentSession.registerForEvent("tv.belsario.homesso.signin", object : EventHandler {
            override fun onEvent(event: CustomEvent) {
                phoneReceived.add(event.data)
            }
        })
    }

    private fun phoneSends(data: String) {
        BelsarioContext.getInstance().sessionManager.currentSession
            .sendEventWithName("tv.belsario.homesso.signin", JSONObject(data))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds a phone request that always claims is_signed_in true from a Pixel 8 running Android;
     * only the sign-in type varies.
     */
    private fun startRequest(signInType: String) =
        """{"sub_type":"start_sign_in","start_sign_in_info":{"is_signed_in":true,"sign_in_type":"$signInType","device_model":"Pixel 8","device_os":"Android"}}"""

    @Test
    fun startRequestStartsSignInOnlyWhenTheTvIsSignedOut() {
        val signedOut = Adapter(false)
        BelsarioHomeSSOManager.initialize(signedOut)
        phoneSends(startRequest("tve_sign_in"))
        assertEquals(listOf(SignInType.TVE_SIGN_IN), signedOut.asked)
        // The JSON fields map onto BelsarioHomeSSOSenderInfo in the order (is_signed_in, type,
        // device_os, device_model); device_os comes before the model.
        assertEquals(listOf(BelsarioHomeSSOSenderInfo(true, SignInType.TVE_SIGN_IN, "Android", "Pixel 8")), signedOut.started)

        // Calling initialize again replaces the adapter. A signed-in TV is asked, but started
        // stays empty.
        val signedIn = Adapter(true)
        BelsarioHomeSSOManager.initialize(signedIn)
        phoneSends(startRequest("tve_sign_in"))
        assertEquals(listOf(SignInType.TVE_SIGN_IN), signedIn.asked)
        assertTrue(signedIn.started.isEmpty())
    }

    @Test
    fun updateSignInStatusSendsTheStatusWithTheRegCode() {
        BelsarioHomeSSOManager.initialize(Adapter(false))

        BelsarioHomeSSOManager.updateSignInStatus(BelsarioTVESignInStatus("AB12", SignInType.TVE_SIGN_IN, SignInStatus.SIGN_IN_IN_PROGRESS))
        // Both updates are sent before a single idle. The plain BelsarioSignInStatus carries no
        // regcode, and completed is written as "done".
        BelsarioHomeSSOManager.updateSignInStatus(BelsarioSignInStatus(SignInType.TVE_SIGN_IN, SignInStatus.SIGN_IN_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("sign_in_status", "sign_in_status"), phoneReceived.map { it.getString("sub_type") })
        val inProgress = phoneReceived[0].getJSONObject("sign_in_status")
        assertEquals("in_progress", inProgress.getString("status"))
        assertEquals("tve_sign_in", inProgress.getString("sign_in_type"))
        assertEquals("AB12", inProgress.getString("regcode"))
        val completed = phoneReceived[1].getJSONObject("sign_in_status")
        assertEquals("done", completed.getString("status"))
        assertTrue(!completed.has("regcode"))
    }

    @Test
    fun adapterFailureAnotherTypeOrSubTypeStartNothing() {
        val failing = Adapter(null)
        BelsarioHomeSSOManager.initialize(failing)
        phoneSends(startRequest("tve_sign_in"))
        assertEquals(1, failing.asked.size)
        assertTrue(failing.started.isEmpty())

        val adapter = Adapter(false)
        BelsarioHomeSSOManager.initialize(adapter)
        phoneSends(startRequest("app_sign_in"))
        // Replacing start_sign_in followed by a quote changes only the sub_type value, because the
        // start_sign_in_info key is followed by _info instead. The request then carries
        // sign_in_status and must be ignored.
        phoneSends(startRequest("tve_sign_in").replace("start_sign_in\"", "sign_in_status\""))
        // A start_sign_in with no info object never reaches isSignedIn, just like the app_sign_in
        // type and the other sub_type above.
        phoneSends("""{"sub_type":"start_sign_in"}""")
        assertTrue(adapter.asked.isEmpty())
    }
}
