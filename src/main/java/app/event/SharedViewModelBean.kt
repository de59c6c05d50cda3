/*
 * Immutable event record holding sender id, event id and optional payload.
 */
package app.event

data class SharedViewModelBean(
    val publisher: Int,
    val eventId: Int,
    val data: Any?
)
