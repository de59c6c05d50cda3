package app.modules.common.util

/** The debounce helper under the name the gallery list imports. */
typealias ClickGuard = app.zip.ClickGuard
