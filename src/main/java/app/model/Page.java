package app.model;

import static app.records.AppHelper.key;

import app.records.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lombok.Getter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Page {

    @Getter
    public int pageIndex;
    @Getter
    public int pageCount;
    public Progress settings;
    @Getter
    public List<Beacon> blocks;

    /**
     * Reads the page's index, count, settings and block list, each only when its key is present
     * and non-null. A JSONException is logged, and the remaining keys are still read.
     */
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject.has(key(184))) {
            if (!jsonObject.isNull(key(184))) {
                try {
                    this.pageIndex = jsonObject.getInt(key(184));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(191))) {
            if (!jsonObject.isNull(key(191))) {
                try {
                    this.pageCount = jsonObject.getInt(key(191));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(88))) {
            if (!jsonObject.isNull(key(88))) {
                try {
                    JSONObject json = jsonObject.getJSONObject(key(88));
                    Progress o = new Progress();
                    o.parseJson(json);
                    this.settings = o;
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(192))) {
            if (!jsonObject.isNull(key(192))) {
                // The list is cleared before the try, so a value that is not an array leaves
                // blocks empty.
                if (this.blocks == null) {
                    this.blocks = new ArrayList<Beacon>();
                } else {
                    this.blocks.clear();
                }
                try {
                    JSONArray arr = jsonObject.getJSONArray(key(192));
                    for (int i = 0; i < arr.length(); ++i) {
                        JSONObject json1 = arr.getJSONObject(i);
                        Beacon objI = new Beacon();
                        objI.parseJson(json1);
                        this.blocks.add(objI);
                    }
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
                // Runs outside the try, so even a partly read list is ordered; ids 7, 2, 5 become
                // 2, 5, 7, and Integer.compare avoids overflow from subtraction.
                Collections.sort(this.blocks, (o1, o2) -> Integer.compare(o1.getId(), o2.getId()));
            }
        }
    }

    /**
     * Writes pageIndex and pageCount on every call, even as 0, while settings and blocks are
     * written only when they have content.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put(key(184), pageIndex);
        } catch (JSONException ex) {
            AppHelper.getInstance().logError(ex, "");
        }
        try {
            result.put(key(191), pageCount);
        } catch (JSONException ex) {
            AppHelper.getInstance().logError(ex, "");
        }
        if (settings != null) {
            try {
                result.put(key(88), settings.toJson());
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        // An empty list is not written, so reading that output into a new Page leaves blocks null,
        // which equals treats as different from an empty list.
        if (blocks != null && !blocks.isEmpty()) {
            JSONArray arr = new JSONArray();
            for (Beacon c : blocks) {
                // Null blocks are skipped, so the written array can be shorter than the list.
                if (c != null) {
                    arr.put(c.toJson());
                }
            }
            try {
                result.put(key(192), arr);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means a subclass instance never equals a plain Page.
        if (o == null || Page.class != o.getClass()) {
            return false;
        }
        Page other = (Page) o;
        // blocks compare element by element in order; the sort done on parse keeps two pages
        // parsed from the same blocks in matching order.
        return pageIndex == other.pageIndex &&
                pageCount == other.pageCount
                && Objects.equals(this.settings, other.settings) &&
                Objects.equals(this.blocks, other.blocks);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal pages give equal hashes.
        return Objects.hash(pageIndex, pageCount, this.settings, this.blocks);
    }

    @Override
    public String toString() {
        // Builds a new JSONObject on each call, so the text always reflects the current field
        // values.
        return toJson().toString();
    }
}
