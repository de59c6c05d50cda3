/*
 * Reads an optional title and an optional array of Link objects from a JSON object. Each part is
 * guarded by a present-and-non-null check, so missing keys keep earlier values. An error in one
 * part is logged and does not stop the other. The loaded flag is set at the end regardless of what
 * was found.
 */
package app.api.accounts;

import java.util.ArrayList;
import java.util.List;

import app.records.AppHelper;
import app.records.BaseModel;
import app.model.Link;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsResponse extends BaseModel {

    public String title;
    public List<Link> items;

    public void fromJson(final JSONObject jsonObject) {
        if (jsonObject.has(AppHelper.getString(26)) && !jsonObject.isNull(AppHelper.getString(26))) {
            try {
                final String v = jsonObject.getString(AppHelper.getString(26));
                setTitle(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        // The list is created on first use and cleared on later parses, so callers holding the
        // list see it refilled in place.
        if (jsonObject.has(AppHelper.getString(148)) && !jsonObject.isNull(AppHelper.getString(148))) {
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            try {
                final JSONArray array = jsonObject.getJSONArray(AppHelper.getString(148));
                // A non-object element throws and ends the loop. Links added before it are kept
                // and the rest are dropped.
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jo = array.getJSONObject(i);

                    final Link v = new Link();
                    v.parseJson(jo);

                    items.add(v);
                }
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public List<Link> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(final List<Link> items) {
        this.items = items;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
