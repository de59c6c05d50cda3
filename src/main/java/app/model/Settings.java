/*
 * Holds configuration values, mostly strings plus priority, retries, timeout and a last-updated
 * time. They are filled either by copying another Settings or by parseJson. parseJson sets each
 * field through its setter, so a subclass that overrides a setter sees the parsed values;
 * AdvancedSettings calls it before reading its own key. Keys absent from the JSON leave their
 * fields untouched, so repeated parses overlay one another.
 */
package app.model;

import app.records.AppHelper;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings {
 static {
  Logger.getLogger(Settings.class.getCanonicalName());
 }
 public String version;
 public String secret;
 public String path;
 public String hint;
 public int priority;
 public String label;
 public String region;
 public int retries;
 public String token;
 public String endpoint;
 public int timeout;
 public long lastUpdated;
 /**
  * Leaves every field at its Java default: null for strings and zero for numbers.
  */
 public Settings() {
 }
 /**
  * A null source leaves every field at its default. Values are read through the getters, so a
  * source subclass that overrides a getter supplies the overridden value. Strings are shared
  * references, not copies.
  */
 public Settings(Settings source) {
  if (source != null) {
   this.token = source.getToken();
   this.endpoint = source.getEndpoint();
   this.region = source.getRegion();
   this.version = source.getVersion();
   this.priority = source.getPriority();
   this.secret = source.getSecret();
   this.path = source.getPath();
   this.retries = source.getRetries();
   this.timeout = source.getTimeout();
   this.lastUpdated = source.getLastUpdated();
   this.label = source.getLabel();
   this.hint = source.getHint();
  }
 }
 public String getVersion() {
  return version;
 }
 public String getSecret() {
  return secret;
 }
 public String getPath() {
  return path;
 }
 public String getHint() {
  return hint;
 }
 public int getPriority() {
  return priority;
 }
 public String getLabel() {
  return label;
 }
 public String getRegion() {
  return region;
 }
 public int getRetries() {
  return retries;
 }
 public String getToken() {
  return token;
 }
 public String getEndpoint() {
  return endpoint;
 }
 public int getTimeout() {
  return timeout;
 }
 public long getLastUpdated() {
  return lastUpdated;
 }
 public void setVersion(String version) {
  this.version = version;
 }
 public void setSecret(String secret) {
  this.secret = secret;
 }
 public void setPath(String path) {
  this.path = path;
 }
 public void setHint(String hint) {
  this.hint = hint;
 }
 public void setPriority(int priority) {
  this.priority = priority;
 }
 public void setLabel(String label) {
  this.label = label;
 }
 public void setRegion(String region) {
  this.region = region;
 }
 public void setRetries(int retries) {
  this.retries = retries;
 }
 public void setToken(String token) {
  this.token = token;
 }
 public void setEndpoint(String endpoint) {
  this.endpoint = endpoint;
 }
 public void setTimeout(int timeout) {
  this.timeout = timeout;
 }
 public void setLastUpdated(long lastUpdated) {
  this.lastUpdated = lastUpdated;
 }
 /**
  * Each key is read only when it is present and not JSON null. A JSONException from a getter is
  * caught so the later keys are still read, and the field it targeted keeps its old value.
  */
 public void parseJson(JSONObject json) {
  try {
   if (json.has(AppHelper.getString(25)) && !json.isNull(AppHelper.getString(25))) {
    setToken(json.getString(AppHelper.getString(25)));
   }
  } catch (JSONException ignored) {
   AppHelper.getLogger().log(ignored, "");
  }
  if (json.has(AppHelper.getString(16)) && !json.isNull(AppHelper.getString(16))) {
   try {
    setEndpoint(json.getString(AppHelper.getString(16)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // region is read under the same key that Article uses for imageUrl and Attachment uses for url.
  if (json.has(AppHelper.getString(26)) && !json.isNull(AppHelper.getString(26))) {
   try {
    setRegion(json.getString(AppHelper.getString(26)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(27)) && !json.isNull(AppHelper.getString(27))) {
   try {
    setVersion(json.getString(AppHelper.getString(27)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // priority, retries and timeout are read with getInt, and each replaces its field only when the
  // getter succeeds.
  if (json.has(AppHelper.getString(19)) && !json.isNull(AppHelper.getString(19))) {
   try {
    setPriority(json.getInt(AppHelper.getString(19)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(17)) && !json.isNull(AppHelper.getString(17))) {
   try {
    setSecret(json.getString(AppHelper.getString(17)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(18)) && !json.isNull(AppHelper.getString(18))) {
   try {
    setPath(json.getString(AppHelper.getString(18)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(28)) && !json.isNull(AppHelper.getString(28))) {
   try {
    setRetries(json.getInt(AppHelper.getString(28)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(29)) && !json.isNull(AppHelper.getString(29))) {
   try {
    setTimeout(json.getInt(AppHelper.getString(29)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // lastUpdated is read with getLong into a long field, so large values such as millisecond counts
  // are kept in full instead of being narrowed to int.
  if (json.has(AppHelper.getString(30)) && !json.isNull(AppHelper.getString(30))) {
   try {
    setLastUpdated(json.getLong(AppHelper.getString(30)));
   } catch (JSONException ignored) {
   }
  }
  if (json.has(AppHelper.getString(31)) && !json.isNull(AppHelper.getString(31))) {
   try {
    setLabel(json.getString(AppHelper.getString(31)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(32)) && !json.isNull(AppHelper.getString(32))) {
   try {
    setHint(json.getString(AppHelper.getString(32)));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
 }
}
