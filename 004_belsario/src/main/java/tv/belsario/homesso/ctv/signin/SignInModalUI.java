package tv.belsario.homesso.ctv.signin;

/**
 * SPEC FOR MODAL UI COMPONENTS
 */
public interface SignInModalUI {

    void showInformationalModal();

    void showSuccessModal();
    /**
     * Each dismiss ends the modal of its own kind.
     */
    void dismissInformationalModal();
    void dismissSuccessModal();

}
