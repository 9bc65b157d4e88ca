package tv.belsario.homesso.cast.vizbeehomesso.model

/**
 * Signed in status and the sign in type of the sender
 */

data class BelsarioHomeSSOSenderInfo (
    val isSignedIn : Boolean,
    val signInType: SignInType,
    val deviceOS: String,
    val deviceModel: String
)
