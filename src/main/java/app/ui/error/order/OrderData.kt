package app.ui.error.order

/** An order the store could not complete: its error type (0, 1 or other) and error code. */
data class OrderData(val type: Int, val code: Int)
