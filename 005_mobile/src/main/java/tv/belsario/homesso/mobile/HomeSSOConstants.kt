/*
 * Holds the event name, JSON keys and status strings used by the manager's outgoing start_sign_in
 * payload, its sign_in_status handling and the SignInStatus mapping.
 */
package tv.belsario.homesso.mobile

internal object HomeSSOConstants {

    /**
     * Sending, registering and onEvent's check all use this one name, so sub_type is what tells
     * start_sign_in from sign_in_status.
     */
    const val SIGN_IN_EVENT = "tv.belsario.homesso.signin"

    const val KEY_SUB_TYPE = "sub_type"

    const val KEY_START_SIGN_IN_INFO = "start_sign_in_info"

    const val KEY_IS_SIGNED_IN = "is_signed_in"

    const val KEY_SIGN_IN_TYPE = "sign_in_type"

    const val KEY_DEVICE_MODEL = "device_model"

    const val KEY_DEVICE_OS = "device_os"

    const val KEY_CUSTOM_DATA = "custom_data"

    const val KEY_SIGN_IN_STATUS = "sign_in_status"

    const val KEY_STATUS = "status"

    /**
     * KEY_REGCODE is not read here.
     */
    const val KEY_REGCODE = "regcode"

    const val STATUS_NOT_STARTED = "not_started"

    const val STATUS_IN_PROGRESS = "in_progress"

    const val STATUS_DONE = "done"

    const val STATUS_FAILURE = "failure"

    const val SUB_TYPE_START_SIGN_IN = "start_sign_in"

    const val SUB_TYPE_SIGN_IN_STATUS = "sign_in_status"

}
