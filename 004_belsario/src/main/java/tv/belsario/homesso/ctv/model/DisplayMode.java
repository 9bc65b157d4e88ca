/*
 * Declares an enum with exactly two constants, INFO_DIALOG_V1 and FULLSCREEN_ACTIVITY, and no
 * other members.
 */
package tv.belsario.homesso.ctv.model;

public enum DisplayMode {
    INFO_DIALOG_V1,
    FULLSCREEN_ACTIVITY
}
