/*
 * Extends Asset with a script string and an int length, read from keys 199 and 93.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TextAsset extends Asset {
    public String script;
    public int length;
    public TextAsset() {}
// Reads only this subclass's own fields; the base fields are not parsed here.
@Override public void parseJson(JSONObject jsonObject) {
// When the keys are absent or null, script stays null and length stays 0 on a new instance; a bad
// value is logged and skipped.
if(jsonObject.has(AppHelper.getString(199)) && !jsonObject.isNull(AppHelper.getString(199))) try {
        this.script = jsonObject.getString(
                AppHelper.getString(199));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(93)) && !jsonObject.isNull(AppHelper.getString(93))) try {
        // Key index 93 is read as bitrate in VideoAsset and as count in MediaItem.
        this.length = jsonObject.getInt(
                AppHelper.getString(93));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public int getLength() { return length; }
    public String getScript() { return script; }
    public void setLength(int length) { this.length = length; }
    public void setScript(String script) { this.script = script; }
}
