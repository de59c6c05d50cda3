package app.lib.biz;

import com.evsatia.bizlibrary.R;

/** Layouts of the reader overlay views. */
public final class Layouts {
    public static final int menuType1 = R.layout.biz_layout_menu_type1;
    public static final int catalogType1 = R.layout.biz_layout_catalog_type1;
}
