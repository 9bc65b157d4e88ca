/*
 * Holds the event name and the JSON keys and values exchanged in SSO events. The status and type
 * strings here are what SignInStatus.find and SignInType.find match exactly, so editing one
 * changes how incoming events parse. KEY_SIGN_IN_STATUS and EVENT_SUBTYPE_SIGN_IN_STATUS share a
 * string but play different roles: one names the nested object, the other is a sub_type value.
 */
package tv.belsario.homesso

object Constants {

    // ----------------------------------------------------------------
    // Event related
    // ----------------------------------------------------------------
    const val SSO_EVENT_NAME = "tv.belsario.homesso.signin"
    const val KEY_SUB_TYPE = "sub_type"
    const val KEY_START_SIGN_IN_INFO = "start_sign_in_info"
    const val KEY_IS_SIGNED_IN = "is_signed_in"
    const val KEY_SIGN_IN_TYPE = "sign_in_type"
    const val KEY_DEVICE_MODEL = "device_model"
    const val KEY_DEVICE_OS = "device_os"
    const val KEY_SIGN_IN_STATUS = "sign_in_status"
    const val KEY_STATUS = "status"
    const val KEY_REG_CODE = "regcode"
    const val SIGN_IN_NOT_STARTED = "not_started"
    const val SIGN_IN_IN_PROGRESS = "in_progress"
    const val SIGN_IN_COMPLETED = "done"
    const val SIGN_IN_FAILED = "failure"
    const val TVE_SIGN_IN = "tve_sign_in"
    const val UNKNOWN = "unknown"


    // ----------------------------------------------------------------
    // Event subtypes
    // ----------------------------------------------------------------
    const val EVENT_SUBTYPE_START_SIGN_IN = "start_sign_in"
    const val EVENT_SUBTYPE_SIGN_IN_STATUS = "sign_in_status"

}
