package tv.belsario.homesso.ctv.signin;

import org.jetbrains.annotations.NotNull;

import tv.belsario.homesso.ctv.model.SignInPopupConfig;
import tv.belsario.homesso.ctv.model.SignInStatus;

/**
 * Callers must pass non-null arguments to every method here, as the NotNull annotations require.
 */
public interface ISignInModalManager {
    void initialize(@NotNull SignInPopupConfig config);

    void updateSignInStatus(@NotNull SignInStatus status, @NotNull ModalPreferences preferences);

    /**
     * Records whether the sender was signed in when it asked the TV to start this sign in type.
     */
    void setSignInTypeShown(@NotNull String signInType, boolean isSenderSignedIn);
}
