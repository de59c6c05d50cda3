/*
 * Caches a single Message as JSON text in private SharedPreferences, in the file named by
 * Messages.getEmptyText() under the key Messages.getCaptionText(). fetchRemote loads the Message
 * through RecordLoaders, saveLocal stores its string form, and readLocal parses it back.
 * loadDefault reuses readLocal, so the only default is the copy cached earlier.
 */
package app.cache.records;

import android.content.Context;
import android.content.SharedPreferences;

import app.content.Messages;
import app.content.fetch.LoadTask;
import app.items.FlagPayload;
import app.items.Item;
import app.model.Message;
import app.records.RecordLoaders;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsLoader
extends LoadTask<RecordsResult, Message>
{
    public SettingsLoader()
    {
        super(Messages.lookup(26), Integer.toString(107), true);
    }

    @Override
    public Message readLocal(Context context, RecordsResult param) {
        SharedPreferences prefs = context.getSharedPreferences(Messages.getEmptyText(), Context.MODE_PRIVATE);
        String jsonText = prefs.getString(Messages.getCaptionText(), null);
        if (org.apache.commons.lang3.StringUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            Message result = new Message();
            result.fromJson(json);
            return result;
        } catch (JSONException e) {
            Messages.getLog().errorWithThrowable(e, "");
            return null;
        }
    }

    @Override
    public Message loadDefault(Context context) {
        RecordsResult param = new RecordsResult();
        return readLocal(context, param);
    }

    @Override
    public Message fetchRemote(RecordsResult param) {
        // The incoming param is not used. Each call sends a new, empty FlagPayload.
        Item reply = RecordLoaders.loadItem(new FlagPayload());
        if (!reply.isSucceeded()) {
            Messages.getLog().debug(Messages.lookup(27));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getFallbackCode(), "");
            return null;
        }
        if (reply.getData() == null) {
            // A successful reply without data is recorded as its own failure, with meta codes
            // separate from the remote error case above.
            setMeta(3, 4, "");
            return null;
        }
        return reply.getData();
    }

    @Override
    public void saveLocal(Context context, RecordsResult param, Message data) {
        if (data == null) {
            Messages.getLog().debug(Messages.lookup(29));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(Messages.getEmptyText(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Messages.getCaptionText(), data.toString());
        // apply() commits to memory at once and writes to disk in the background. readLocal
        // expects this text to parse as a JSON object.
        editor.apply();
    }
}
