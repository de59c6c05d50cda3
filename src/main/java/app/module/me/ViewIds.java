package app.module.me;

import com.evsatia.roambox.R;

/** Views of the "me" tab and of the replies page. */
public final class ViewIds {
    public static final int me_fragment_iv_avatar = R.id.me_fragment_iv_avatar;
    public static final int me_fragment_tv_id = R.id.me_fragment_tv_id;
    public static final int me_fragment_tv_id_content = R.id.me_fragment_tv_id_content;
    public static final int me_fragment_tv_username = R.id.me_fragment_tv_username;
    public static final int me_fragment_iv_vip_crown = R.id.me_fragment_iv_vip_crown;
    public static final int me_fragment_tv_vip = R.id.me_fragment_tv_vip;
    public static final int me_fragment_tv_open_vip = R.id.me_fragment_tv_open_vip;
    public static final int me_fragment_tv_recent = R.id.me_fragment_tv_recent;
    public static final int me_fragment_tv_more = R.id.me_fragment_tv_more;
    public static final int me_fragment_tv_join_vip = R.id.me_fragment_tv_join_vip;
    public static final int me_fragment_iv_edit_userinfo = R.id.me_fragment_iv_edit_userinfo;
    public static final int me_fragment_rv_list = R.id.me_fragment_rv_list;
    public static final int me_fragment_rv_recent_history = R.id.me_fragment_rv_recent_history;
    public static final int me_fragment_cl_browse_history = R.id.me_fragment_cl_browse_history;
    public static final int me_fragment_reply_rv_list = R.id.me_fragment_reply_rv_list;
}
