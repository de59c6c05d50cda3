/*
 * Reads a notice from JSON: four scalar fields, a long timestamp, and a nested Progress built from
 * the object under text(88). Nothing here serializes, so values only come in through fromJson or
 * the setters. A key that is absent or JSON null leaves the matching field as it was, and a read
 * error is logged before the next key is tried.
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import org.json.JSONException;
import org.json.JSONObject;

public class Notice {
    public int count;
    public String title;
    public String subtitle;
    public String description;

    public Progress detail;

    public long timestamp;

    public Notice() {
    }

    public void fromJson(JSONObject jObj) {

        if (jObj.has(text(196)) && !jObj.isNull(text(196))) {
            try {
                this.count = jObj.getInt(text(196));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(197)) && !jObj.isNull(text(197))) {
            try {
                this.title = jObj.getString(text(197));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        // subtitle is read from key text(26), the same key that Catalog stores as name and Message
        // stores as body.
        if (jObj.has(text(26)) && !jObj.isNull(text(26))) {
            try {
                this.subtitle = jObj.getString(text(26));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(92)) && !jObj.isNull(text(92))) {
            try {
                this.description = jObj.getString(text(92));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        // A fresh Progress is filled first and assigned afterwards. If text(88) does not hold a
        // JSON object, getJSONObject throws before detail changes, and the old detail remains.
        if (jObj.has(text(88)) && !jObj.isNull(text(88))) {
            try {
                JSONObject con = jObj.getJSONObject(text(88));
                Progress progress = new Progress();
                progress.parseJson(con);
                detail = progress;
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        // timestamp is read as a long from key text(198), the same key used for Receipt.createdAt
        // and Subscription.updatedAt.
        if (jObj.has(text(198)) && !jObj.isNull(text(198))) {
            try {
                this.timestamp = jObj.getLong(text(198));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Progress getDetail() {
        return detail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDetail(Progress detail) {
        this.detail = detail;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
