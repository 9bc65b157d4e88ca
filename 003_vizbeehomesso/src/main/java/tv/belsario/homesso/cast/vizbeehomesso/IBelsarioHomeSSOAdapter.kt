/*
 * Defines the adapter contract for starting a sign-in and checking the sign-in state.
 */
package tv.belsario.homesso.cast.vizbeehomesso

import tv.belsario.homesso.cast.vizbeehomesso.model.SignInType
import tv.belsario.homesso.cast.vizbeehomesso.model.BelsarioHomeSSOSenderInfo
import tv.belsario.utils.ICommandCallback

interface IBelsarioHomeSSOAdapter {
    fun onStartSignIn(senderSignInInfo: BelsarioHomeSSOSenderInfo)
    /**
     * The result is delivered through the callback rather than returned.
     */
    fun isSignedIn(signInType: SignInType, callback: ICommandCallback<Boolean>)
}
