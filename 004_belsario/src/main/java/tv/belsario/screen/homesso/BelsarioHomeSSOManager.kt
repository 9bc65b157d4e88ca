/*
 * Bridges home single sign-on between this screen and its senders over the custom event channel
 * "tv.belsario.homesso.signin". Status flows outward: updateSignInStatus sends the serialized
 * status as a sign_in_status message, then passes the status value to the handler along with the
 * shared notifier. Requests flow inward: onEvent takes start_sign_in messages, asks the adapter
 * whether the TV is signed in, and calls onStartSignIn only if the answer is false. initialize
 * must run first to set the adapter and subscribe to the channel.
 */
package tv.belsario.screen.homesso

import org.json.JSONObject
import tv.belsario.screen.api.Belsario
import tv.belsario.screen.api.event.BelsarioEventHandler
import tv.belsario.screen.api.messages.CustomEvent
import tv.belsario.screen.homesso.handler.DefaultSignInStatusHandler
import tv.belsario.screen.homesso.handler.SignInStatusHandler
import tv.belsario.screen.homesso.handler.SignInStatusNotifier
import tv.belsario.screen.homesso.model.BelsarioSenderSignInInfo
import tv.belsario.screen.homesso.model.BelsarioSignInStatus
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

object BelsarioHomeSSOManager : BelsarioEventHandler {

    private const val LOG_TAG = "VZBSSO_BelsarioHomeSSOManager"

    /**
     * Created once with the object; every updateSignInStatus call passes it the status value
     * together with statusNotifier.
     */
    private val signInStatusHandler: SignInStatusHandler = DefaultSignInStatusHandler()
    /**
     * Null until initialize runs; while it is null, onEvent drops every start request.
     */
    private var homeSSOAdapter: IBelsarioHomeSSOAdapter? = null

    /**
     * Public, so callers can reach the same notifier instance the handler receives on each update.
     */
    val statusNotifier: SignInStatusNotifier = SignInStatusNotifier()

    /**
     * Sends the given sign in status to the senders and passes it on to the sign in status handler.
     * @param belsarioSignInStatus [BelsarioSignInStatus] object containing the sign in type, status and custom data
     */
    fun updateSignInStatus(belsarioSignInStatus: BelsarioSignInStatus) {
        Logger.i(LOG_TAG, "updateSignInStatus invoked with BelsarioSignInStatus is " + belsarioSignInStatus)

        // Senders are told first and the local handler runs second, so an exception in the handler
        // comes after the message has already gone out.
        sendSignInStatus(belsarioSignInStatus)

        signInStatusHandler.handleSignInStatus(belsarioSignInStatus.status, statusNotifier)
    }

    fun initialize(homeSSOAdapter: IBelsarioHomeSSOAdapter) {
        Logger.i(LOG_TAG, "initialize invoked with adapter = " + homeSSOAdapter)

        this.homeSSOAdapter = homeSSOAdapter

        // If eventManager is null, the safe call skips registration and this call does not
        // subscribe onEvent.
        Belsario.getInstance().eventManager?.registerForEvent("tv.belsario.homesso.signin", this)
    }

    private fun sendSignInStatus(status: BelsarioSignInStatus) {
        // Message shape: {"sub_type":"sign_in_status","sign_in_status":{sign_in_type, status,
        // custom_data}}.
        val statusJson = JSONObject()
        statusJson.put("sub_type", "sign_in_status")
        statusJson.put("sign_in_status", status.serialize())
        Belsario.getInstance().eventManager?.sendEventWithName("tv.belsario.homesso.signin", statusJson)
    }

    override fun onEvent(event: CustomEvent) {
        Logger.d(LOG_TAG, "onEvent with event = $event")
        if (event.eventType != "tv.belsario.homesso.signin") {
            return
        }
        val eventData = event.eventData
        // Only start_sign_in messages are acted on, and any sign_in_status message on this channel
        // is ignored here.
        if (eventData.optString("sub_type") != "start_sign_in") {
            return
        }

        val startSignInInfo = eventData.optJSONObject("start_sign_in_info")
        val signInType = startSignInInfo?.optString("sign_in_type")
        // Copied to a local val so that the null check and the call below use one stable
        // reference.
        val adapter = homeSSOAdapter
        if (startSignInInfo == null || signInType == null || adapter == null) {
            Logger.w(LOG_TAG, "Received onEvent with an invalid sign in type = $signInType")
            return
        }

        // The sender's info is held by the callback until the TV's sign-in state is known.
        adapter.isSignedIn(signInType, StartSignInCallback(startSignInInfo, signInType))
    }

    /**
     * A nested class, not an inner one, yet it can reach homeSSOAdapter because the manager is a
     * singleton object.
     */
    class StartSignInCallback(
        private val startSignInInfo: JSONObject,
        private val signInType: String
    ) : ICommandCallback<Boolean> {
        override fun onSuccess(isSignedIn: Boolean?) {
            Logger.i(LOG_TAG, "TV sign in status fetched - is TV signed in = $isSignedIn")
            // Only an explicit false starts sign-in, and true or null does nothing; a sender
            // reporting is_signed_in true still triggers onStartSignIn if the TV reports false.
            if (isSignedIn == false) {
                // Missing keys fall back to false or to empty strings, as JSONObject's opt methods
                // return.
                val isSenderSignedIn = startSignInInfo.optBoolean("is_signed_in")
                val senderDeviceModel = startSignInInfo.optString("device_model")
                val senderDeviceOS = startSignInInfo.optString("device_os")
                // The custom data passed to the adapter is always a new, empty object.
                val senderCustomData = JSONObject()

                val senderSignInInfo = BelsarioSenderSignInInfo(
                    isSenderSignedIn,
                    signInType,
                    senderDeviceOS,
                    senderDeviceModel,
                    senderCustomData
                )
                Logger.i(LOG_TAG, "Invoking onStartSignIn on adapter")
                // Read again when the result arrives, so this uses whichever adapter is set at
                // that moment.
                homeSSOAdapter?.onStartSignIn(senderSignInInfo)
            }
        }

        /**
         * The request is dropped, and nothing is sent back to the sender.
         */
        override fun onFailure(error: BelsarioError?) {
            Logger.e(LOG_TAG, "Failure fetching TV's sign in status - ignoring")
        }
    }
}
