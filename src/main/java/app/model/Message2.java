/*
 * Holds a labelled entry with an identifier, count, code, source, expiry time and nested Progress
 * owner, and converts it to and from org.json objects with one key per field. toJson and parseJson
 * share those keys, so parseJson can read back what toJson writes. The owner goes through
 * Progress's own conversion. toString is the compact text of toJson.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {
 public String identifier;
 public int count;
 public String label;
 public long expiresAt;
 public String source;
 public Progress owner;
 public String code;
 public String getLabel() {
  return label;
 }
 public int getCount() {
  return count;
 }
 /**
  * Builds a fresh JSONObject on each call. String fields and owner appear only when non-null,
  * while count and expiresAt are always written, so a new Message2 gives both with the value 0.
  */
 public JSONObject toJson() {
  JSONObject json = new JSONObject();
  if (identifier != null) {
   try {
    json.put(AppHelper.getString(199), identifier);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  try {
   json.put(AppHelper.getString(93), count);
  } catch (JSONException ignored) {
   AppHelper.getLogger().log(ignored, "");
  }
  if (label != null) {
   try {
    json.put(AppHelper.getString(144), label);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (code != null) {
   try {
    json.put(AppHelper.getString(92), code);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // owner is nested as a JSONObject, the same way Event nests meta under the same key.
  if (owner != null) {
   try {
    json.put(AppHelper.getString(88), owner.toJson());
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (source != null) {
   try {
    json.put(AppHelper.getString(97), source);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // Written even when 0, so a round trip through parseJson sets expiresAt back to 0 instead of
  // keeping an older value.
  try {
   json.put(AppHelper.getString(198), expiresAt);
  } catch (JSONException ignored) {
   AppHelper.getLogger().log(ignored, "");
  }
  return json;
 }
 public long getExpiresAt() {
  return expiresAt;
 }
 public String getIdentifier() {
  return identifier;
 }
 public Progress getOwner() {
  return owner;
 }
 public String getCode() {
  return code;
 }
 public String getSource() {
  return source;
 }
 public void setLabel(String label) {
  this.label = label;
 }
 public void setCount(int count) {
  this.count = count;
 }
 public void setExpiresAt(long expiresAt) {
  this.expiresAt = expiresAt;
 }
 public void setIdentifier(String identifier) {
  this.identifier = identifier;
 }
 public void setOwner(Progress owner) {
  this.owner = owner;
 }
 public void setCode(String code) {
  this.code = code;
 }
 public void setSource(String source) {
  this.source = source;
 }
 @Override
 public String toString() {
  return toJson().toString();
 }
 /**
  * Overlays values: a key that is absent or JSON null keeps its field. A JSONException is logged
  * and the later keys are still read, so one bad value does not stop the rest.
  */
 public void parseJson(JSONObject json) {
  if (json.has(AppHelper.getString(199)) && !json.isNull(AppHelper.getString(199))) {
   try {
    this.identifier = json.getString(AppHelper.getString(199));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(93)) && !json.isNull(AppHelper.getString(93))) {
   try {
    this.count = json.getInt(AppHelper.getString(93));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(144)) && !json.isNull(AppHelper.getString(144))) {
   try {
    this.label = json.getString(AppHelper.getString(144));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(92)) && !json.isNull(AppHelper.getString(92))) {
   try {
    this.code = json.getString(AppHelper.getString(92));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // A non-object value makes getJSONObject throw before a new Progress is built, leaving owner
  // unchanged.
  if (json.has(AppHelper.getString(88)) && !json.isNull(AppHelper.getString(88))) {
   try {
    JSONObject jsonObjectOwner = json.getJSONObject(AppHelper.getString(88));
    Progress object = new Progress();
    object.parseJson(jsonObjectOwner);
    this.owner = object;
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(97)) && !json.isNull(AppHelper.getString(97))) {
   try {
    this.source = json.getString(AppHelper.getString(97));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // expiresAt is read with getLong, matching the long that toJson writes.
  if (json.has(AppHelper.getString(198)) && !json.isNull(AppHelper.getString(198))) {
   try {
    this.expiresAt = json.getLong(AppHelper.getString(198));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
 }
}
