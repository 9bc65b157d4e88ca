package tv.belsario.homesso.ctv

import org.json.JSONObject
import tv.belsario.homesso.ctv.model.SignInPopupConfig
import tv.belsario.homesso.ctv.model.SignInStatus
import tv.belsario.homesso.ctv.model.BelsarioHomeSSOSenderInfo
import tv.belsario.homesso.ctv.model.BelsarioSignInStatus
import tv.belsario.homesso.ctv.signin.ISignInModalManager
import tv.belsario.homesso.ctv.signin.ModalPreferences
import tv.belsario.homesso.ctv.signin.SignInModalManager
import tv.belsario.screen.api.Belsario
import tv.belsario.screen.api.event.BelsarioEventHandler
import tv.belsario.screen.api.messages.CustomEvent
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

/**
 * Belsario Home SSO manager for interacting with CTV SDK
 */
object BelsarioHomeSSOManager : BelsarioEventHandler {
    /**
     * Null until initialize runs; start sign in requests that arrive before then are logged and
     * dropped.
     */
    private var adapter: IBelsarioHomeSSOAdapter? = null

    /**
     * One event type carries both directions: the incoming start_sign_in requests and the outgoing
     * sign_in_status updates, told apart by sub_type.
     */
    private const val VZB_HOME_SSO_EVENT_TYPE = "tv.belsario.homesso.signin"

    private const val VZB_HOME_SSO_EVENT_SUB_TYPE_SIGN_IN_STATUS = "sign_in_status"

    /**
     * Returns the current modal manager used for showing modals
     */
    private val modalManager: ISignInModalManager = SignInModalManager()

    /**
     * Contains the preferences for how modal might be displayed
     */
    val modelPreferences = ModalPreferences()

    /**
     * Invoked internally to send any sign in status related information to the mobile
     */
    private fun sendSignInStatusEvent(status: BelsarioSignInStatus) {
        val data = JSONObject()
        data.put("sub_type", VZB_HOME_SSO_EVENT_SUB_TYPE_SIGN_IN_STATUS)
        data.put("sign_in_status", status.serialize())
        // The safe call means the status event is silently dropped when Belsario has no event
        // manager yet.
        Belsario.getInstance().eventManager?.sendEventWithName(
            VZB_HOME_SSO_EVENT_TYPE,
            data
        )
    }

    /**
     * Sets the adapter, registers for sign in events and initializes the modal manager
     */
    fun initialize(signInAdapter: IBelsarioHomeSSOAdapter, initOptions: SignInPopupConfig) {
        Logger.i(
            "VZBSSO_BelsarioHomeSSOManager",
            "initialize invoked with adapter = $signInAdapter, init options = $initOptions"
        )
        // The adapter is stored before registering so an event delivered right after registration
        // already finds it.
        adapter = signInAdapter
        Belsario.getInstance().eventManager?.registerForEvent(VZB_HOME_SSO_EVENT_TYPE, this)
        modalManager.initialize(initOptions)
    }

    /**
     * Updates TV's sign in status, sends it to the mobile and updates the sign in modals.
     */
    fun updateSignInStatus(signInStatus: BelsarioSignInStatus) {
        Logger.i("VZBSSO_BelsarioHomeSSOManager", "updateSignInStatus invoked with BelsarioSignInStatus is $signInStatus")
        // Send the sign in status back to the sender
        sendSignInStatusEvent(signInStatus)
        // The sender is told first; the local modals are then updated from the same status.
        modalManager.updateSignInStatus(signInStatus.status, modelPreferences)
    }

    // BelsarioEventHandler
    /**
     * Internal event handler for listening when a start sign in request from the mobile sender is received
     */
    override fun onEvent(event: CustomEvent) {
        Logger.d("VZBSSO_BelsarioHomeSSOManager", "onEvent with event = $event")
        val eventData = event.eventData
        // Events of other types or sub types are ignored without logging.
        if (event.eventType == VZB_HOME_SSO_EVENT_TYPE &&
            eventData.optString("sub_type") == "start_sign_in"
        ) {
            val startSignInInfo = eventData.optJSONObject("start_sign_in_info")
            // optString yields an empty string, not null, for a missing key, so signInType is null
            // only when start_sign_in_info itself is absent.
            val signInType = startSignInInfo?.optString("sign_in_type")

            if (signInType != null && startSignInInfo != null && adapter != null) {
                // The type is passed twice: once as the key for the modal manager and once as the
                // sender's type for the adapter.
                adapter!!.isSignedIn(
                    signInType,
                    TvSignInStatusCallback(
                        signInType,
                        startSignInInfo,
                        signInType
                    )
                )
            } else {
                Logger.w(
                    "VZBSSO_BelsarioHomeSSOManager",
                    "onEvent with an invalid sign in type = $signInType"
                )
            }
        }
    }

    /**
     * Callback specifically for querying the TV sign in status
     */
    private class TvSignInStatusCallback(
        private val signInType: String,
        private val signInInfo: JSONObject,
        private val senderSignInType: String
    ) : ICommandCallback<Boolean> {
        override fun onSuccess(isSignedIn: Boolean?) {
            Logger.i(
                "VZBSSO_BelsarioHomeSSOManager",
                "TV sign in status fetched - is TV signed in = $isSignedIn"
            )
            // Only an explicit false starts sign in; true or a null result both fall through to
            // the completed path.
            if (isSignedIn == false) {
                // Extract the information sent by the sender
                val isSenderSignedIn = signInInfo.optBoolean("is_signed_in")
                val senderDeviceModel = signInInfo.optString("device_model")
                val senderDeviceOS = signInInfo.optString("device_os")
                // The extras object is always empty.
                val senderSignInInfo = BelsarioHomeSSOSenderInfo(
                    isSenderSignedIn,
                    senderSignInType,
                    senderDeviceOS,
                    senderDeviceModel,
                    JSONObject()
                )

                // Tell the screen app to start the sign in process
                modalManager.setSignInTypeShown(signInType, isSenderSignedIn)
                // The sign in type is recorded with the sender's state before the adapter is asked
                // to start sign in.
                Logger.i("VZBSSO_BelsarioHomeSSOManager", "Invoking onStartSignIn on adapter")
                adapter?.onStartSignIn(senderSignInInfo)
            } else {
                // TV is not known to be signed out - treat the sign in as completed
                modalManager.updateSignInStatus(SignInStatus.SIGN_IN_COMPLETED, modelPreferences)
            }
        }

        /**
         * On failure no event is sent and the modals are left unchanged.
         */
        override fun onFailure(e: BelsarioError?) {
            Logger.e(
                "VZBSSO_BelsarioHomeSSOManager",
                "Failure fetching TV's sign in status - ignoring"
            )
        }
    }
}
