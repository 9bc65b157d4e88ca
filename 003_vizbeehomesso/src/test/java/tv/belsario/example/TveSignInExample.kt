/*
 * Runs the TVE sign-in between both managers in one process. The TV manager and then the phone
 * manager are initialized, the session state is set, and the main looper is advanced by 5 s of
 * simulated time. The phone answers that it is signed in and the TV that it is not. The TV
 * therefore starts the sign-in and reports twice through updateSignInStatus, and the phone adapter
 * prints each report. Both modules use the same names for managers, adapters and model types,
 * hence the Phone and Tv import aliases.
 */
package tv.belsario.example

import android.os.Handler
import android.os.Looper
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.belsario.api.BelsarioContext
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioHomeSSOSenderInfo
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioTVESignInStatus
import tv.belsario.homesso.cast.vizbeehomesso.model.SignInStatus as TvSignInStatus
import tv.belsario.homesso.model.BelsarioSignInStatusEvent
import tv.belsario.homesso.model.SignInType as PhoneSignInType
import tv.belsario.utils.ICommandCallback
import tv.belsario.homesso.BelsarioHomeSSOManager as PhoneManager
import tv.belsario.homesso.IBelsarioHomeSSOAdapter as PhoneAdapter
import tv.belsario.homesso.cast.vizbeehomesso.BelsarioHomeSSOManager as TvManager
import tv.belsario.homesso.cast.vizbeehomesso.IBelsarioHomeSSOAdapter as TvAdapter
import tv.belsario.homesso.cast.vizbeehomesso.model.SignInType as TvSignInType

/**
 * 001 (phone) with 003 (TV): the TVE sign-in. The TV reports in progress with a registration
 * code, and completed 3 s later.
 */
@RunWith(RobolectricTestRunner::class)
class TveSignInExample {

    private val phoneApp = object : PhoneAdapter {
        // The phone offers only the TVE type, and its isSignedIn answer becomes is_signed_in in
        // the start request.
        override val signInTypeToStartOnTV = PhoneSignInType.TVE_SIGN_IN

        override fun isSignedIn(signInType: PhoneSignInType, callback: ICommandCallback<Boolean>) {
            println("phone: asked whether it is signed in to $signInType, answers yes")
            callback.onSuccess(true)
        }

        override fun onSignInStatus(status: BelsarioSignInStatusEvent) {
            println("phone: TV reports $status")
        }
    }

    private val tvApp = object : TvAdapter {
        override fun isSignedIn(signInType: TvSignInType, callback: ICommandCallback<Boolean>) {
            println("tv: asked whether it is signed in to $signInType, answers no")
            callback.onSuccess(false)
        }

        // Called because isSignedIn answered false. The in-progress report goes out at once; the
        // completed one is posted 3000 ms later on the main looper.
        override fun onStartSignIn(senderSignInInfo: BelsarioHomeSSOSenderInfo) {
            println("tv: starts the sign-in for $senderSignInInfo")
            println("tv: reports in progress with registration code ABC123")
            TvManager.updateSignInStatus(BelsarioTVESignInStatus("ABC123", TvSignInType.TVE_SIGN_IN, TvSignInStatus.SIGN_IN_IN_PROGRESS))
            Handler(Looper.getMainLooper()).postDelayed({
                println("tv: reports completed")
                TvManager.updateSignInStatus(BelsarioTVESignInStatus("ABC123", TvSignInType.TVE_SIGN_IN, TvSignInStatus.SIGN_IN_COMPLETED))
            }, 3_000)
        }
    }

    @Test
    fun run() {
        TvManager.initialize(tvApp)
        PhoneManager.initialize(phoneApp)
        println("user: connects the phone to the TV")
        BelsarioContext.getInstance().sessionManager.setSessionState(4)
        // Five seconds of simulated time cover the 3000 ms delay, so both reports are delivered. A
        // window under 3 s would end the run before completed is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The exit code is 0 only when the run succeeded, so a failed assertion or exception
            // shows as 1.
            exitProcess(if (JUnitCore.runClasses(TveSignInExample::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
