/*
 * Holds a retry count and a verbose flag that round-trip through a JSONObject under keys 53 and
 * 54. toJson writes both keys every time, so a new policy serialises as 0 and false.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RetryPolicy {
    public boolean verbose;
    public int retries;
    public RetryPolicy() {}
public void parseJson(JSONObject jsonObject) {
// An absent or null key keeps the current value, and a negative count is stored as given.
if(jsonObject.has(AppHelper.getString(53)) && !jsonObject.isNull(AppHelper.getString(53))) try {
        this.retries = jsonObject.getInt(
                AppHelper.getString(53));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(54)) && !jsonObject.isNull(AppHelper.getString(54))) try {
        this.verbose = jsonObject.getBoolean(
                AppHelper.getString(54));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
public JSONObject toJson() {
JSONObject jsonObject = new JSONObject();
try {
        jsonObject.put(AppHelper.getString(53),
                this.retries);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
try {
        jsonObject.put(AppHelper.getString(54),
                this.verbose);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}

return jsonObject;
}
}
