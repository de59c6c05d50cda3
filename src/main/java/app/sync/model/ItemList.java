/*
 * Model filled from a response object with a name, an active flag and one list of media records.
 * fromJson reads each key on its own, skips absent or JSON null keys, logs any read that throws
 * and carries on, then marks the model loaded. The items list is reused: an existing one is
 * cleared and refilled in place. A list obtained from getItems or passed to setItems therefore
 * changes with the next parse. Records stay in array order.
 */
package app.sync.model;

import app.model.MediaItem;
import app.records.AppHelper;
import app.records.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList extends BaseModel {
    public String name;
    public boolean active;
    public List<MediaItem> items;

    public ItemList() {

    }

    /**
     * A missing key keeps its previous value, so parsing a second response into the same instance
     * merges the two instead of resetting.
     */
    public void fromJson(JSONObject obj) {
        if (obj.has(AppHelper.getKey(98)) &&
                !obj.isNull(AppHelper.getKey(98))) {
            try {
                active = obj.getBoolean(AppHelper.getKey(98));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        // paging values are read but not kept
        if (obj.has(AppHelper.getKey(75)) &&
                !obj.isNull(AppHelper.getKey(75))) {
            try {
                obj.getInt(AppHelper.getKey(75));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(76)) &&
                !obj.isNull(AppHelper.getKey(76))) {
            try {
                obj.getInt(AppHelper.getKey(76));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(26)) &&
                !obj.isNull(AppHelper.getKey(26))) {
            try {
                name = obj.getString(AppHelper.getKey(26));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(160)) &&
                !obj.isNull(AppHelper.getKey(160))) {
            if (items == null){
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            try {
                JSONArray arr = obj.getJSONArray(AppHelper.getKey(160));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject sec = arr.getJSONObject(i);
                    MediaItem record = new MediaItem();
                    record.parseJson(sec);
                    items.add(record);
                }
            } catch (JSONException ex) {
                // A failing element stops the loop; items keeps the records added before it.
                AppHelper.getInstance().logException(ex, "");
            }
        }
        // The model is marked loaded even after logged failures, so a loaded model may still have
        // a null name or list.
        setLoaded(true);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<MediaItem> getItems() {
        return items;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLimit(int limit) {

    }
    public void setOffset(int offset) {

    }
}
