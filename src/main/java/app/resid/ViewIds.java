package app.resid;

import com.evsatia.roambox.R;

/**
 * View ids of the video content-list and poster-grid rows.
 */
public final class ViewIds {

    public static final int contentItemCover = R.id.contentItemCover;

    public static final int contentItemFlag = R.id.contentItemFlag;

    public static final int contentItemHot = R.id.contentItemHot;

    public static final int contentItemName = R.id.contentItemName;

    public static final int contentItemTime = R.id.contentItemTime;

    public static final int posterItemCheck = R.id.posterItemCheck;

    public static final int posterItemPic = R.id.posterItemPic;

    public static final int posterItemSubtitle = R.id.posterItemSubtitle;

    public static final int posterItemTitle = R.id.posterItemTitle;
}
