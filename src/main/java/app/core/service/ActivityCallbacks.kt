package app.core.service

/**
 * The answer to the unlock prompt shown by VipModule.showUnlock: onLoginRequired on confirm,
 * onDismissed on cancel.
 */
interface ActivityCallbacks {
    fun onLoginRequired()

    fun onDismissed()
}
