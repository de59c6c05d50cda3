package app.browse;

/** Views of the browse record, text list and picked picture rows. */
public final class ViewIds {
    public static final int recordDate = R.id.recordDate;
    public static final int recordCover = R.id.recordCover;
    public static final int recordTitle = R.id.recordTitle;
    public static final int recordHistory = R.id.recordHistory;
    public static final int recordEpisode = R.id.recordEpisode;
    public static final int recordSelected = R.id.recordSelected;
    public static final int textTitle = R.id.textTitle;
    public static final int textDetail = R.id.textDetail;
    public static final int imageContent = R.id.imageContent;
    public static final int imageAction = R.id.imageAction;
}
