/*
 * Caches one Profile as JSON text in private SharedPreferences, in the file named by
 * Messages.getTagText() under the key Messages.getTitleText(). fetchRemote returns the
 * RecordLoaders reply itself as the Profile. saveLocal stores its string form and readLocal parses
 * it back. loadDefault reads the same cache using a request whose succeeded flag is false.
 */
package app.cache.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.content.Messages;
import app.content.fetch.LoadTask;
import app.profile.Profile;
import app.records.RecordLoaders;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader
extends LoadTask<ConfigRequest, Profile>
{
    public ConfigLoader()
    {
        super(Messages.lookup(122), Integer.toString(137), true);
    }

    @Override
    public Profile readLocal(Context context, ConfigRequest param) {
        SharedPreferences prefs = context.getSharedPreferences(Messages.getTagText(), Context.MODE_PRIVATE);
        String jsonText = prefs.getString(Messages.getTitleText(), null);
        // Only null is checked here. An empty string reaches the JSON parser, and the
        // JSONException that follows is logged and gives null.
        if (jsonText == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            Profile result = new Profile();
            result.parseJson(json);
            return result;
        } catch (JSONException e) {
            Messages.getLog().errorWithThrowable(e, "");
            return null;
        }
    }

    @Override
    public Profile loadDefault(Context context) {
        // readLocal ignores its param, so this default is just the cached copy, or null when none
        // exists.
        ConfigRequest param = new ConfigRequest();
        param.succeeded = false;
        return readLocal(context, param);
    }

    @Override
    public Profile fetchRemote(ConfigRequest param) {
        Profile reply = RecordLoaders.loadProfile(param);
        if (!reply.isSucceeded()) {
            Messages.getLog().debug(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getFallbackCode(), "");
            return null;
        }
        return reply;
    }

    @Override
    public void saveLocal(Context context, ConfigRequest param, Profile data) {
        if (data == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(Messages.getTagText(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Messages.getTitleText(), data.toString());
        // apply() writes to disk in the background. A null Profile is never stored, so the
        // previous cache stays.
        editor.apply();
    }
}
