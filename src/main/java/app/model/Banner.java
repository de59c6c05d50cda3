/*
 * Display block filled from a JSONObject: header and footer strings, a slug, an active flag, width
 * and height, and a nested style parsed into a Progress. It shares key indexes with other records:
 * 92 and 97 as in Asset, 88 for the nested object, and 168 and 169 as in ImageAsset. There is no
 * toJson, so values only enter through parseJson or the setters.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner {
    public int height;
    public String slug;
    public Progress style;
    public int width;
    public String footer;
    public boolean active;
    public String header;
    public Banner() {}
public void parseJson(JSONObject jsonObject) {
if(jsonObject.has(AppHelper.getString(168)) && !jsonObject.isNull(AppHelper.getString(168))) try {
        this.header = jsonObject.getString(
                AppHelper.getString(168));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(92)) && !jsonObject.isNull(AppHelper.getString(92))) try {
        this.footer = jsonObject.getString(
                AppHelper.getString(92));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(88)) && !jsonObject.isNull(AppHelper.getString(88))) try {
        // getJSONObject throws if the value is not an object, and style is then left unchanged.
        JSONObject jsonStyl = jsonObject.getJSONObject(
                AppHelper.getString(88));
        Progress s = new Progress();
        s.parseJson(jsonStyl);
        // style is set only after the nested parse returns, so a parse that throws leaves the
        // previous style in place.
        this.style = s;
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(97)) && !jsonObject.isNull(AppHelper.getString(97))) try {
        this.slug = jsonObject.getString(
                AppHelper.getString(97));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(95)) && !jsonObject.isNull(AppHelper.getString(95))) try {
        // active has no initialiser, so it stays false until a present, non-null key sets it;
        // width and height likewise stay 0.
        this.active = jsonObject.getBoolean(
                AppHelper.getString(95));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(169)) && !jsonObject.isNull(AppHelper.getString(169))) try {
        this.width = jsonObject.getInt(
                AppHelper.getString(169));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(94)) && !jsonObject.isNull(AppHelper.getString(94))) try {
        this.height = jsonObject.getInt(
                AppHelper.getString(94));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public String getHeader() { return header; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Progress getStyle() { return style; }
    public String getFooter() { return footer; }
    public String getSlug() { return slug; }
    public boolean getActive() { return active; }
    public void setHeader(String header) { this.header = header; }
    public void setActive(boolean active) { this.active = active; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setStyle(Progress style) { this.style = style; }
    public void setFooter(String footer) { this.footer = footer; }
    public void setSlug(String slug) { this.slug = slug; }
}
