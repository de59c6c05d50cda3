/*
 * Stores a list of Page objects as a JSON array string built from each Page's toJson. It rebuilds
 * the list by calling fromJson on a fresh Page for each array element, in order.
 */
package app.converter;

import app.model.Page;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config4.ConfigStore;

public class ComponentListConverter implements PropertyConverter<List<Page>, String> {
    @Override
    public String convertToDatabaseValue(List<Page> infoList) {
        // Null and empty lists both become "". The reader cannot parse that, so either one reads
        // back as null rather than as an empty list.
        if (infoList == null || infoList.isEmpty()) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (Page info : infoList) {
            // Null entries are dropped, so the stored array can be shorter than the list.
            if (info == null) {
                continue;
            }
            jsonArray.put(info.toJson());
        }
        return jsonArray.toString();
    }

    @Override
    public List<Page> convertToEntityProperty(String info) {
        try {
            List<Page> infoList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(info);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object throws JSONException, and the whole list is
                // discarded as null.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Page component = new Page();
                component.fromJson(jsonObject);
                infoList.add(component);
            }
            return infoList;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
