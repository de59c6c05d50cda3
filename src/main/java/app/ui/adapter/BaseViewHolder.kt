package app.ui.adapter

/** The shared view holder under this package's name. */
typealias BaseViewHolder = app.base.adapter.BaseViewHolder
