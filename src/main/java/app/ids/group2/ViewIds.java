/*
 * Collects view id constants in one place: three literal integers, then aliases of generated R.id
 * entries. Code that looks up views can refer to these fields instead of the generated class, and
 * the aliases pick up any ids regenerated at build time.
 */
package app.ids.group2;

import com.evsatia.roambox.R;

public final class ViewIds {
  /**
   * Same value as resId in the group1 ViewIds class and, like it, a literal that javac inlines
   * into callers.
   */
  public static final int firstResId = 2131165277;

  /**
   * secondResId and thirdResId are consecutive values, and the third is one greater than the
   * second.
   */
  public static final int secondResId = 2131165607;

  public static final int thirdResId = 2131165608;

  /**
   * From here on, each field mirrors the R.id entry of the same name, so every name must match an
   * id declared in layout XML or the build fails.
   */
  public static final int ablMangaBookHead = R.id.ablMangaBookHead;

  public static final int bizLayoutLayoutItem1 = R.id.bizLayoutLayoutItem1;

  public static final int bizLayoutLayoutItem2 = R.id.bizLayoutLayoutItem2;

  public static final int bookDetailBotContinue = R.id.bookDetailBotContinue;

  public static final int catalogChapterIndex = R.id.catalogChapterIndex;

  public static final int catalogChapterName = R.id.catalogChapterName;

  public static final int catalogFlagVip = R.id.catalogFlagVip;

  public static final int catalogViewHolder = R.id.catalogViewHolder;

  public static final int categoryName = R.id.categoryName;

  public static final int contentCover = R.id.contentCover;

  public static final int contentEpisode = R.id.contentEpisode;

  public static final int contentFlag = R.id.contentFlag;

  public static final int contentHot = R.id.contentHot;

  public static final int contentName = R.id.contentName;

  public static final int ctblMangaBookHead = R.id.ctblMangaBookHead;

  /**
   * Field names follow the R.id spelling exactly, underscores included, rather than one naming
   * convention.
   */
  public static final int footer_text = R.id.footer_text;

  public static final int imgFav = R.id.imgFav;

  public static final int imgMangaBookBg = R.id.imgMangaBookBg;

  public static final int imgMangaBookHeadSort = R.id.imgMangaBookHeadSort;

  public static final int layoutMangaBookHead = R.id.layoutMangaBookHead;

  public static final int mangaBookCatalogList = R.id.mangaBookCatalogList;

  public static final int mangaBookCatalog_loading = R.id.mangaBookCatalog_loading;

  public static final int mangaReadingHost = R.id.mangaReadingHost;

  public static final int menuItemAction = R.id.menuItemAction;

  /**
   * mosaic and mosaic_frame are separate generated ids despite the shared prefix, each with its
   * own value.
   */
  public static final int mosaic = R.id.mosaic;

  public static final int mosaic_frame = R.id.mosaic_frame;

  public static final int option_icon = R.id.option_icon;

  public static final int option_text = R.id.option_text;

  public static final int page_image = R.id.page_image;

  public static final int page_index = R.id.page_index;

  public static final int rbivMangaBookDesHot = R.id.rbivMangaBookDesHot;

  public static final int readingPageLoading = R.id.readingPageLoading;

  public static final int readingStreamContainer = R.id.readingStreamContainer;

  public static final int readingStreamList = R.id.readingStreamList;

  public static final int rvMangaBookCategory = R.id.rvMangaBookCategory;

  /**
   * rv_item_tag_id and rv_item_tag_id_b are distinct generated ids, so they never share a value.
   */
  public static final int rv_item_tag_id = R.id.rv_item_tag_id;

  public static final int rv_item_tag_id_b = R.id.rv_item_tag_id_b;

  public static final int snbMangaBookToolBar = R.id.snbMangaBookToolBar;

  public static final int tabText = R.id.tabText;

  public static final int tbMangaBookToolBar = R.id.tbMangaBookToolBar;

  public static final int tcivMangaCreator = R.id.tcivMangaCreator;

  public static final int text_cover = R.id.text_cover;

  public static final int tvContinue = R.id.tvContinue;

  public static final int tvFav = R.id.tvFav;

  public static final int tvMangaBookDes = R.id.tvMangaBookDes;

  public static final int tvMangaBookHeadChapter = R.id.tvMangaBookHeadChapter;

  public static final int tvMangaBookHeadSort = R.id.tvMangaBookHeadSort;

  public static final int tvMangaBookTitle = R.id.tvMangaBookTitle;
}
