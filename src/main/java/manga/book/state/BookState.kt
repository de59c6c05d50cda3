package manga.book.state

// The reader screens name the book states without the "MangaBook" prefix; these are the same types.
typealias BookState = MangaBookState
typealias BookCatalogState = MangaBookCatalogState
typealias ChapterHistoryState = MangaBookChapterHistoryState
typealias TagItem = BookTag
typealias CategoryState = BookTag

/**
 * One tag of a book (shown in the detail's tag list by name).
 */
data class BookTag(
    val tagId: String,
    val name: String,
)
