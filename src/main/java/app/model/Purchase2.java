/*
 * Reads an item record from JSON. Strings and ints are copied, the object under text(88) becomes a
 * Progress in info, and the object under text(90) becomes a nested Discount. Discount reads two
 * more keys, text(218) and text(219), and defines value equality over its int and string. Nothing
 * here serializes, so data only enters through fromJson and the setters. A key that is absent or
 * JSON null leaves its field untouched, and a read error is passed to instance().log before the
 * next key is tried.
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase2 {
    public String name;

    public Progress info;

    public String code;
    public String url;
    public String imageUrl;

    public int rank;
    public int quantity;

    public Discount discount;

    public Purchase2() {
    }

    public void fromJson(JSONObject jObj) {

        // The order of these blocks has no effect: each one reads only its own key and writes only
        // its own field.
        if (jObj.has(text(85)) && !jObj.isNull(text(85))) {
            try {
                this.quantity = jObj.getInt(text(85));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }

        if (jObj.has(text(217)) && !jObj.isNull(text(217))) {
            try {
                this.name = jObj.getString(text(217));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(86)) && !jObj.isNull(text(86))) {
            try {
                // rank is an int read here and is unrelated to Progress.getRank, which returns a
                // String.
                this.rank = jObj.getInt(text(86));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(87)) && !jObj.isNull(text(87))) {
            try {
                this.code = jObj.getString(text(87));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(88)) && !jObj.isNull(text(88))) {
            try {
                // info is assigned only after parseJson returns. If the value is not an object,
                // getJSONObject throws first and info keeps its old value.
                JSONObject con = jObj.getJSONObject(text(88));
                Progress progress = new Progress();
                progress.parseJson(con);
                info = progress;
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }

        if (jObj.has(text(89)) && !jObj.isNull(text(89))) {
            try {
                this.url = jObj.getString(text(89));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }

        if (jObj.has(text(236)) && !jObj.isNull(text(236))) {
            try {
                this.imageUrl = jObj.getString(text(236));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }

        if (jObj.has(text(90)) && !jObj.isNull(text(90))) {
            try {
                // Here the Discount is assigned before it is filled. getJSONObject runs first, so
                // a value that is not an object still leaves the previous discount in place.
                // Discount.fromJson catches its own key errors.
                JSONObject con = jObj.getJSONObject(text(90));
                discount = new Discount();
                discount.fromJson(con);
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }
    }

    public int getRank() {
        return rank;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUrl() {
        return url;
    }

    public Discount getDiscount() {
        return discount;
    }

    public String getName() {
        return name;
    }

    public Progress getInfo() {
        return info;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInfo(Progress info) {
        this.info = info;
    }

    /**
     * A nested value holding an int and a string. When their keys are missing, percent stays 0 and
     * label stays null.
     */
    public static class Discount {

        public int percent;
        public String label;

        public Discount() {
        }

        public void fromJson(JSONObject jObj) {

            if (jObj.has(text(218)) && !jObj.isNull(text(218))) {
                try {
                    this.percent = jObj.getInt(text(218));
                } catch (JSONException e) {
                    instance().log(e, "");
                }
            }


            if (jObj.has(text(219)) && !jObj.isNull(text(219))) {
                try {
                    this.label = jObj.getString(text(219));
                } catch (JSONException e) {
                    instance().log(e, "");
                }
            }
        }

        public String getLabel() {
            return label;
        }

        public int getPercent() {
            return percent;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Discount.class != o.getClass()) return false;
            Discount discount = (Discount) o;
            // Two instances are equal when percent matches and label matches, where null equals
            // null. hashCode uses the same two fields, so equal instances hash alike. For example,
            // (10, null) equals (10, null) but not (10, "").
            return percent == discount.percent &&
                    Objects.equals(label, discount.label);
        }

        @Override
        public int hashCode() {
            return Objects.hash(percent, label);
        }
    }
}
