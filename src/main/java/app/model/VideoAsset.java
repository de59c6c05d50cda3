/*
 * Extends Asset with a format string and an int bitrate, read from keys 91 and 93 after the base
 * parse fills the shared fields.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAsset extends Asset {
    public int bitrate;
    public String format;
    public VideoAsset() {}
@Override public void parseJson(JSONObject jsonObject) {
super.parseJson(jsonObject);
// Key 91 is the same index that Placement reads as title; a missing or null value leaves format
// unchanged.
if(jsonObject.has(AppHelper.getString(91)) && !jsonObject.isNull(AppHelper.getString(91))) try {
        this.format = jsonObject.getString(
                AppHelper.getString(91));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(93)) && !jsonObject.isNull(AppHelper.getString(93))) try {
        // bitrate stays 0 when the key is absent, null or not readable as an int.
        this.bitrate = jsonObject.getInt(
                AppHelper.getString(93));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public String getFormat() { return format; }
    public int getBitrate() { return bitrate; }
    public void setFormat(String format) { this.format = format; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
}
