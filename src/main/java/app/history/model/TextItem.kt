package app.history.model

/**
 * One row of a two-line text list (a title over its detail), such as the contact list of the
 * About page.
 */
class TextItem(var title: String?, var detail: String?)
