/*
 * Gives readable aliases for layout resource ids: one literal constant, then fields that copy
 * generated R.layout entries, so callers can refer to LayoutIds instead of the generated class.
 */
package app.ids.group2;

import com.evsatia.roambox.R;

public final class LayoutIds {
  public static final int resId = 2131492864;

  /**
   * Each field below takes its value from the R.layout entry generated for that layout file, so
   * deleting or renaming the layout breaks compilation here.
   */
  public static final int fragmentManga3 = R.layout.manga_fragment_main;
  public static final int tabItemMain = R.layout.manga_item_tab;
  public static final int activityMangaBook = R.layout.manga_activity_book;
  public static final int activityMangaBookReading = R.layout.manga_activity_book_reading;
  public static final int fragmentReadingStream = R.layout.manga_fragment_reading_stream;
  public static final int catalogItem = R.layout.manga_item_catalog;
  public static final int categoryItem = R.layout.manga_item_category;
  public static final int contentItem = R.layout.manga_item_content;
  public static final int item_text_cover_page = R.layout.item_text_cover_page;
  public static final int item_frame_cover_page = R.layout.item_frame_cover_page;
  public static final int item_text_cover_footer = R.layout.item_text_cover_footer;
  public static final int item_frame_cover_footer = R.layout.item_frame_cover_footer;
  public static final int item_option = R.layout.item_option;
}
