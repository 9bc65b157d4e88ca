/*
 * Tests the TV-side home sign-in manager through TvHost. A phone start request is checked against
 * a recording adapter. Status updates are checked for what reaches the phone and for which snack
 * bar text views show. The manager is reached statically, so each test initializes it with its own
 * adapter.
 */
package tv.belsario.screen.homesso

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.belsario.homesso.ctv.R
import tv.belsario.homesso.ctv.TvHost
import tv.belsario.screen.homesso.model.BelsarioSenderSignInInfo
import tv.belsario.screen.homesso.model.BelsarioSignInStatus
import tv.belsario.screen.homesso.model.SignInStatus
import tv.belsario.utils.ICommandCallback

@RunWith(RobolectricTestRunner::class)
class BelsarioHomeSSOManagerTest {

    /**
     * Records each sign-in type it is asked about and each start it receives, and answers
     * isSignedIn at once with the fixed flag.
     */
    private class Adapter(private val signedIn: Boolean) : IBelsarioHomeSSOAdapter {
        val asked = mutableListOf<String>()
        val started = mutableListOf<BelsarioSenderSignInInfo>()

        override fun onStartSignIn(senderSignInInfo: BelsarioSenderSignInInfo) {
            started.add(senderSignInInfo)
        }

        override fun isSignedIn(signInType: String, callback: ICommandCallback<Boolean>) {
            asked.add(signInType)
            callback.onSuccess(signedIn)
        }
    }

    private lateinit var host: TvHost

    @Before
    fun showActivity() {
        host = TvHost()
    }

    @After
    fun dismissSnackbars() {
        // Advancing the looper 12 seconds after dismissing lets this test's delayed main-looper
        // tasks run before the next test builds a new host.
        BelsarioHomeSSOManager.statusNotifier.dismissInformationalModal()
        host.idleFor(12_000)
    }

    private fun update(status: SignInStatus) {
        BelsarioHomeSSOManager.updateSignInStatus(BelsarioSignInStatus("app_a", status))
        // Idling one second runs the posted delivery to the phone and the snack bar work queued so
        // far, before anything is asserted.
        host.idleFor(1_000)
    }

    @Test
    fun startRequestStartsSignInOnlyOnASignedOutTv() {
        val signedOut = Adapter(false)
        BelsarioHomeSSOManager.initialize(signedOut)
        host.phoneSends(TvHost.startRequest("app_a"))
        assertEquals(listOf("app_a"), signedOut.asked)
        // A false answer leads to exactly one onStartSignIn, whose info mirrors the request's
        // fields.
        val sender = signedOut.started.single()
        assertEquals(listOf(true, "app_a", "Android", "Pixel 8"), listOf(sender.isSignedIn, sender.signInType, sender.deviceOS, sender.deviceModel))

        val signedIn = Adapter(true)
        // Initializing again swaps the adapter, so the same request now asks signedIn, and its
        // true answer starts nothing.
        BelsarioHomeSSOManager.initialize(signedIn)
        host.phoneSends(TvHost.startRequest("app_a"))
        assertEquals(listOf("app_a"), signedIn.asked)
        assertTrue(signedIn.started.isEmpty())
    }

    @Test
    fun statusGoesToThePhoneAndShowsOrDismissesTheSnackbars() {
        BelsarioHomeSSOManager.initialize(Adapter(false))

        update(SignInStatus.SIGN_IN_IN_PROGRESS)
        val status = host.phoneReceived.single().getJSONObject("sign_in_status")
        assertEquals(listOf("app_a", "in_progress"), listOf(status.getString("sign_in_type"), status.getString("status")))
        assertEquals("Please complete the sign in process on your mobile to authenticate this TV", host.shown(R.id.explainer_snackbar_text_view)!!.text)

        // A cancelled status hides the explainer text. Each update still sends one message, so
        // three updates leave three in phoneReceived.
        update(SignInStatus.SIGN_IN_CANCELLED)
        assertNull(host.shown(R.id.explainer_snackbar_text_view))

        update(SignInStatus.SIGN_IN_COMPLETED)
        assertNotNull(host.shown(R.id.success_snackbar_text_view))
        assertEquals(3, host.phoneReceived.size)
    }
}
