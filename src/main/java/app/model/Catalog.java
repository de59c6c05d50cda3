/*
 * Builds a catalog from JSON. Scalar fields are copied when present, and the array under text(195)
 * becomes a list of Page objects, each filled by Page.fromJson and then sorted by getPageIndex in
 * ascending order. The list is created on first use and reused on later calls, so a list obtained
 * earlier from getItems() is cleared and refilled.
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Catalog {
    public String name;
    public int page;
    public String title;
    public List<Page> items;

    public Catalog() {
    }

    public void fromJson(JSONObject jObj) {

        if (jObj.has(text(193)) && !jObj.isNull(text(193))) {
            try {
                this.page = jObj.getInt(text(193));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }

        if (jObj.has(text(194)) && !jObj.isNull(text(194))) {
            try {
                this.title = jObj.getString(text(194));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(26)) && !jObj.isNull(text(26))) {
            try {
                this.name = jObj.getString(text(26));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(195)) && !jObj.isNull(text(195))) {

            // Clearing before parsing means a present key replaces the whole previous list. If the
            // key is absent, items stays as it was, possibly null.
            if (items == null) items = new ArrayList<>();
            else items.clear();

            try {
                JSONArray jArr = jObj.getJSONArray(text(195));
                for (int i = 0; i < jArr.length(); i++) {

                    // If an element is not an object, the exception ends the loop, and the pages
                    // added before it are kept.
                    JSONObject jObj2 = jArr.getJSONObject(i);

                    Page d = new Page();
                    d.fromJson(jObj2);
                    items.add(d);
                }
            } catch (JSONException e) {
                instance().log(e, "");
            }

            // The sort runs even after a partial parse. For example, indices 3, 1, 2 become 1, 2,
            // 3. Collections.sort is stable, so pages with equal indices keep their array order.
            Collections.sort(items, (c1, c2) -> {
                return Integer.compare(c1.getPageIndex(), c2.getPageIndex());
            });
        }
    }

    public String getName() {
        return name;
    }

    public List<Page> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<Page> items) {
        this.items = items;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
