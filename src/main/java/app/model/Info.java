package app.model;

import org.json.JSONObject;

/**
 * Image info (path, width, height) of an episode or detail reply: the same JSON object as
 * {@link Progress}, read under the names the reader screens use.
 */
public class Info extends Progress {

    public void fromJson(JSONObject json) {
        parseJson(json);
    }

    public String getUsHost() {
        return getCountryCode();
    }

    public int getWidth() {
        return getLevel();
    }

    public int getHeight() {
        return getScore();
    }
}
