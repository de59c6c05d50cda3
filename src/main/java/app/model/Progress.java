/*
 * Extends Address with two ints, level and score, and adds them on top of the parent's JSON
 * handling. parseJson and toJson first run the Address version and then handle their own keys,
 * text(83) and text(84). Equality and hashing likewise combine the inherited result with both
 * ints.
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Progress extends Address {

    public int level;
    public int score;

    public Progress() {
        super();
    }

    @Override
    public void parseJson(JSONObject jObj) {
        // The parent parses first, so the inherited fields are set before level and score are
        // read.
        super.parseJson(jObj);

        if (jObj.has(text(83)) && !jObj.isNull(text(83))) {
            try {
                this.level = jObj.getInt(text(83));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(84)) && !jObj.isNull(text(84))) {
            try {
                this.score = jObj.getInt(text(84));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }
    }

    @Override
    public JSONObject toJson() {
        // level and score are added to the parent's object and always written, so a Progress that
        // was never filled emits 0 for both.
        JSONObject jObj = super.toJson();

        try {
            jObj.put(text(83), level);
        } catch (JSONException e) {
            instance().log(e, "");
        }

        try {
            jObj.put(text(84), score);
        } catch (JSONException e) {
            instance().log(e, "");
        }

        return jObj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact-class check, an instance of any subclass never equals a Progress.
        if (o == null || Progress.class != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Progress other = (Progress) o;
        return level == other.level &&
                score == other.score;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), level, score);
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The path, whose leading number orders the pages of an episode. */
    public String getRank() {
        // Returns the inherited getCountryCode() value unchanged.
        return getCountryCode();
    }

}
