/*
 * Checks the ctv TV manager through a TvHost created fresh before each test. It covers start
 * requests from the phone, statuses sent back to the phone, and the snack bars those statuses
 * drive. Tests advance simulated time with host.idleFor. The informational and success getters
 * look their view up again on every read, so they give null whenever host.shown finds nothing.
 */
package tv.belsario.homesso.ctv

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.belsario.homesso.ctv.model.BelsarioHomeSSOSenderInfo
import tv.belsario.homesso.ctv.model.BelsarioSignInStatus
import tv.belsario.homesso.ctv.model.SignInPopupConfig
import tv.belsario.homesso.ctv.model.SignInStatus
import tv.belsario.utils.BelsarioError
import tv.belsario.utils.ICommandCallback

@RunWith(RobolectricTestRunner::class)
class BelsarioHomeSSOManagerTest {

    /**
     * A null signedIn makes isSignedIn fail. asked and started show whether the manager asked and
     * whether it started a sign-in.
     */
    private class Adapter(private val signedIn: Boolean?) : IBelsarioHomeSSOAdapter {
        val asked = mutableListOf<String>()
        val started = mutableListOf<BelsarioHomeSSOSenderInfo>()

        override fun onStartSignIn(senderSignInInfo: BelsarioHomeSSOSenderInfo) {
            started.add(senderSignInInfo)
        }

        override fun isSignedIn(signInType: String, callback: ICommandCallback<Boolean>) {
            asked.add(signInType)
            if (signedIn == null) callback.onFailure(BelsarioError("no account")) else callback.onSuccess(signedIn)
        }
    }

    private lateinit var host: TvHost

    @Before
    fun showActivity() {
        host = TvHost()
    }

    @After
    fun dismissSnackbars() {
        // NOT_STARTED goes first so that FAILED is never a repeat of the last status, which
        // aRepeatedStatusChangesNothing shows can leave the snack bars unchanged. The 12 s idle
        // lets any dismissal finish before the next test.
        update(SignInStatus.SIGN_IN_NOT_STARTED)
        update(SignInStatus.SIGN_IN_FAILED)
        host.idleFor(12_000)
    }

    /**
     * Each call initializes the shared manager again with a new adapter and config, and returns
     * the adapter for the asserts.
     */
    private fun initialize(signedIn: Boolean?, config: SignInPopupConfig = SignInPopupConfig.Builder().build()) =
        Adapter(signedIn).also { BelsarioHomeSSOManager.initialize(it, config) }

    /**
     * Every update is for app_a. host.idleFor(0) follows each one so the caller asserts only after
     * work already due has run.
     */
    private fun update(status: SignInStatus) {
        BelsarioHomeSSOManager.updateSignInStatus(BelsarioSignInStatus("app_a", status))
        host.idleFor(0)
    }

    private val informational get() = host.shown(R.id.explainer_snackbar_text_view)
    private val success get() = host.shown(R.id.success_snackbar_text_view)

    @Test
    fun startRequestOfASignedOutTvStartsSignIn() {
        val adapter = initialize(false)

        host.phoneSends(TvHost.startRequest("app_a"))

        assertEquals(listOf("app_a"), adapter.asked)
        val sender = adapter.started.single()
        // The sender info carries the request's claimed signed-in flag, type, OS and model.
        assertEquals(listOf(true, "app_a", "Android", "Pixel 8"), listOf(sender.isSignedIn, sender.signInType, sender.deviceOS, sender.deviceModel))
    }

    @Test
    fun statusGoesToThePhoneAndDrivesTheSnackbars() {
        initialize(false)

        update(SignInStatus.SIGN_IN_IN_PROGRESS)
        val status = host.phoneReceived.single()
        assertEquals("sign_in_status", status.getString("sub_type"))
        assertEquals("app_a", status.getJSONObject("sign_in_status").getString("sign_in_type"))
        assertEquals("in_progress", status.getJSONObject("sign_in_status").getString("status"))
        assertEquals("Please complete the sign in process on your mobile to authenticate this TV", informational!!.text)
        assertEquals(Color.WHITE, informational!!.currentTextColor)
        // The informational snack bar shows fixed text in white on 0xFF303030.
        assertEquals(0xFF303030.toInt(), (host.view<LinearLayout>(R.id.explainer_snack_bar_content_layout).background as ColorDrawable).color)

        update(SignInStatus.SIGN_IN_COMPLETED)
        // The success snack bar is still absent 3.9 s after completed and present by 4.5 s. It is
        // gone again 5 s later, 9.5 s after completed.
        host.idleFor(3_900)
        assertNull(success)
        host.idleFor(600)
        assertEquals("Hey welcome! you are signed in. You can watch premium content", success!!.text)
        assertEquals(Color.WHITE, success!!.currentTextColor)
        assertEquals(host.activity.getColor(R.color.belsario_blue), (host.view<LinearLayout>(R.id.success_snack_bar_content_layout).background as ColorDrawable).color)
        assertNotNull(host.view<ImageView>(R.id.success_snack_bar_image_view).drawable)
        host.idleFor(5_000)
        assertNull(success)
    }

    @Test
    fun failedOrCancelledDismissTheInformationalSnackbar() {
        initialize(false)
        // IN_PROGRESS comes before each end state, so in the second round it follows FAILED and is
        // not a repeat.
        for (end in listOf(SignInStatus.SIGN_IN_FAILED, SignInStatus.SIGN_IN_CANCELLED)) {
            update(SignInStatus.SIGN_IN_IN_PROGRESS)
            assertNotNull(informational)
            update(end)
            host.idleFor(1_000)
            assertNull(informational)
        }
    }

    @Test
    fun popupConfigTurningModalsOffKeepsThemOff() {
        // Each initialize replaces the config: the first turns off only the informational snack
        // bar, the second only the success one.
        initialize(false, SignInPopupConfig.Builder(shouldShowInformationalModal = false).build())
        update(SignInStatus.SIGN_IN_IN_PROGRESS)
        assertNull(informational)

        initialize(false, SignInPopupConfig.Builder(shouldShowSignInToast = false).build())
        update(SignInStatus.SIGN_IN_COMPLETED)
        host.idleFor(5_000)
        assertNull(success)
    }

    @Test
    fun aRepeatedStatusChangesNothing() {
        initialize(false, SignInPopupConfig.Builder(shouldShowInformationalModal = false).build())
        update(SignInStatus.SIGN_IN_IN_PROGRESS)

        // Re-initializing with the default config does not bring the snack bar back: the same
        // IN_PROGRESS sent again shows nothing, yet both updates still reach the phone.
        initialize(false)
        update(SignInStatus.SIGN_IN_IN_PROGRESS)
        assertNull(informational)
        assertEquals(2, host.phoneReceived.size)
    }

    @Test
    fun aTvAlreadySignedInTakesTheCompletedPath() {
        // A TV that is already signed in gets no onStartSignIn, but the success snack bar still
        // appears within 4.5 s, as it does after a completed status.
        val adapter = initialize(true)

        host.phoneSends(TvHost.startRequest("app_a"))

        assertTrue(adapter.started.isEmpty())
        host.idleFor(4_500)
        assertNotNull(success)
    }

    @Test
    fun aStartRequestWithoutSignInInfoOnlyLogs() {
        val adapter = initialize(false)

        // Without a sign-in info object, the adapter is never asked.
        host.phoneSends("""{"sub_type":"start_sign_in"}""")

        assertTrue(adapter.asked.isEmpty())
    }
}
