/*
 * Holds the string constants for a sign-in exchange: a namespace prefix, field key names, five
 * state strings and two action names. Nothing here joins, checks or uses them together.
 */
package tv.belsario.homesso;

import org.jetbrains.annotations.NotNull;

public final class SignInKeys {
    /**
     * With the private constructor, this is the only instance, though every member is a static
     * constant that callers can reach without it.
     */
    @NotNull
    public static final SignInKeys INSTANCE = new SignInKeys();

    private  SignInKeys() {
    }

    /**
     * How this prefix is combined with the keys or actions is up to the callers.
     */
    @NotNull
    public static final String SIGNIN_PREFIX = "tv.belsario.homesso.signin";
    @NotNull
    public static final String SUB_TYPE_KEY = "sub_type";
    @NotNull
    public static final String SINFO_KEY = "sinfo";
    @NotNull
    public static final String IS_SIGNED_IN_KEY = "is_signed_in";
    @NotNull
    public static final String STYPE_KEY = "stype";
    @NotNull
    public static final String DEVICE_MODEL_KEY = "device_model";
    @NotNull
    public static final String DEVICE_OS_KEY = "device_os";
    @NotNull
    public static final String CUSTOM_DATA_KEY = "custom_data";
    @NotNull
    public static final String SSTATUS_KEY = "sstatus";
    @NotNull
    public static final String SSTATE_KEY = "sstate";
    /**
     * Five state strings follow, and nothing here ties them to a key. Being strings, they are
     * compared by content with equals.
     */
    @NotNull
    public static final String STATE_NOT_STARTED = "not_started";
    @NotNull
    public static final String STATE_IN_PROGRESS = "in_progress";
    @NotNull
    public static final String STATE_COMPLETED = "completed";
    @NotNull
    public static final String STATE_FAILED = "failed";
    @NotNull
    public static final String STATE_CANCELLED = "cancelled";
    @NotNull
    public static final String START_SIGN_IN_ACTION = "start_sign_in";
    @NotNull
    public static final String SIGN_IN_STATUS_ACTION = "sign_in_status";
}
