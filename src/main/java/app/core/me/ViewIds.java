package app.core.me;

import com.evsatia.roambox.R;

/** Views of the report page. */
public final class ViewIds {
    public static final int me_activity_iv_back = R.id.me_activity_iv_back;
    public static final int me_activity_tv_title = R.id.me_activity_tv_title;
    public static final int me_activity_report_tv_type = R.id.me_activity_report_tv_type;
    public static final int me_activity_report_tv_violating_content = R.id.me_activity_report_tv_violating_content;
    public static final int me_activity_report_tv_copyright_infringement = R.id.me_activity_report_tv_copyright_infringement;
    public static final int me_activity_report_tv_content_wrong = R.id.me_activity_report_tv_content_wrong;
    public static final int me_activity_report_tv_plagiarized_content = R.id.me_activity_report_tv_plagiarized_content;
    public static final int me_activity_report_tv_description = R.id.me_activity_report_tv_description;
    public static final int me_activity_report_et_description = R.id.me_activity_report_et_description;
    public static final int me_activity_report_tv_count = R.id.me_activity_report_tv_count;
    public static final int me_activity_report_tv_note = R.id.me_activity_report_tv_note;
    public static final int me_activity_report_tv_submit = R.id.me_activity_report_tv_submit;
}
