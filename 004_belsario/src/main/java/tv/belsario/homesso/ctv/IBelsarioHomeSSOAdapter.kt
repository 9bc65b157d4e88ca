package tv.belsario.homesso.ctv

import tv.belsario.homesso.ctv.model.BelsarioHomeSSOSenderInfo
import tv.belsario.utils.ICommandCallback

/**
 * TV Adapter for dealing with home SSO
 */
interface IBelsarioHomeSSOAdapter {
    /**
     * Called when a sender wants to initiate the sign in process
     *
     * @param senderSignInInfo additional information about the sender
     */
    fun onStartSignIn(senderSignInInfo: BelsarioHomeSSOSenderInfo)

    /**
     * Called when Belsario needs to know if the user has signed in on TV.
     *
     * To notify the result of sign in status, call either callback's onSuccess or
     * onFailure methods.
     *
     * @param signInType type of sign in provided by the application
     * @param callback callback to respond back to framework
     */
    fun isSignedIn(signInType: String, callback: ICommandCallback<Boolean>)
}
