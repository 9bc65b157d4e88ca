/*
 * Holds the fixed texts for the informational and success sign-in modals; each text object is
 * built once per ModalPreferences and its getter returns that same object.
 */
package tv.belsario.homesso.ctv.signin

/**
 * Shared modal preferences for informational sign in modals
 */
class ModalPreferences {
    fun getInfoModalText(): InfoModalText {
        return infoModalText
    }

    private val infoModalText: InfoModalText = InfoModalText()

    fun getSuccessModalText(): SuccessModalText {
        return successModalText
    }

    private val successModalText: SuccessModalText = SuccessModalText()

    class InfoModalText {
        // The text is a constant that callers only read.
        val text: String =
            "Please complete the sign in process on your mobile to authenticate this TV"
    }

    class SuccessModalText {
        val text: String = "Hey welcome! you are signed in. You can watch premium content"
    }
}
