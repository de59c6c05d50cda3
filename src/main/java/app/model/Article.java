/*
 * Holds a titled entry with description, link, image, tags, timestamp, pinned flag and author,
 * plus the nested Attachment type, both filled field by field from org.json objects.
 * Article.parseJson reads each key only when it is present and not JSON null, so a second call
 * overlays new values and keeps the rest. The author entry is built as a fresh Attachment through
 * Attachment.parseJson. Attachment can also turn itself back into JSON text through toString,
 * which writes the keys its parseJson reads. Equality on both types is value-based and matches
 * their hash codes.
 */
package app.model;

import app.records.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article {
 /**
  * Replaced by a new Attachment on each parse that carries the author key; parseJson never changes
  * the existing instance in place.
  */
 public Attachment author;
 /**
  * parseJson clears and refills this same list instance, so a reference obtained earlier from
  * getTags also shows the results of later parses.
  */
 public List < String > tags;
 public String title;
 public String description;
 public String link;
 public String imageUrl;
 public boolean pinned;
 public long timestamp;
 public String getLink() {
  return link;
 }
 public String getTitle() {
  return title;
 }
 public long getTimestamp() {
  return timestamp;
 }
 public String getImageUrl() {
  return imageUrl;
 }
 /**
  * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
  * Article. Every field takes part, and author is compared through Attachment.equals.
  */
 @Override
 public boolean equals(Object o) {
  if (this == o) {
   return true;
  }
  if ((o == null) || (Article.class != o.getClass())) {
   return false;
  }
  Article article = (Article) o;
  return timestamp == article.timestamp && pinned == article.pinned && Objects.equals(title, article.title) && Objects.equals(description, article.description) && Objects.equals(link, article.link) && Objects.equals(imageUrl, article.imageUrl) && Objects.equals(tags, article.tags) && Objects.equals(author, article.author);
 }
 public List < String > getTags() {
  return tags;
 }
 public Attachment getAuthor() {
  return author;
 }
 public String getDescription() {
  return description;
 }
 /**
  * Hashes the same eight fields that equals compares, so equal articles produce equal hash codes.
  */
 @Override
 public int hashCode() {
  return Objects.hash(title, description, link, imageUrl, tags, timestamp, pinned, author);
 }
 public boolean isPinned() {
  return pinned;
 }
 public void setLink(String link) {
  this.link = link;
 }
 public void setTitle(String title) {
  this.title = title;
 }
 public void setTimestamp(long timestamp) {
  this.timestamp = timestamp;
 }
 public void setImageUrl(String imageUrl) {
  this.imageUrl = imageUrl;
 }
 public void setTags(List < String > tags) {
  this.tags = tags;
 }
 public void setPinned(boolean pinned) {
  this.pinned = pinned;
 }
 public void setAuthor(Attachment attachment) {
  this.author = attachment;
 }
 public void setDescription(String description) {
  this.description = description;
 }
 /**
  * Each key is optional: a missing or JSON-null key leaves its field as it was. A JSONException
  * from a getter is logged and skipped, so the keys after it are still read. Nothing is reset
  * first, so fields absent from json keep the values from earlier parses or setters.
  */
 public void parseJson(JSONObject json) {
  if (json.has(AppHelper.getString(179)) && !json.isNull(AppHelper.getString(179))) {
   try {
    this.title = json.getString(AppHelper.getString(179));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(25)) && !json.isNull(AppHelper.getString(25))) {
   try {
    this.description = json.getString(AppHelper.getString(25));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(64)) && !json.isNull(AppHelper.getString(64))) {
   try {
    this.link = json.getString(AppHelper.getString(64));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(26)) && !json.isNull(AppHelper.getString(26))) {
   try {
    this.imageUrl = json.getString(AppHelper.getString(26));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(180)) && !json.isNull(AppHelper.getString(180))) {
   // The list is created on first use and cleared otherwise, so the parsed array replaces the
   // earlier tags instead of being appended to them.
   if (tags == null) {
    tags = new ArrayList <> ();
   } else {
    tags.clear();
   }
   try {
    JSONArray arrayJsonAttachment = json.getJSONArray(AppHelper.getString(180));
    // The clear happens before this try. If reading element 2 of a four-element array throws, tags
    // ends up holding only elements 0 and 1.
    for (int index = 0; index < arrayJsonAttachment.length(); index ++) {
     tags.add(arrayJsonAttachment.getString(index));
    }
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(181)) && !json.isNull(AppHelper.getString(181))) {
   try {
    this.timestamp = json.getLong(AppHelper.getString(181));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(182)) && !json.isNull(AppHelper.getString(182))) {
   try {
    this.pinned = json.getBoolean(AppHelper.getString(182));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  // If the value is not an object, getJSONObject throws before a new Attachment is made, so the
  // previous author stays.
  if (json.has(AppHelper.getString(183)) && !json.isNull(AppHelper.getString(183))) {
   try {
    JSONObject jsonObjectAuthor = json.getJSONObject(AppHelper.getString(183));
    Attachment object = new Attachment();
    object.parseJson(jsonObjectAuthor);
    this.author = object;
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
 }
 /**
  * Holds file metadata as name, size, MIME type, url, verified flag and labels. Its toString and
  * parseJson use matching keys.
  */
 public static class Attachment {
  public List < String > labels;
  public String mimeType;
  public String url;
  public String name;
  public long size;
  public boolean verified;
  public String getMimeType() {
   return mimeType;
  }
  public void setVerified(boolean verified) {
   this.verified = verified;
  }
  public String getName() {
   return name;
  }
  public List < String > getLabels() {
   return labels;
  }
  /**
   * Compares size, name, mimeType, url and labels. verified is not compared, so two attachments
   * that differ only in that flag are equal.
   */
  @Override
  public boolean equals(Object o) {
   if (this == o) {
    return true;
   }
   if ((o == null) || (Attachment.class != o.getClass())) {
    return false;
   }
   Attachment that = (Attachment) o;
   return size == that.size && Objects.equals(name, that.name) && Objects.equals(mimeType, that.mimeType) && Objects.equals(url, that.url) && Objects.equals(labels, that.labels);
  }
  @Override
  public int hashCode() {
   return Objects.hash(name, size, mimeType, url, labels);
  }
  /**
   * Returns compact JSON text rather than a readable label. Null strings and a null label list are
   * left out, while size and verified are always written. A default Attachment therefore yields
   * the size key with 0 and the verified key with false.
   */
  @Override
  public String toString() {
   JSONObject json = new JSONObject();
   if (name != null) {
    try {
     json.put(AppHelper.getString(175), name);
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   try {
    json.put(AppHelper.getString(176), size);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
   if (mimeType != null) {
    try {
     json.put(AppHelper.getString(177), mimeType);
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   try {
    json.put(AppHelper.getString(237), verified);
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
   if (url != null) {
    try {
     json.put(AppHelper.getString(26), url);
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   if (labels != null) {
    JSONArray jsonArray = new JSONArray();
    // Null entries are dropped, so labels ["a", null, "b"] become a two-element array. Parsing
    // this output gives a list that no longer equals the original.
    for (String object: labels) {
     if (object != null) {
      jsonArray.put(object);
     }
    }
    try {
     json.put(AppHelper.getString(178), jsonArray);
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   return json.toString();
  }
  public void parseJson(JSONObject json) {
   if (json.has(AppHelper.getString(175)) && !json.isNull(AppHelper.getString(175))) {
    try {
     this.name = json.getString(AppHelper.getString(175));
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   if (json.has(AppHelper.getString(176)) && !json.isNull(AppHelper.getString(176))) {
    try {
     this.size = json.getLong(AppHelper.getString(176));
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   if (json.has(AppHelper.getString(177)) && !json.isNull(AppHelper.getString(177))) {
    try {
     this.mimeType = json.getString(AppHelper.getString(177));
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   if (json.has(AppHelper.getString(237)) && !json.isNull(AppHelper.getString(237))) {
    try {
     this.verified = json.getBoolean(AppHelper.getString(237));
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   if (json.has(AppHelper.getString(26)) && !json.isNull(AppHelper.getString(26))) {
    try {
     this.url = json.getString(AppHelper.getString(26));
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
   if (json.has(AppHelper.getString(178)) && !json.isNull(AppHelper.getString(178))) {
    // The list is reused and cleared rather than replaced, so earlier labels do not survive. A
    // read failure part way through leaves only the labels read before it.
    if (labels == null) {
     labels = new ArrayList <> ();
    } else {
     labels.clear();
    }
    try {
     JSONArray arrayJsonAttachment = json.getJSONArray(AppHelper.getString(178));
     for (int index = 0; index < arrayJsonAttachment.length(); index ++) {
      labels.add(arrayJsonAttachment.getString(index));
     }
    } catch (JSONException ignored) {
     AppHelper.getLogger().log(ignored, "");
    }
   }
  }
 }
}
