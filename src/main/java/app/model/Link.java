/*
 * Holds a labelled key with a rank and a nested Progress owner, filled only by parseJson. It reads
 * label, key and owner under the same keys Message2 uses for label, code and owner.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Link {
 public Progress owner;
 public String label;
 public String key;
 public int rank;
 public String getLabel() {
  return label;
 }
 public Progress getOwner() {
  return owner;
 }
 public String getKey() {
  return key;
 }
 public int getRank() {
  return rank;
 }
 public void setLabel(String label) {
  this.label = label;
 }
 public void setOwner(Progress owner) {
  this.owner = owner;
 }
 public void setKey(String key) {
  this.key = key;
 }
 public void setRank(int rank) {
  this.rank = rank;
 }
 /**
  * Absent or JSON-null keys keep their current values. A JSONException is logged per key without
  * stopping the later keys, and rank is read with getInt.
  */
 public void parseJson(JSONObject json) {
  if (json.has(AppHelper.getString(144)) && !json.isNull(AppHelper.getString(144))) {
   try {
    this.label = json.getString(AppHelper.getString(144));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(92)) && !json.isNull(AppHelper.getString(92))) {
   try {
    this.key = json.getString(AppHelper.getString(92));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // A new Progress replaces owner only when the value is an object.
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
  if (json.has(AppHelper.getString(147)) && !json.isNull(AppHelper.getString(147))) {
   try {
    this.rank = json.getInt(AppHelper.getString(147));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
 }
}
