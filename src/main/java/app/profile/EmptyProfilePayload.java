/*
 * Leaves the JSON object passed to onJsonObject unchanged; the method seeds a Random from the
 * clock and discards one drawn float.
 */
package app.profile;

import app.net.ResultListener;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyProfilePayload implements ResultListener
{

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    Random rand = new Random(System.currentTimeMillis());
    rand.nextFloat();
  }

  @Override
  public void onJsonArray(JSONArray jsonArray)
  {

  }

  @Override
  public boolean isCancelled()
  {
    return false;
  }
}
