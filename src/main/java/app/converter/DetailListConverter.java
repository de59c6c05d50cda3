/*
 * Stores a list of Progress as a JSON array of each item's toJson output. It rebuilds the list by
 * calling parseJson on a new Progress for every element.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.Progress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailListConverter implements PropertyConverter<List<Progress>, String> {
    @Override
    public String convertToDatabaseValue(List<Progress> infoList) {
        // Null and empty lists both store "", which reads back as null, not as an empty list.
        if (infoList == null || infoList.isEmpty()) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (Progress info : infoList) {
            jsonArray.put(info.toJson());
        }
        return jsonArray.toString();
    }

    @Override
    public List<Progress> convertToEntityProperty(String info) {
        try {
            JSONArray jsonArray = new JSONArray(info);
            List<Progress> infoList = new ArrayList<>();
            // Elements are parsed in order, so list order is kept. Any element that is not a JSON
            // object makes the whole result null.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Progress serviceInfo = new Progress();
                serviceInfo.parseJson(jsonObject);
                infoList.add(serviceInfo);
            }
            return infoList;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
