/*
 * Extends Settings with one extra string, detail, which the copy constructor carries over and
 * parseJson reads after all the base fields.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSettings extends Settings {
 public String detail;
 public AdvancedSettings() {
  super();
 }
 /**
  * Copies the base Settings fields, and detail too when the source is itself an AdvancedSettings.
  */
 public AdvancedSettings(Settings source) {
  super(source);
  if (source instanceof AdvancedSettings) {
   this.detail = ((AdvancedSettings) source).getDetail();
  }
 }
 public void setDetail(String content) {
  this.detail = content;
 }
 public String getDetail() {
  return detail;
 }
 @Override
 public void parseJson(JSONObject json) {
  super.parseJson(json);
  // An absent or JSON-null key leaves detail unchanged, and a read failure is logged and also
  // leaves it unchanged.
  if (json.has(AppHelper.getString(24)) && !json.isNull(AppHelper.getString(24))) {
   try {
    setDetail(json.getString(AppHelper.getString(24)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
 }
}
