/*
 * Fills a list of Notice objects from a JSON array, one per element. The list is reused and
 * cleared on later calls, and the model is marked loaded at the end.
 */
package app.api.lists;

import java.util.ArrayList;
import java.util.List;

import app.records.AppHelper;
import app.records.BaseModel;
import app.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends BaseModel {

    public List<Notice> items;

    public void fromJson(final JSONArray jsonArray) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // Each element has its own try block, so a non-object element is logged and skipped while
        // the rest are still read. For example, an array of 3 with one bad entry gives 2 items.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final Notice item = new Notice();
                item.fromJson(jsonObject);
                items.add(item);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }

        setLoaded(true);
    }

    public List<Notice> getItems() {
        return items;
    }
}
