package tv.belsario.screen.homesso.handler

import tv.belsario.homesso.ctv.modal.snackbarmodal.SnackbarSignInModal
import tv.belsario.homesso.ctv.signin.SignInModalUI

/**
 * Shows and dismisses the sign in snack bars over the visible activity.
 */
class SignInStatusNotifier : SignInModalUI by SnackbarSignInModal()
