/*
 * Connects an app-supplied adapter to the current session's event channel. initialize stores the
 * adapter and subscribes to session state changes; when the state becomes 4 and the adapter asks
 * for TVE sign-in, the manager asks the adapter whether it is signed in, sends a start_sign_in
 * event and subscribes to the same event name. Replies carrying a TVE sign-in status are parsed
 * and passed back to the adapter. The adapter field is the only state the callbacks share, so
 * initialize must run before the session reaches state 4.
 */
package tv.belsario.homesso

import android.os.Build
import org.json.JSONObject
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.CustomEvent
import tv.belsario.api.session.EventHandler
import tv.belsario.api.session.SessionStateListener
import tv.belsario.homesso.model.SignInType
import tv.belsario.homesso.model.BelsarioTVESignInStatusEvent
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

object BelsarioHomeSSOManager : EventHandler, SessionStateListener {

    private const val LOG_TAG = "VZBSSO_BelsarioHomeSSOManager"

    /**
     * Read on every state change and every event; while it is null, no sign-in starts and incoming
     * status events are dropped.
     */
    var adapter: IBelsarioHomeSSOAdapter? = null

    /**
     * If sessionManager is null, no listener is added, so onSessionStateChanged never fires and
     * the flow never starts from here.
     */
    fun initialize(signInAdapter: IBelsarioHomeSSOAdapter) {
        Logger.i(LOG_TAG, "initialize invoked")
        adapter = signInAdapter

        // register this manager for session state changes
        BelsarioContext.getInstance().sessionManager?.addSessionStateListener(this)

    }

    /**
     * Other sign-in types fall through and do nothing; only TVE_SIGN_IN triggers the adapter
     * query.
     */
    private fun startSignIn(signInType: SignInType) {
        Logger.i(LOG_TAG, "start HomeSSO for sign in type = $signInType")

        if (signInType == SignInType.TVE_SIGN_IN) {
            adapter?.isSignedIn(SignInType.TVE_SIGN_IN, object : ICommandCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    Logger.d(LOG_TAG, "Mobile sign in status fetched - is mobile signed in = $result")

                    // The nested object reports the adapter's answer along with the device model
                    // and OS, for example is_signed_in=false, sign_in_type="tve_sign_in".
                    val eventData = JSONObject().apply {
                        put(Constants.KEY_SUB_TYPE, Constants.EVENT_SUBTYPE_START_SIGN_IN)
                        put(Constants.KEY_START_SIGN_IN_INFO,
                            JSONObject().apply {
                                put(Constants.KEY_IS_SIGNED_IN, result)
                                put(Constants.KEY_SIGN_IN_TYPE, SignInType.TVE_SIGN_IN.value)
                                put(Constants.KEY_DEVICE_MODEL, Build.MODEL)
                                put(Constants.KEY_DEVICE_OS, "Android")
                            })
                    }

                    Logger.d(LOG_TAG, "Sending an event = ${Constants.SSO_EVENT_NAME} with data = $eventData " +
                            "and also registering for the same event type")

                    // Both calls are skipped without error if there is no session manager or
                    // current session at that moment.
                    BelsarioContext.getInstance().sessionManager?.currentSession?.sendEventWithName(
                        Constants.SSO_EVENT_NAME,
                        eventData)
                    BelsarioContext.getInstance().sessionManager?.currentSession?.registerForEvent(
                        Constants.SSO_EVENT_NAME,
                        this@BelsarioHomeSSOManager)

                }

                // On failure no event is sent and no event registration is made, so no status
                // replies reach the adapter from this attempt.
                override fun onFailure(error: BelsarioError) {
                    Logger.w(LOG_TAG, "Failure fetching mobile's sign in status - ignoring")
                }
            })
        }

    }


    override fun onEvent(event: CustomEvent) {
        Logger.i(LOG_TAG, "onEvent with event = $event")

        // We got the sign in status event
        if (event.type == Constants.SSO_EVENT_NAME) {

            // optString on a missing sub_type gives a value that matches no subtype, so such
            // events are ignored.
            if (event.data.optString(Constants.KEY_SUB_TYPE) == Constants.EVENT_SUBTYPE_SIGN_IN_STATUS) {

                val signInStatusEventData = event.data.optJSONObject(Constants.KEY_SIGN_IN_STATUS)

                // If sign_in_status is missing, optJSONObject yields null, the safe call makes the
                // comparison false, and the event is dropped.
                if (signInStatusEventData?.optString(Constants.KEY_SIGN_IN_TYPE) == SignInType.TVE_SIGN_IN.value) {

                    adapter?.onSignInStatus(BelsarioTVESignInStatusEvent(signInStatusEventData))
                    Logger.d(LOG_TAG, "Invoked onSignInStatus on adapter")

                }
            }
        }
    }

    override fun onSessionStateChanged(newState: Int) {
        Logger.d(LOG_TAG, "Session state changed, new state = $newState")

        // session state 4 starts the sign in flow
        if (newState == 4) {
            Logger.d(LOG_TAG, "sign in type to start on TV = ${adapter?.signInTypeToStartOnTV}")

            // A null adapter makes this comparison false, so state 4 without initialize does
            // nothing.
            if (adapter?.signInTypeToStartOnTV == SignInType.TVE_SIGN_IN) {
                startSignIn(SignInType.TVE_SIGN_IN)
            }
        }
    }
}
