package app.module.me;

import com.evsatia.roambox.R;

/** Layouts of the "me" tab (MeFragment) and of the replies page (ReplyFragment). */
public final class LayoutIds {
    public static final int me_fragment = R.layout.me_fragment;
    public static final int me_fragment_reply = R.layout.me_fragment_reply;
    public static final int me_item_menu = R.layout.me_item_menu;
    public static final int me_item_recent_history = R.layout.me_item_recent_history;
    public static final int me_item_reply = R.layout.me_item_reply;
}
