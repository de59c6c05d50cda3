package app.shared.res;

import com.evsatia.roambox.R;

/** Views of the gender choice dialog and of the shared list page (BaseVp2Fragment). */
public final class ViewIds {
    public static final int me_dialog_cl_male = R.id.me_dialog_cl_male;
    public static final int me_dialog_cl_female = R.id.me_dialog_cl_female;
    public static final int me_dialog_tv_male = R.id.me_dialog_tv_male;
    public static final int me_dialog_tv_female = R.id.me_dialog_tv_female;
    public static final int me_dialog_rb_male = R.id.me_dialog_rb_male;
    public static final int me_dialog_rb_female = R.id.me_dialog_rb_female;
    public static final int me_dialog_tv_finish = R.id.me_dialog_tv_finish;
    public static final int me_dialog_tv_choose_gender = R.id.me_dialog_tv_choose_gender;
    public static final int me_base_fragment_loading = R.id.me_base_fragment_loading;
    public static final int me_fragment_rv_base = R.id.me_fragment_rv_base;
}
