package manga.menu.state

// The reader menu adapter and view model name the menu state MenuState; it is MangaMenuState.
typealias MenuState = MangaMenuState
