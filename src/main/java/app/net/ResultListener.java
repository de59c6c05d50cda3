package app.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request body: BaseRequest has it write the envelope's data, as an array when isCancelled()
 * says so, else as an object.
 */
public interface ResultListener {

    void onJsonObject(JSONObject json);

    void onJsonArray(JSONArray json);

    boolean isCancelled();
}
