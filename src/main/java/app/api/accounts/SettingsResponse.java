/*
 * Reads an enabled flag, a title and a list of Placement options from a JSON object. Each is read
 * only when its key is present and non-null, so missing keys keep earlier values. Every read has
 * its own try block, so a value of the wrong type is logged and skipped while later keys are still
 * processed. The options list is created on first use and cleared on each later parse that carries
 * its key. The loaded flag is set at the end whatever was found.
 */
package app.api.accounts;

import java.util.ArrayList;
import java.util.List;

import app.records.AppHelper;
import app.records.BaseModel;
import app.model.Placement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsResponse extends BaseModel {

    public boolean enabled;
    public String title;
    public List<Placement> options;

    public void fromJson(final JSONObject jsonObject) {
        if (jsonObject.has(AppHelper.getString(98)) && !jsonObject.isNull(AppHelper.getString(98))) {
            try {
                // org.json getBoolean also accepts the strings "true" and "false" in any case. Any
                // other value throws and is logged, leaving enabled unchanged.
                final boolean v = jsonObject.getBoolean(AppHelper.getString(98));
                setEnabled(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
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
        if (jsonObject.has(AppHelper.getString(26)) && !jsonObject.isNull(AppHelper.getString(26))) {
            try {
                final String v = jsonObject.getString(AppHelper.getString(26));
                setTitle(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(131)) && !jsonObject.isNull(AppHelper.getString(131))) {
            // Clearing rather than replacing keeps the same list instance across parses.
            if (options == null) {
                options = new ArrayList<>();
            } else {
                options.clear();
            }
            try {
                final JSONArray array = jsonObject.getJSONArray(AppHelper.getString(131));
                // A non-object element throws and ends the loop. Options added before it remain
                // and later ones are dropped.
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jo = array.getJSONObject(i);
                    final Placement v = new Placement();
                    v.parseJson(jo);
                    options.add(v);
                }
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        // Set even when every key was missing or failed.
        setLoaded(true);
    }

    public List<Placement> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The next fromJson that carries the options key clears the list passed here and refills it.
     */
    public void setOptions(final List<Placement> options) {
        this.options = options;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setPage(final int v) {
        // Do nothing
    }

    public void setPageSize(final int v) {
        // Do nothing
    }

}
