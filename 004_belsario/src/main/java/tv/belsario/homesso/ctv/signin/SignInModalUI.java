package tv.belsario.homesso.ctv.signin;

/**
 * SPEC FOR MODAL UI COMPONENTS
 */
public interface SignInModalUI {

    void showInfoModal();

    void showSuccessModal();
    /**
     * Both hideModal and dismissModal end the modal shown; callers pick whichever their flow
     * needs.
     */
    void hideModal();
    void dismissModal();

}
