/*
 * Holds settings parsed from one JSON object: an enabled flag, a title and three lists of Tag,
 * Purchase2 and Banner entries, with setters to replace any of them. parseJson handles each key on
 * its own and assigns only keys that are present and not null, so missing keys keep earlier
 * values. Each list is created on first use or cleared and refilled; the Tag and Purchase2 lists
 * are then sorted ascending by weight and quantity, while the Banner list keeps array order.
 * setLoaded(true) runs at the end whatever was found.
 */
package app.paging;

import app.model.Banner;
import app.model.Purchase2;
import app.model.Tag;
import app.records.AppBase;
import app.records.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings extends AppBase {

    public boolean enabled;
    public String title;

    public List<Tag> items;
    public List<Purchase2> groups;
    public List<Banner> widgets;

    /**
     * Reads the settings present in the given JSON object.
     *
     * @param jsonObject holding a JSONObject
     */
    public void parseJson(JSONObject jsonObject) {

        if (jsonObject.has(AppHelper.getString(98)) && !jsonObject.isNull(AppHelper.getString(98))) {
            try {
                enabled = jsonObject.getBoolean(AppHelper.getString(98));
            } catch (JSONException e) {
                AppHelper.getInstance().logException(e, "");
            }
        }

        // read but not kept
        if (jsonObject.has(AppHelper.getString(75)) && !jsonObject.isNull(AppHelper.getString(75))) {
            try {
                // A value that is not an integer raises JSONException, which is logged while the
                // remaining keys are still parsed.
                jsonObject.getInt(AppHelper.getString(75));
            } catch (JSONException e) {
                AppHelper.getInstance().logException(e, "");
            }
        }

        // read but not kept
        if (jsonObject.has(AppHelper.getString(76)) && !jsonObject.isNull(AppHelper.getString(76))) {
            try {
                jsonObject.getInt(AppHelper.getString(76));
            } catch (JSONException e) {
                AppHelper.getInstance().logException(e, "");
            }
        }

        if (jsonObject.has(AppHelper.getString(26)) && !jsonObject.isNull(AppHelper.getString(26))) {
            try {
                title = jsonObject.getString(AppHelper.getString(26));
            } catch (JSONException e) {
                AppHelper.getInstance().logException(e, "");
            }
        }

        if (jsonObject.has(AppHelper.getString(99)) && !jsonObject.isNull(AppHelper.getString(99))) {
            // The list is cleared before the array is read, so if reading fails partway, items
            // holds only the elements parsed before the failure.
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }

            // One try wraps the whole loop: the first non-object element ends it and the rest are
            // dropped, and if the value is not an array at all the list stays empty.
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.getString(99));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject e = jsonArray.getJSONObject(i);
                    Tag abstractPlugin = new Tag();
                    abstractPlugin.parseJson(e);
                    items.add(abstractPlugin);
                }
            } catch (JSONException e) {
                AppHelper.getInstance().logException(e, "");
            }

            // Sorting runs after the try, so a partial list is sorted too; Collections.sort is
            // stable, so Tags with equal weight keep array order, and weights 3, 1, 2 come out as
            // 1, 2, 3.
            Collections.sort(items, (o1, o2) -> Integer.compare(o1.getWeight(), o2.getWeight()));
        }

        if (jsonObject.has(AppHelper.getString(130)) && !jsonObject.isNull(AppHelper.getString(130))) {
            if (groups == null) {
                groups = new ArrayList<>();
            } else {
                groups.clear();
            }

            try {
                JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.getString(130));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject e = jsonArray.getJSONObject(i);
                    Purchase2 group = new Purchase2();
                    group.fromJson(e);
                    groups.add(group);
                }
            } catch (JSONException e) {
                AppHelper.getInstance().logException(e, "");
            }

            // Same ascending sort by quantity; quantities 5, 5, 1 come out as 1 followed by the
            // two 5s in their array order.
            Collections.sort(groups, (o1, o2) -> Integer.compare(o1.getQuantity(), o2.getQuantity()));
        }

        if (jsonObject.has(AppHelper.getString(170)) && !jsonObject.isNull(AppHelper.getString(170))) {
            if (widgets == null) {
                widgets = new ArrayList<>();
            } else {
                widgets.clear();
            }

            try {
                JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.getString(170));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject e = jsonArray.getJSONObject(i);
                    Banner widget = new Banner();
                    widget.parseJson(e);
                    widgets.add(widget);
                }
            } catch (JSONException e) {
                AppHelper.getInstance().logException(e, "");
            }
        }

        setLoaded(true);
    }

    public void setRetryCount(int count) {

    }

    public void setRetryDelay(int delay) {

    }

    public List<Purchase2> getGroups() {

        return groups;
    }

    public List<Tag> getItems() {

        return items;
    }

    public List<Banner> getWidgets() {

        return widgets;
    }

    public String getTitle() {

        return title;
    }

    public boolean isEnabled() {

        return enabled;
    }

    /**
     * Stores the caller's list itself, so a later parseJson that finds this key clears and refills
     * that same list.
     */
    public void setGroups(List<Purchase2> groups) {

        this.groups = groups;
    }

    public void setItems(List<Tag> items) {

        this.items = items;
    }

    public void setWidgets(List<Banner> widgets) {

        this.widgets = widgets;
    }

    public void setEnabled(boolean status) {

        enabled = status;
    }

    public void setTitle(String title) {

        this.title = title;
    }
}
