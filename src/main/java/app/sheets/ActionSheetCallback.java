package app.sheets;

/**
 * The host of the action sheets (the activity or parent fragment they are shown from); the sheets
 * hand their actions to it.
 */
public interface ActionSheetCallback {
}
