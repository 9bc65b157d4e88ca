/*
 * Connects the host app's sign-in state to a TV over the Belsario session event channel.
 * initialize stores the adapter and subscribes to session state. When state 4 arrives, startSignIn
 * asks the adapter for sign-in info, and the callback sends one SIGN_IN_EVENT per entry and
 * registers this object for replies. onEvent hands sign_in_status replies back to the same
 * adapter, so a state change reported before initialize runs is not seen.
 */
package tv.belsario.homesso.mobile

import android.os.Build
import androidx.annotation.VisibleForTesting
import org.json.JSONObject
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.BelsarioEvent
import tv.belsario.api.session.BelsarioEventHandler
import tv.belsario.homesso.mobile.model.MobileSignInInfo
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

object BelsarioHomeSSOManager : SessionStateListener, BelsarioEventHandler {

    private const val LOG_TAG = "VZBSSO_BelsarioHomeSSOManager"

    /**
     * Set by initialize, and a later call replaces it; while it is null, startSignIn and onEvent
     * skip their adapter calls.
     */
    var adapter: IBelsarioHomeSSOAdapter? = null

    /**
     * Holds no state; startSignIn creates one per request, and the adapter reports its result
     * through it.
     */
    class MobileSignInStatusCallback : ICommandCallback<List<MobileSignInInfo>> {

        fun handleSignInInfo(mobileSignInInfoList: List<MobileSignInInfo>) {
            // Each entry gets its own send and register call, so two entries send two
            // start_sign_in events, while an empty list sends and registers nothing.
            for (mobileSignInInfo in mobileSignInInfoList) {
                Logger.d(
                    LOG_TAG,
                    "Mobile sign in status fetched - is mobile signed in = $mobileSignInInfo"
                )
                // This object is sent to the TV end
                val startSignInObj = JSONObject()
                startSignInObj.put(HomeSSOConstants.KEY_SUB_TYPE, HomeSSOConstants.SUB_TYPE_START_SIGN_IN)
                val startSignInInfoObj = JSONObject()
                startSignInInfoObj.put(
                    HomeSSOConstants.KEY_IS_SIGNED_IN,
                    mobileSignInInfo.isSignedIn
                )
                startSignInInfoObj.put(
                    HomeSSOConstants.KEY_SIGN_IN_TYPE,
                    mobileSignInInfo.signInType
                )
                startSignInInfoObj.put(HomeSSOConstants.KEY_DEVICE_MODEL, Build.MODEL)
                startSignInInfoObj.put(HomeSSOConstants.KEY_DEVICE_OS, "Android")
                startSignInInfoObj.put(
                    HomeSSOConstants.KEY_CUSTOM_DATA,
                    mobileSignInInfo.customData
                )
                // The per-entry fields sit nested under start_sign_in_info, beside sub_type
                // start_sign_in at the top level.
                startSignInObj.put(HomeSSOConstants.KEY_START_SIGN_IN_INFO, startSignInInfoObj)
                Logger.d(
                    LOG_TAG,
                    "Sending an event = ${HomeSSOConstants.SIGN_IN_EVENT} with data = $startSignInObj" +
                            " and also registering for the same event type"
                )
                // Every link here is a safe call, so with no session manager, current session or
                // event manager the send and the register below are both skipped without an error.
                BelsarioContext.getInstance().sessionManager?.currentSession?.belsarioEventManager?.sendEventWithName(
                    HomeSSOConstants.SIGN_IN_EVENT,
                    startSignInObj
                )
                // Registering under the same name lets onEvent receive the TV's sign_in_status
                // replies.
                BelsarioContext.getInstance().sessionManager?.currentSession?.belsarioEventManager?.registerForEvent(
                    HomeSSOConstants.SIGN_IN_EVENT,
                    BelsarioHomeSSOManager
                )
            }
        }

        override fun onSuccess(mobileSignInInfoList: List<MobileSignInInfo>) {
            handleSignInInfo(mobileSignInInfoList)
        }

        /**
         * Only logs: nothing is sent and no registration happens for this request.
         */
        override fun onFailure(error: BelsarioError) {
            Logger.w(
                LOG_TAG,
                "Failure fetching mobile's sign in status - ignoring"
            )
        }
    }

    fun initialize(signInAdapter: IBelsarioHomeSSOAdapter) {
        Logger.i(LOG_TAG, "initialize invoked")
        adapter = signInAdapter
        val belsarioContext = BelsarioContext.getInstance()
        val sessionManager = belsarioContext.sessionManager
        // Register with the session manager to get session state updates
        sessionManager?.addSessionStateListener(this)
    }

    /**
     * Asks the adapter for the mobile sign in info and sends it to the TV.
     */
    @VisibleForTesting
    internal fun startSignIn() {
        Logger.i(LOG_TAG, "start HomeSSO for sign in")
        adapter?.getSignInInfo(MobileSignInStatusCallback())
    }

    /**
     * Forwards sign in status events (`sub_type` equal to `sign_in_status`) to the adapter.
     */
    override fun onEvent(event: BelsarioEvent) {
        Logger.i(LOG_TAG, "onEvent with event = $event")
        if (event.name == HomeSSOConstants.SIGN_IN_EVENT) {
            // optString gives an empty string when sub_type is missing, so such events fall
            // through, as do start_sign_in events under this name.
            if (event.data.optString(HomeSSOConstants.KEY_SUB_TYPE) == HomeSSOConstants.SUB_TYPE_SIGN_IN_STATUS) {
                val signInStatusObj = event.data.optJSONObject(HomeSSOConstants.KEY_SIGN_IN_STATUS)
                // A missing sign_in_status object becomes an empty one, which TVSignInStatusEvent
                // reads as an empty type, SIGN_IN_NOT_STARTED and empty custom data.
                adapter?.onTVSignInStatus(TVSignInStatusEvent(signInStatusObj ?: JSONObject()))
                Logger.d(LOG_TAG, "Invoked onSignInStatus on adapter")
            }
        }
    }

    /**
     * Starts sign in on the TV once the session state becomes 4.
     */
    override fun onSessionStateChanged(sessionState: Int) {
        Logger.d(LOG_TAG, "Session state changed, new state = $sessionState")
        // Other states are ignored; each time state 4 is reported again, sign-in info is fetched
        // and sent anew.
        if (sessionState == 4) {
            Logger.d(LOG_TAG, "Start Sign In on TV")
            startSignIn()
        }
    }

    fun logTestingMessage() {
        Logger.d(LOG_TAG, "Testing private method")
    }


}
