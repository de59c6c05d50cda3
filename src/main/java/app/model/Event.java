/*
 * Holds a timed entry with start, end and deadline times, text fields and a nested Progress, and
 * converts it to and from org.json objects. toJson writes under the same keys that parseJson
 * reads, so its output can be fed back in. The nested Progress is converted through its own toJson
 * and parseJson. toString returns the compact JSON text of toJson.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
 /**
  * Replaced by a newly parsed Progress on each parse that carries its key; otherwise it is kept as
  * is.
  */
 public Progress meta;
 public long startTime;
 public long endTime;
 public long deadline;
 public String url;
 public String note;
 public String title;
 public String kind;
 public long getStartTime() {
  return startTime;
 }
 public String getUrl() {
  return url;
 }
 /**
  * Builds a new JSONObject on each call. String fields and meta are written only when non-null,
  * while the three long times are always written. An unset Event therefore still produces those
  * three keys with the value 0.
  */
 public JSONObject toJson() {
  JSONObject json = new JSONObject();
  if (title != null) {
   try {
    json.put(AppHelper.getString(157), title);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (url != null) {
   try {
    json.put(AppHelper.getString(144), url);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (note != null) {
   try {
    json.put(AppHelper.getString(92), note);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // meta is placed as a nested JSONObject built by Progress.toJson, not as a string.
  if (meta != null) {
   try {
    json.put(AppHelper.getString(88), meta.toJson());
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (kind != null) {
   try {
    json.put(AppHelper.getString(97), kind);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  try {
   json.put(AppHelper.getString(158), startTime);
  } catch (JSONException ignored) {
   AppHelper.getLogger().log(ignored, "");
  }
  try {
   json.put(AppHelper.getString(165), endTime);
  } catch (JSONException ignored) {
   AppHelper.getLogger().log(ignored, "");
  }
  try {
   json.put(AppHelper.getString(198), deadline);
  } catch (JSONException ignored) {
   AppHelper.getLogger().log(ignored, "");
  }
  return json;
 }
 public long getDeadline() {
  return deadline;
 }
 public Progress getMeta() {
  return meta;
 }
 public String getNote() {
  return note;
 }
 public String getKind() {
  return kind;
 }
 public String getTitle() {
  return title;
 }
 public long getEndTime() {
  return endTime;
 }
 public void setStartTime(long startTime) {
  this.startTime = startTime;
 }
 public void setUrl(String url) {
  this.url = url;
 }
 public void setDeadline(long deadline) {
  this.deadline = deadline;
 }
 public void setMeta(Progress meta) {
  this.meta = meta;
 }
 public void setNote(String note) {
  this.note = note;
 }
 public void setKind(String kind) {
  this.kind = kind;
 }
 public void setTitle(String title) {
  this.title = title;
 }
 public void setEndTime(long endTime) {
  this.endTime = endTime;
 }
 @Override
 public String toString() {
  return toJson().toString();
 }
 /**
  * Reads each key only when it is present and not JSON null. A JSONException from a getter is
  * logged, that field keeps its earlier value, and the keys after it are still read. Fields are
  * never cleared beforehand, so parsing the output of toJson restores the string and time fields
  * that toJson wrote.
  */
 public void parseJson(JSONObject json) {
  if (json.has(AppHelper.getString(157)) && !json.isNull(AppHelper.getString(157))) {
   try {
    this.title = json.getString(AppHelper.getString(157));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(144)) && !json.isNull(AppHelper.getString(144))) {
   try {
    this.url = json.getString(AppHelper.getString(144));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(92)) && !json.isNull(AppHelper.getString(92))) {
   try {
    this.note = json.getString(AppHelper.getString(92));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // If the value is not an object, getJSONObject throws before a Progress is created, so meta
  // keeps its earlier value.
  if (json.has(AppHelper.getString(88)) && !json.isNull(AppHelper.getString(88))) {
   try {
    JSONObject jsonObjectMeta = json.getJSONObject(AppHelper.getString(88));
    Progress object = new Progress();
    object.parseJson(jsonObjectMeta);
    this.meta = object;
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(97)) && !json.isNull(AppHelper.getString(97))) {
   try {
    this.kind = json.getString(AppHelper.getString(97));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // Times are read with getLong. A missing key keeps the current value, which is 0 for a fresh
  // Event.
  if (json.has(AppHelper.getString(158)) && !json.isNull(AppHelper.getString(158))) {
   try {
    this.startTime = json.getLong(AppHelper.getString(158));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(165)) && !json.isNull(AppHelper.getString(165))) {
   try {
    this.endTime = json.getLong(AppHelper.getString(165));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(198)) && !json.isNull(AppHelper.getString(198))) {
   try {
    this.deadline = json.getLong(AppHelper.getString(198));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
 }
}
