/*
 * Base asset record filled from a JSONObject: three strings, a long size, and a nested meta object
 * parsed into a Progress. AudioAsset, ImageAsset and VideoAsset call this parseJson before reading
 * their own keys. Each key is read in its own try block, so one bad value is logged and skipped
 * without stopping the rest.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Asset {
    public String caption;
    public long size;
    public String path;
    public Progress meta;
    public String key;
    public Asset() {}
public void parseJson(JSONObject jsonObject) {
if(jsonObject.has(AppHelper.getString(202)) && !jsonObject.isNull(AppHelper.getString(202))) try {
        this.key = jsonObject.getString(
                AppHelper.getString(202));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(92)) && !jsonObject.isNull(AppHelper.getString(92))) try {
        this.caption = jsonObject.getString(
                AppHelper.getString(92));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(88)) && !jsonObject.isNull(AppHelper.getString(88))) try {
        // The key must hold a JSON object. Any other value makes getJSONObject throw, and meta
        // keeps whatever it held before.
        JSONObject jsonMeta = jsonObject.getJSONObject(
                AppHelper.getString(88));
        (this.meta = new Progress()).parseJson(jsonMeta);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(97)) && !jsonObject.isNull(AppHelper.getString(97))) try {
        this.path = jsonObject.getString(
                AppHelper.getString(97));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(198)) && !jsonObject.isNull(AppHelper.getString(198))) try {
        // size is a long, so values beyond the int range are kept whole; it stays 0 when the key
        // is absent.
        this.size = jsonObject.getLong(
                AppHelper.getString(198));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public String getKey() { return key; }
    public long getSize() { return size; }
    public Progress getMeta() { return meta; }
    public String getCaption() { return caption; }
    public String getPath() { return path; }
    public void setKey(String key) { this.key = key; }
    public void setSize(long size) { this.size = size; }
    public void setMeta(Progress meta) { this.meta = meta; }
    public void setCaption(String caption) { this.caption = caption; }
    public void setPath(String path) { this.path = path; }
}
