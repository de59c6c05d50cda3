/*
 * Extends Asset with a template string and an int column count, read from keys 168 and 169 after
 * the base fields. Banner reads the same two indexes as header and width.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAsset extends Asset {
    public int columns;
    public String template;
    public ImageAsset() {}
@Override public void parseJson(JSONObject jsonObject) {
super.parseJson(jsonObject);
if(jsonObject.has(AppHelper.getString(168)) && !jsonObject.isNull(AppHelper.getString(168))) try {
        this.template = jsonObject.getString(
                AppHelper.getString(168));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(169)) && !jsonObject.isNull(AppHelper.getString(169))) try {
        // columns stays 0 when the key is missing, null or not readable as an int.
        this.columns = jsonObject.getInt(
                AppHelper.getString(169));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public String getTemplate() { return template; }
    public int getColumns() { return columns; }
    public void setTemplate(String template) { this.template = template; }
    public void setColumns(int columns) { this.columns = columns; }
}
