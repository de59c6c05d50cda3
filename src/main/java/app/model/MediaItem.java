/*
 * Playable entry filled from a JSONObject with strings, counters, an enabled flag and two nested
 * objects: content parsed into a Progress and options parsed into an Address. Each key is read in
 * its own try block, so a bad value is logged and only that field keeps its old value. Several key
 * indexes match other records: 157 and 158 as in AudioAsset, and 88, 92 and 97 as in Asset. There
 * is no toJson or equals, so instances compare by identity.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaItem {
    public long duration;
    public int count;
    public boolean enabled = false;
    /**
     * priority and enabled start at explicit defaults of 0 and false, and these survive when the
     * input lacks their keys.
     */
    public int priority = 0;
    public Address options;
    public Progress content;
    public String url;
    public String type;
    public String label;
    public MediaItem() {}
public void parseJson(JSONObject jsonObject) {
if(jsonObject.has(AppHelper.getString(157)) && !jsonObject.isNull(AppHelper.getString(157))) try {
        this.label = jsonObject.getString(
                AppHelper.getString(157));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(92)) && !jsonObject.isNull(AppHelper.getString(92))) try {
        this.url = jsonObject.getString(
                AppHelper.getString(92));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(88)) && !jsonObject.isNull(AppHelper.getString(88))) try {
        JSONObject jsonContent = jsonObject.getJSONObject(
                AppHelper.getString(88));
                // content is assigned only after its nested parse returns, so a nested failure
                // keeps the previous content.
                Progress _content = new Progress();
        _content.parseJson(jsonContent);
        this.content = _content;
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(93)) && !jsonObject.isNull(AppHelper.getString(93))) try {
        this.count = jsonObject.getInt(
                AppHelper.getString(93));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(158)) && !jsonObject.isNull(AppHelper.getString(158))) try {
        // duration is a long, so a large value such as 5000000000 is kept whole.
        this.duration = jsonObject.getLong(
                AppHelper.getString(158));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(95)) && !jsonObject.isNull(AppHelper.getString(95))) try {
        this.enabled = jsonObject.getBoolean(
                AppHelper.getString(95));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(97)) && !jsonObject.isNull(AppHelper.getString(97))) try {
        this.type = jsonObject.getString(
                AppHelper.getString(97));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(94)) && !jsonObject.isNull(AppHelper.getString(94))) try {
        // priority comes from key index 94, the same index Banner uses for height and Placement
        // uses for endTime.
        this.priority = jsonObject.getInt(
                AppHelper.getString(94));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(159)) && !jsonObject.isNull(AppHelper.getString(159))) try {
        if (!jsonObject.isNull(AppHelper.getString(159))) {
                // The nested object must carry its own keys 80, 81 and 82 for Address.parseJson to
                // fill anything; an empty object yields an Address whose three fields are all
                // null.
                JSONObject jsonOptions = jsonObject.getJSONObject(
                        AppHelper.getString(159));
                Address address = new Address();
                address.parseJson(jsonOptions);
                // options is replaced only after the nested parse returns; a non-object value
                // under this key throws earlier and leaves the previous options in place.
                this.options = address;
        }
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public long getDuration() { return duration; }
    public int getCount() { return count; }
    public Address getOptions() { return options; }
    public int getPriority() { return priority; }
    public Progress getContent() { return content; }
    public String getUrl() { return url; }
    public String getType() { return type; }
    public String getLabel() { return label; }
    public boolean getEnabled() { return enabled; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setCount(int count) { this.count = count; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setOptions(Address options) { this.options = options; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setContent(Progress content) { this.content = content; }
    public void setUrl(String url) { this.url = url; }
    public void setType(String type) { this.type = type; }
    public void setLabel(String label) { this.label = label; }
}
