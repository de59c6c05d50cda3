/*
 * Extends Asset with a text string and a long offset, read from keys 157 and 158 after the base
 * parse. The base keys and these two do not overlap, so neither step overwrites the other's
 * fields.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAsset extends Asset {
    public long offset;
    public String text;
    public AudioAsset() {}
@Override public void parseJson(JSONObject jsonObject) {
super.parseJson(jsonObject);
// MediaItem reads the same two key indexes as its label and duration.
if(jsonObject.has(AppHelper.getString(157)) && !jsonObject.isNull(AppHelper.getString(157))) try {
        this.text = jsonObject.getString(
                AppHelper.getString(157));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(158)) && !jsonObject.isNull(AppHelper.getString(158))) try {
        this.offset = jsonObject.getLong(
                AppHelper.getString(158));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public long getOffset() { return offset; }
    public String getText() { return text; }
    public void setOffset(long offset) { this.offset = offset; }
    public void setText(String text) { this.text = text; }
}
