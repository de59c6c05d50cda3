package app.sync;

import app.model.Badge;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the sign-in (code 100): the user's settings, and under key 232 the product whose value
 * is the language the app switches to.
 */
public class ProductResponse extends ProfileResponse {

    public Badge product;

    @Override
    public void fromJson(JSONObject json) {
        super.fromJson(json);
        if (json.has(AppHelper.getString(232)) && !json.isNull(AppHelper.getString(232))) {
            try {
                product = new Badge();
                product.fromJson(json.getJSONObject(AppHelper.getString(232)));
            } catch (JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
    }

    public Badge getProduct() {
        return product;
    }
}
