package tv.belsario.screen.homesso.handler

import tv.belsario.screen.homesso.model.SignInStatus

/**
 * Decides what the TV shows for each sign in status, through the given notifier.
 */
interface SignInStatusHandler {
    /**
     * The handler only decides. Showing and dismissing go through the notifier.
     */
    fun handleSignInStatus(status: SignInStatus, notifier: SignInStatusNotifier)
}
