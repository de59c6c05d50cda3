/*
 * Reads a label, an enabled flag and a mixed array of assets from a JSON object. Each array
 * element goes to one of four typed lists, chosen by which key it carries; the keys are tested in
 * a fixed order, so an element with several of them lands only in the first matching list.
 * Elements with none of the keys are logged and skipped. The four lists are cleared together when
 * the array key is present and keep their earlier content when it is absent. loaded is set at the
 * end regardless.
 */
package app.api.lists;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import app.records.AppHelper;
import app.records.BaseModel;
import app.model.Asset;
import app.model.AudioAsset;
import app.model.ImageAsset;
import app.model.TextAsset;
import app.model.VideoAsset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse extends BaseModel {

    public boolean enabled;
    public String label;
    /**
     * Created at construction so fromJson can clear and add without null checks. The setters
     * replace these instances.
     */
    public List<VideoAsset> items = new ArrayList<>();
    public List<ImageAsset> groups = new ArrayList<>();
    public List<TextAsset> extras = new ArrayList<>();
    public List<AudioAsset> lines = new ArrayList<>();

    public void fromJson(final JSONObject jsonObject) {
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
        if (jsonObject.has(AppHelper.getString(200)) && !jsonObject.isNull(AppHelper.getString(200))) {
            // All four lists are emptied before the array is read. If the read fails part-way, the
            // lists are left empty or partly filled.
            items.clear();
            lines.clear();
            groups.clear();
            extras.clear();
            try {
                final JSONArray array = jsonObject.getJSONArray(AppHelper.getString(200));
                for (int i = 0; i < array.length(); i++) {
                    // A non-object element throws and ends the loop. Assets added before it stay
                    // in their lists.
                    final JSONObject jo = array.getJSONObject(i);
                    final Asset v;
                    // Raw List lets one add call serve all four lists. The branch that assigns it
                    // also creates the matching asset type, so each list holds only its own type.
                    final List l;
                    // The order of these checks sets priority: an element that passes both this
                    // test and the third test becomes a VideoAsset only.
                    if (jo.has(AppHelper.getString(91)) && !jo.isNull(AppHelper.getString(91))) {
                        v = new VideoAsset();
                        l = items;
                        ((VideoAsset) v).parseJson(jo);
                    } else if (jo.has(AppHelper.getString(168)) && !jo.isNull(AppHelper.getString(168))) {
                        v = new ImageAsset();
                        l = groups;
                        ((ImageAsset) v).parseJson(jo);
                    } else if (jo.has(AppHelper.getString(157)) && !jo.isNull(AppHelper.getString(157))) {
                        v = new AudioAsset();
                        l = lines;
                        ((AudioAsset) v).parseJson(jo);
                    } else if (jo.has(AppHelper.getString(199)) && !jo.isNull(AppHelper.getString(199))) {
                        v = new TextAsset();
                        l = extras;
                        ((TextAsset) v).parseJson(jo);
                    } else {
                        // Formats the element's JSON text into a message from the string table,
                        // then moves to the next element without adding anything.
                        AppHelper.getInstance().log(MessageFormat.format(AppHelper.getString(201), jo.toString()));
                        continue;
                    }
                    l.add(v);
                }
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public List<VideoAsset> getItems() {
        return items;
    }

    public List<ImageAsset> getGroups() {
        return groups;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the label field, the same value getLabel gives.
     */
    public String getHost() {
        return label;
    }

    /**
     * Returns the enabled flag, the same value isEnabled gives.
     */
    public boolean getHasMore() {
        return enabled;
    }

    public List<TextAsset> getExtras() {
        return extras;
    }

    public List<AudioAsset> getLines() {
        return lines;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPage(final int v) {
        // Do nothing
    }

    public void setPageSize(final int v) {
        // Do nothing
    }

    /**
     * The next fromJson that carries the array key clears whatever list was set here and refills
     * it.
     */
    public void setItems(final List<VideoAsset> items) {
        this.items = items;
    }

    public void setGroups(final List<ImageAsset> groups) {
        this.groups = groups;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setExtras(final List<TextAsset> extras) {
        this.extras = extras;
    }

    public void setLines(final List<AudioAsset> lines) {
        this.lines = lines;
    }

}
