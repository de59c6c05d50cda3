package app.lib.biz;

import com.evsatia.bizlibrary.R;

/** View ids inside the reader overlay layouts (see Layouts). */
public final class Ids {
    public static final int menuTop = R.id.biz_menu_type1_top;
    public static final int menuBottom = R.id.biz_menu_type1_bottom;
    public static final int menuMid = R.id.biz_menu_type1_mid;
    public static final int catalogList = R.id.biz_catalog_type1_list;
    public static final int catalogTitle = R.id.biz_catalog_type1_title;
    public static final int catalogSort = R.id.biz_catalog_type1_sort;
    public static final int catalogSortImage = R.id.biz_catalog_type1_sort_image;
    public static final int catalogPadding = R.id.biz_catalog_type1_padding;
    public static final int catalogParent = R.id.biz_catalog_type1_parent;
}
