/*
 * Bridges the host app's sign-in state to a TV receiver over the current session's event channel.
 * initialize stores the adapter and a weak context, then listens for session state changes. When
 * the state becomes 4, startSignIn asks the adapter for sign-in info, and SignInInfoCallback sends
 * one start-sign-in event per entry, registers this object for replies and records each entry's
 * signed-in flag by sign-in type. Replies arrive in onEvent, which hands the TV status to the
 * adapter and logs metrics that compare it with the recorded flags. initialize must run before the
 * session reaches state 4, or startSignIn finds no adapter and does nothing.
 */
package tv.belsario.homesso

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import java.lang.ref.WeakReference
import org.json.JSONObject
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.BelsarioEvent
import tv.belsario.api.session.BelsarioEventHandler
import tv.belsario.homesso.model.BelsarioSignInInfo
import tv.belsario.homesso.model.BelsarioTVSignInStatus
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

/**
 *
 *  This class does the following,
 *  1) Initializes the Belsario Home SSO module by registering as a session state listener; sign in starts (startSignIn) when the session state changes to 4
 *  2) Listening for Home SSO related messages from Belsario receiver
 *  3) Communicating messages back to TV receiver
 * */

object BelsarioHomeSSOManager : BelsarioEventHandler, SessionStateListener {

    private const val TAG: String = "VZBSSO_BelsarioHomeSSOManager"

    var adapter: IBelsarioHomeSSOAdapter? = null
    /**
     * Held weakly so this singleton does not keep the context alive; once the context is
     * collected, metrics logging is skipped but events still flow.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Maps sign-in type to the signed-in flag last sent to the TV; it is rebuilt on every adapter
     * result and read when TV status arrives. If one result repeats a type, the last entry's flag
     * wins.
     */
    private var signInStatusMap: HashMap<String, Boolean> = HashMap()

    /**
     * App should call this to initialize Belsario SDK Home SSO module
     * Args -
     * context : context to be used
     * adapter: adapter to provide the user's sign in status
     */
    fun initialize(context: Context, adapter: IBelsarioHomeSSOAdapter) {
        Logger.i(TAG, "initialize invoked")

        this.adapter = adapter
        this.contextRef = WeakReference(context)
        val belsarioContext: BelsarioContext = BelsarioContext.getInstance()
        belsarioContext.sessionManager?.addSessionStateListener(this)
    }

    override fun onEvent(event: BelsarioEvent) {
        Logger.i(TAG, "onEvent with event = $event")
        // Only sign-in events whose subtype is the status action are handled; a missing status
        // object becomes an empty JSONObject instead of being skipped.
        if (event.name == SignInKeys.SIGNIN_PREFIX && event.data.optString(SignInKeys.SUB_TYPE_KEY) == SignInKeys.SIGN_IN_STATUS_ACTION) {
            val tvSignInStatus = BelsarioTVSignInStatus(
                event.data.optJSONObject(SignInKeys.SSTATUS_KEY) ?: JSONObject()
            )
            adapter?.onReceiveTVSignInStatus(tvSignInStatus)
            contextRef?.get()?.let {
                HomeSSOMetrics(it).logSignInStatus(
                    it,
                    tvSignInStatus,
                    signInStatusMap
                )
            }
        }
    }

    override fun onSessionStateChanged(newState: Int) {
        Logger.d(TAG, "Session state changed, new state = $newState")
        if (newState == 4) startSignIn()
    }


    class SignInInfoCallback : ICommandCallback<List<BelsarioSignInInfo>> {

        override fun onSuccess(belsarioSignInInfoList: List<BelsarioSignInInfo>) {
            // Cleared first so that types from an earlier result do not leak into the status
            // metrics for this one.
            signInStatusMap.clear()
            for (belsarioSignInInfo in belsarioSignInInfoList) {
                Logger.d(
                    TAG,
                    "Fetched mobile info $belsarioSignInInfo"
                )

                val eventData = JSONObject()
                eventData.put(SignInKeys.SUB_TYPE_KEY, SignInKeys.START_SIGN_IN_ACTION)

                val signInInfo = JSONObject()
                signInInfo.put(SignInKeys.IS_SIGNED_IN_KEY, belsarioSignInInfo.isSignedIn)
                signInInfo.put(SignInKeys.STYPE_KEY, belsarioSignInInfo.signInType)
                signInInfo.put(SignInKeys.DEVICE_MODEL_KEY, Build.MODEL)
                signInInfo.put(SignInKeys.DEVICE_OS_KEY, "Android")
                signInInfo.put(SignInKeys.CUSTOM_DATA_KEY, belsarioSignInInfo.customData)
                eventData.put(SignInKeys.SINFO_KEY, signInInfo)

                // Looked up for each entry; with no current session nothing is sent or registered,
                // yet the map and the requested metric are still updated.
                val belsarioEventManager = BelsarioContext.getInstance().sessionManager?.currentSession?.belsarioEventManager
                belsarioEventManager?.sendEventWithName(
                    SignInKeys.SIGNIN_PREFIX, eventData
                )
                // Registration follows each send, so the handler is registered once per entry in
                // the list.
                belsarioEventManager?.registerForEvent(
                    SignInKeys.SIGNIN_PREFIX, BelsarioHomeSSOManager
                )
                signInStatusMap[belsarioSignInInfo.signInType] = belsarioSignInInfo.isSignedIn

                contextRef?.get()?.let {
                    HomeSSOMetrics(it).logSignInRequested(
                        it, belsarioSignInInfo
                    )
                }
            }
        }

        override fun onFailure(error: BelsarioError) {
            signInStatusMap.clear()
            Logger.w(
                TAG,
                "Failure in retrieving mobile’s sign info. Cannot initiate authentication on TV."
            )
        }
    }

    @VisibleForTesting
    fun startSignIn() {
        Logger.i(TAG, "start HomeSSO for sign in")
        adapter?.getSignInInfo(SignInInfoCallback())
    }

    @JvmStatic
    @VisibleForTesting
    internal fun resetForTesting() {

    }

}
