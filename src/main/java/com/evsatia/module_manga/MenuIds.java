package com.evsatia.module_manga;

/** Popup menu of the manga book screen (MangaBookActivity). */
public final class MenuIds {
    public static final int resId = R.menu.manga_book_menu;
}
