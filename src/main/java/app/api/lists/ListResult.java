package app.api.lists;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import app.records.AppHelper;
import app.records.BaseModel;
import app.model.Event;
import app.model.Message2;
import app.model.Receipt;
import app.model.Subscription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of browse history (codes 123-126): the entries of one response array sorted into four
 * typed lists by the marker key each carries, as ListResponse does for favourites; label is the
 * image host, enabled tells whether more pages follow.
 */
public class ListResult extends BaseModel {

    public boolean enabled;
    public String label;
    public List<Receipt> items = new ArrayList<>();
    public List<Subscription> groups = new ArrayList<>();
    public List<Message2> extras = new ArrayList<>();
    public List<Event> events = new ArrayList<>();

    public void fromJson(final JSONObject jsonObject) {
        // Paging keys are read only to check that they parse as ints; the values are dropped,
        // which matches the no-op setPage and setPageSize.
        if (jsonObject.has(AppHelper.getString(75)) && !jsonObject.isNull(AppHelper.getString(75))) {
            try {
                jsonObject.getInt(AppHelper.getString(75));
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(76)) && !jsonObject.isNull(AppHelper.getString(76))) {
            try {
                jsonObject.getInt(AppHelper.getString(76));
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(98)) && !jsonObject.isNull(AppHelper.getString(98))) {
            try {
                final boolean v = jsonObject.getBoolean(AppHelper.getString(98));
                setEnabled(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(26)) && !jsonObject.isNull(AppHelper.getString(26))) {
            try {
                final String v = jsonObject.getString(AppHelper.getString(26));
                setLabel(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        // All four lists are cleared only when the array key is present, so a response without it
        // keeps the lists from an earlier parse.
        if (jsonObject.has(AppHelper.getString(200)) && !jsonObject.isNull(AppHelper.getString(200))) {
            items.clear();
            events.clear();
            groups.clear();
            extras.clear();
            try {
                final JSONArray array = jsonObject.getJSONArray(AppHelper.getString(200));
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jo = array.getJSONObject(i);
                    final Object v;
                    final List l;
                    // The checks run in a fixed order, so an entry carrying several marker keys
                    // goes only to the first list that matches.
                    if (jo.has(AppHelper.getString(91)) && !jo.isNull(AppHelper.getString(91))) {
                        v = new Receipt();
                        l = items;
                        ((Receipt) v).fromJson(jo);
                    } else if (jo.has(AppHelper.getString(168)) && !jo.isNull(AppHelper.getString(168))) {
                        v = new Subscription();
                        l = groups;
                        ((Subscription) v).fromJson(jo);
                    } else if (jo.has(AppHelper.getString(157)) && !jo.isNull(AppHelper.getString(157))) {
                        v = new Event();
                        l = events;
                        ((Event) v).parseJson(jo);
                    } else if (jo.has(AppHelper.getString(199)) && !jo.isNull(AppHelper.getString(199))) {
                        v = new Message2();
                        l = extras;
                        ((Message2) v).parseJson(jo);
                    } else {
                        // Entries with no known marker are logged and skipped, not stored.
                        AppHelper.getInstance().log(MessageFormat.format(AppHelper.getString(201), jo.toString()));
                        continue;
                    }
                    l.add(v);
                }
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        // Marked loaded even when some fields or entries failed to parse.
        setLoaded(true);
    }

    public List<Receipt> getItems() {
        return items;
    }

    public List<Subscription> getGroups() {
        return groups;
    }

    public List<Message2> getExtras() {
        return extras;
    }

    public List<Event> getEvents() {
        return events;
    }

    public String getLabel() {
        return label;
    }

    public String getHost() {
        return label;
    }

    public boolean getHasMore() {
        return enabled;
    }

    public void setPage(final int v) {
        // Do nothing
    }

    public void setPageSize(final int v) {
        // Do nothing
    }

    public void setItems(final List<Receipt> items) {
        this.items = items;
    }

    public void setGroups(final List<Subscription> groups) {
        this.groups = groups;
    }

    public void setExtras(final List<Message2> extras) {
        this.extras = extras;
    }

    public void setEvents(final List<Event> events) {
        this.events = events;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setTitle(final String title) {
        this.label = title;
    }
}
