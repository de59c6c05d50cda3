/*
 * Reads and writes an age pair and a verified flag as a JSONObject under keys 46, 47 and 48 of
 * AppHelper.getString. Unlike Address, toJson always writes every key, because none of these
 * fields can be null.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AgeRange {
    public int maxAge;
    public int minAge;
    public boolean verified = false;
    public AgeRange() {}
public void parseJson(JSONObject jsonObject) {
// An absent or null key keeps the current value, so on a new instance minAge and maxAge stay 0 and
// verified stays false. Nothing checks that minAge is below maxAge; each value is stored as given.
if(jsonObject.has(AppHelper.getString(46)) && !jsonObject.isNull(AppHelper.getString(46))) try {
        this.minAge = jsonObject.getInt(
                AppHelper.getString(46));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(47)) && !jsonObject.isNull(AppHelper.getString(47))) try {
        this.maxAge = jsonObject.getInt(
                AppHelper.getString(47));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(48)) && !jsonObject.isNull(AppHelper.getString(48))) try {
        this.verified = jsonObject.getBoolean(
                AppHelper.getString(48));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
public JSONObject toJson() {
JSONObject jsonObject = new JSONObject();
// Each put sits in its own try block, so a failure on one key is logged and the other keys are
// still written.
try {
        jsonObject.put(AppHelper.getString(46),
                this.minAge);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
try {
        jsonObject.put(AppHelper.getString(47),
                this.maxAge);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
try {
        jsonObject.put(AppHelper.getString(48),
                this.verified);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}

return jsonObject;
}
}
