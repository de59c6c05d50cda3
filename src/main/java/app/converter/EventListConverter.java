/*
 * Persists a list of ConfigPayload as a JSON array string, one object per non-null item from
 * toJson. It restores the list by feeding each array element to fromJson on a fresh ConfigPayload.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.ConfigPayload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListConverter implements PropertyConverter<List<ConfigPayload>, String> {
    @Override
    public String convertToDatabaseValue(List<ConfigPayload> infoList) {
        // Null or empty input becomes "". Reading "" fails to parse and returns null, so an empty
        // list does not survive a round trip as empty.
        if (infoList == null || infoList.isEmpty()) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (ConfigPayload info : infoList) {
            // Null items are left out, so a list of [a, null, b] is stored as a two-element array.
            if (info != null) {
                jsonArray.put(info.toJson());
            }
        }
        return jsonArray.toString();
    }

    @Override
    public List<ConfigPayload> convertToEntityProperty(String info) {
        try {
            JSONArray jsonArray = new JSONArray(info);
            List<ConfigPayload> infoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ConfigPayload collItemInfo = new ConfigPayload();
                collItemInfo.fromJson(jsonObject);
                infoList.add(collItemInfo);
            }
            return infoList;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
