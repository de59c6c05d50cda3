package app.account;

import app.model.Item;
import app.records.AppBase;

import org.json.JSONObject;

public class Summary extends AppBase
{

  public Item data;

  /**
   * Reads the whole JSON object into a new Item.
   *
   * @param jsonObject holding a JSONObject
   */
  public void parseJson(JSONObject jsonObject)
  {
    // A new Item replaces the old one on each call, and is built from the whole object.
    data = new Item();
    data.fromJson(jsonObject);
    setLoaded(true);
  }

  public Item getData()
  {
    return data;
  }
}
