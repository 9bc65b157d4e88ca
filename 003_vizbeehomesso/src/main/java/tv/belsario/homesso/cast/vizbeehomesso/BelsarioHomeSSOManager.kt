package tv.belsario.homesso.cast.vizbeehomesso

import org.json.JSONObject
import tv.belsario.homesso.cast.vizbeehomesso.model.SignInType
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioHomeSSOSenderInfo
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioSignInStatus
import tv.belsario.screen.api.Belsario
import tv.belsario.screen.api.handlers.EventHandler
import tv.belsario.screen.api.messages.CustomEvent
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

/**
 * This class manages the Home SSO experience for your app.
 * Use this class to initialize the Home SSO module with an instance of IBelsarioHomeSSOAdapter.
 * Adopt the adapter functionality in your own class and update the status of your sign in flow using this class
 */
object BelsarioHomeSSOManager : EventHandler {

    private const val MODULE = "VZBSSO_BelsarioHomeSSOManager"

    /**
     * Adapter to return sign in status to callers
     */
    private var adapter: IBelsarioHomeSSOAdapter? = null


    /**
     * Initialize the Belsario Home SSO manager
     *
     * @param signInAdapter: The adaptor implementation for your Activity
     */
    fun initialize(signInAdapter: IBelsarioHomeSSOAdapter) {
        Logger.i(MODULE, "initialize invoked")
        // Set before registering so an event arriving right after registration already finds the
        // adapter.
        adapter = signInAdapter
        // The same event name is used for incoming start requests and outgoing status updates;
        // they are told apart by "sub_type".
        Belsario.getInstance().registerForEvent(
            "tv.belsario.homesso.signin", this
        )
    }

    @JvmStatic
    fun getAdapter() : IBelsarioHomeSSOAdapter? {
        return adapter
    }

    /**
     * Update status of your sign in process
     *
     * @param status: Status to be sent out to sender
     */
    fun updateSignInStatus(status: BelsarioSignInStatus) {
        Logger.i(MODULE, "updateSignInStatus invoked with status = $status")
        val eventData = JSONObject()
        // Receivers dispatch on "sub_type", so it must match the value senders expect for status
        // messages.
        eventData.put("sub_type", "sign_in_status")
        eventData.put("sign_in_status", status.serialize())
        Belsario.getInstance().sendEventWithName(
            "tv.belsario.homesso.signin", eventData
        )
    }


    /**
     * Carries the sender's start_sign_in_info until the adapter reports whether the TV is already
     * signed in.
     */
    class StartSignInCallback(private val signInInfo: JSONObject) :
        ICommandCallback<Boolean> {
        override fun onSuccess(isAlreadySignedIn: Boolean?) {
            Logger.d(MODULE, "TV sign in status fetched - is TV signed in = " + isAlreadySignedIn)

            // Only send this event to the adapter if the TV has not already been signed in by the sender
            // Otherwise, there's nothing more to do in the sign in flow
            if (isAlreadySignedIn == false) {
                // Missing fields fall back to false or an empty string rather than failing.
                val isSignedIn = signInInfo.optBoolean("is_signed_in")
                val deviceModel = signInInfo.optString("device_model")
                val deviceOS = signInInfo.optString("device_os")
                val signInType = SignInType.TVE_SIGN_IN
                val belsarioTVESenderInfo =
                    BelsarioHomeSSOSenderInfo(isSignedIn, signInType, deviceOS, deviceModel)
                Logger.d(MODULE, "Invoking onStartSignIn on adapter")
                getAdapter()?.onStartSignIn(belsarioTVESenderInfo)
            }
        }

        override fun onFailure(belsarioError: BelsarioError?) {
            // The start request is dropped; the sender gets no status unless the app sends one.
            Logger.w(MODULE, "Failure fetching TV's sign in status - ignoring")
        }

    }

    override fun onEvent(event: CustomEvent) {
        Logger.i(MODULE, "onEvent with event = $event")
        if (event.eventType == "tv.belsario.homesso.signin") {
            val eventData = event.eventData
            // Unknown or missing sub_type values, including our own outgoing ones, fall through
            // and are ignored.
            when (eventData.optString("sub_type")) {
                "start_sign_in" -> {

                    // Only the tve_signin field is expected for now
                    // But you should always validate the JSON number / types that you receive
                    val startSignInInfoJSON = eventData.optJSONObject("start_sign_in_info")
                    val signInType = startSignInInfoJSON?.optString("sign_in_type")
                    // A null signInType never equals the value, so the non-null assertion below
                    // cannot throw.
                    if (signInType == SignInType.TVE_SIGN_IN.value) {
                        // Check with the adapter if TV is signed in or not
                        adapter?.isSignedIn(SignInType.TVE_SIGN_IN, StartSignInCallback(startSignInInfoJSON!!))
                    }
                }
            }
        }
    }

}
