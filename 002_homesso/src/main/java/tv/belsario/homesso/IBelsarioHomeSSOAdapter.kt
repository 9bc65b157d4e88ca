package tv.belsario.homesso

import tv.belsario.homesso.model.BelsarioSignInInfo
import tv.belsario.homesso.model.BelsarioTVSignInStatus
import tv.belsario.utils.ICommandCallback

/**
 * Adapter the app implementer needs to provide for Belsario SDK to retrieve the user's sign-in status to their mobile app
 */
interface IBelsarioHomeSSOAdapter {
    /**
     * The Belsario SDK will call the App asynchronously to provide the sign-in info.
     *
     * In the App, please retrieve whether the user is actively signed-in.
     *
     * Return the data via completion fields in BelsarioSignInInfo as follows:
     * 1) .isSignedIn - should be set the user's current-sign in status (true/false)
     * 2) .signInType - should be set to the app's own name. This needs to be unique to your app.
     * 3) .customData - can be used to pass any info that the TV may need
     *
     * @param callback - callback to be invoked upon success/failure
     */

    fun getSignInInfo(callback: ICommandCallback<List<BelsarioSignInInfo>>)


    /**
     * This API is invoked when the TV provides status information.
     * See BelsarioSignInState for the possible states.
     *
     * @param status
     */

    fun onReceiveTVSignInStatus(status: BelsarioTVSignInStatus)
}
