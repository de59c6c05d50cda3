package app.core.biz;

/** Icons of the "show categories" button over dark and light tab bars. */
public final class ColorConstants {
    public static final int showCategoryDark = R.drawable.biz_ic_category_dark;
    public static final int showCategoryLight = R.drawable.biz_ic_category_light;
}
