package app.main.browse;

import com.evsatia.roambox.R;

/** Views of the menu, history, feedback, reply picture and settings rows. */
public final class ViewIds {
    public static final int ICON = R.id.me_item_menu_iv_icon;
    public static final int TAG_TITLE = R.id.me_item_menu_tv_title;
    public static final int SUBTITLE = R.id.me_item_menu_tv_subtitle;
    public static final int HISTORY_ICON = R.id.me_item_history_iv_cover;
    public static final int HISTORY_TITLE = R.id.me_item_history_tv_title;
    public static final int CONTENT = R.id.me_item_reply_tv_content;
    public static final int STATUS = R.id.me_item_reply_tv_status;
    public static final int REPLY_IMAGE = R.id.me_item_reply_pic_iv_image;
    public static final int TITLE = R.id.item_settings_tv_title;
    public static final int DETAIL = R.id.item_settings_tv_detail;
}
