/*
 * Persists a list of ListPayload as a JSON array string, each non-null item serialized by its
 * toJson. It rebuilds the list by calling fromJson on a new ListPayload for every element.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.ListPayload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListConverter implements PropertyConverter<List<ListPayload>, String> {
    @Override
    public String convertToDatabaseValue(List<ListPayload> infoList) {
        // Null and empty lists both become "", which fails to parse on the way back and yields
        // null.
        if (infoList == null || infoList.isEmpty()) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (ListPayload info : infoList) {
            if (info == null) {
                continue;
            }
            jsonArray.put(info.toJson());
        }
        return jsonArray.toString();
    }

    @Override
    public List<ListPayload> convertToEntityProperty(String info) {
        try {
            JSONArray jsonArray = new JSONArray(info);
            List<ListPayload> infoList = new ArrayList<>();
            // Any element that is not a JSON object throws JSONException. The whole list is then
            // dropped as null after logging, not just that element.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ListPayload contentInfo = new ListPayload();
                contentInfo.fromJson(jsonObject);
                infoList.add(contentInfo);
            }
            return infoList;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
