package app.modules.common.stack

/** The same live-activity stack under the name SettingsActivity imports. */
typealias ActivityStack = app.base.ActivityStack
