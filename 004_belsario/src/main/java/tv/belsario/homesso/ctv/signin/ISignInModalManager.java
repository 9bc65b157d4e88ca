package tv.belsario.homesso.ctv.signin;

import org.jetbrains.annotations.NotNull;

import tv.belsario.homesso.ctv.model.SignInPopupConfig;
import tv.belsario.homesso.ctv.model.SignInStatus;

/**
 * Callers must pass non-null arguments to every method here, as the NotNull annotations require.
 */
public interface ISignInModalManager {
    void showSignInPopup(@NotNull SignInPopupConfig config);

    void showSignInStatus(@NotNull SignInStatus status, @NotNull ModalPreferences preferences);

    /**
     * The isError flag decides whether the text is shown as an error or as plain information.
     */
    void showModalText(@NotNull String modalText, boolean isError);
}
