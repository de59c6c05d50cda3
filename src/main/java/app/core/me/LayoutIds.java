package app.core.me;

import com.evsatia.roambox.R;

/** Report page and the creator centre tabs (contribute, community rules). */
public final class LayoutIds {
    public static final int me_activity_report = R.layout.me_activity_report;
    public static final int roamContribute = R.layout.fragment_roam_contribute;
    public static final int communityRules = R.layout.fragment_roam_community_rules;
}
