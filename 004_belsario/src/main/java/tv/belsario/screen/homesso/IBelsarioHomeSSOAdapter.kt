/*
 * App hook for sign-in: the manager calls isSignedIn first, then onStartSignIn only when the
 * result is false.
 */
package tv.belsario.screen.homesso

import tv.belsario.screen.homesso.model.BelsarioSenderSignInInfo
import tv.belsario.utils.ICommandCallback

interface IBelsarioHomeSSOAdapter {
    fun onStartSignIn(senderSignInInfo: BelsarioSenderSignInInfo)
    fun isSignedIn(signInType: String, callback: ICommandCallback<Boolean>)
}
