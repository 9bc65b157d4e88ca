package tv.belsario.homesso

import tv.belsario.homesso.model.SignInType
import tv.belsario.homesso.model.BelsarioSignInStatusEvent
import tv.belsario.utils.ICommandCallback

/**
 * Supplied by the app through BelsarioHomeSSOManager.initialize; without it no sign-in flow starts
 * and status events are dropped.
 */
interface IBelsarioHomeSSOAdapter {

    /**
     * Return the type of sign in app specifies based on the content just loaded in the TV app.
     */
    val signInTypeToStartOnTV: SignInType

    /**
     * Belsario translates the state of the sign in change to one of the supported keys.
     */
    fun onSignInStatus(status: BelsarioSignInStatusEvent)

    /**
     * App implements this callback to expose its authentication status
     */
    fun isSignedIn(signInType: SignInType, callback: ICommandCallback<Boolean>)
}
