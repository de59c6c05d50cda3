/*
 * Turns a JSON array of objects into a list of Article items, reusing the same list across calls.
 */
package app.response;

import app.model.Article;
import app.records.AppHelper;
import app.records.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends BaseModel
{
  public List<Article> items;

  public void parse(JSONArray jsonArray)
  {
    if (this.items == null) this.items = new ArrayList<>();
    else this.items.clear();

    for (int i = 0; i < jsonArray.length(); i++)
    {
      // Each element has its own try, so an element that is not an object is logged and skipped
      // while later ones are still read; [object, 5, object] yields two Articles.
      try
      {
        JSONObject jsonObject = jsonArray.getJSONObject(i);

        Article item = new Article();

        item.parseJson(jsonObject);

        this.items.add(item);
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    this.setParsed(true);
  }

  public List<Article> getItems()
  {
    return items;
  }
}
