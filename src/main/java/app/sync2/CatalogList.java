package app.sync2;

import app.model.Catalog;
import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the recharge product list request (code 121): the product groups.
 */
public class CatalogList extends BaseModel {

    public List<Catalog> catalogs = new ArrayList<>();

    public void fromJson(JSONArray array) {
        catalogs.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Catalog catalog = new Catalog();
                catalog.fromJson(array.getJSONObject(i));
                catalogs.add(catalog);
            } catch (JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }
}
