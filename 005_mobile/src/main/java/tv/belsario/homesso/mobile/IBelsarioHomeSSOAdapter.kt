package tv.belsario.homesso.mobile

import tv.belsario.homesso.mobile.model.MobileSignInInfo
import tv.belsario.homesso.mobile.model.TVSignInStatusEvent
import tv.belsario.utils.ICommandCallback

/**
 * Implemented by the host app and handed to BelsarioHomeSSOManager.initialize, which keeps it as the
 * only adapter.
 */
interface IBelsarioHomeSSOAdapter {

    /**
     * Callback from BelsarioHomeSSOManager side to fetch mobile app's current state
     * of sign in. Pass the sign in details to [cb], or an empty list if none exist.
     */
    fun getSignInInfo(cb: ICommandCallback<List<MobileSignInInfo>>)

    /**
     * Callback from BelsarioHomeSSOManager side whenever a sign in status event arrives from the TV.
     */
    fun onTVSignInStatus(evt: TVSignInStatusEvent)

}
