package app.resources;

import com.evsatia.roambox.R;

/** Views of the feedback page. */
public final class ViewIds {
    public static final int feedbackTvType = R.id.feedbackTvType;
    public static final int feedbackTvDescription = R.id.feedbackTvDescription;
    public static final int feedbackTvUploadScreenshots = R.id.feedbackTvUploadScreenshots;
    public static final int feedbackTvContactEmail = R.id.feedbackTvContactEmail;
    public static final int feedbackTvSuggestion = R.id.feedbackTvSuggestion;
    public static final int feedbackTvAppError = R.id.feedbackTvAppError;
    public static final int feedbackTvVip = R.id.feedbackTvVip;
    public static final int feedbackTvOther = R.id.feedbackTvOther;
    public static final int feedbackTvCount = R.id.feedbackTvCount;
    public static final int feedbackTvSubmit = R.id.feedbackTvSubmit;
    public static final int feedbackEtEmail = R.id.feedbackEtEmail;
    public static final int feedbackEtDescription = R.id.feedbackEtDescription;
    public static final int feedbackTvAddPicture = R.id.feedbackTvAddPicture;
    public static final int feedbackRvAddPicture = R.id.feedbackRvAddPicture;
}
