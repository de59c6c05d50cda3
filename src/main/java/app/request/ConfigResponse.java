/*
 * Wraps a Card that is built from the whole reply object.
 */
package app.request;

import app.model.Card;
import app.records.BaseModel;

import org.json.JSONObject;

public class ConfigResponse extends BaseModel
{
  public Card config;

  public void parse(JSONObject jsonObject)
  {
    // Each parse replaces config with a new Card, so no values carry over between calls.
    this.config = new Card();
    this.config.fromJson(jsonObject);

    this.setParsed(true);
  }

  public Card getConfig()
  {
    return config;
  }
}
