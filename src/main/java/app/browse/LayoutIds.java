package app.browse;

/** Browse record rows: a date header and a record. */
public final class LayoutIds {
    public static final int dateItem = R.layout.me_item_browse_date;
    public static final int recordItem = R.layout.me_item_browse_record;
}
