/*
 * Loads the article list for a token and caches it as favorite records stored under params.token.
 * fetchRemote fetches the list through RecordLoaders, saveLocal converts each article to an
 * ItemRecord, and readLocal converts stored records back. Failures give null with setMeta
 * metadata; loadDefault only logs.
 */
package app.task.sync;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.db.model.ItemRecord;
import app.model.Article;
import app.records.RecordLoaders;
import app.response.ItemListResponse;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PageListTask extends LoadTask<LinkRequest, List<Article>> {

    public PageListTask() {
        super(Messages.lookup(105), Integer.toString(120), true);
    }

    @Override
    public List<Article> readLocal(Context context, LinkRequest params) {
        List<ItemRecord> items = DatabaseManager.getInstance().loadGalleryFavorites(params.token);
        // With no stored favorites the result is null, not an empty list.
        if ((items == null) || items.isEmpty()) return null;
        List<Article> results = new ArrayList<Article>();
        for (ItemRecord item : items) {
            if (item == null) continue;
            results.add(item.toInfo());
        }
        return results;
    }

    @Override
    public List<Article> loadDefault(Context context) {
        String message = MessageFormat.format(Messages.lookup(79), getName());
        Messages.getLog().info(message);
        return null;
    }

    @Override
    public List<Article> fetchRemote(LinkRequest params) {
        ItemListResponse response = RecordLoaders.loadTokenItemList(params);
        if (!response.isSuccess()) {
            String message = MessageFormat.format(Messages.lookup(95), getName());
            Messages.getLog().info(message);
            this.setMeta(2, (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(), "");
            return null;
        }
        // A successful response without items becomes an empty list, so only failure yields null;
        // saveLocal then stores nothing for it.
        return (response.getItems() == null) ? new ArrayList<Article>() : response.getItems();
    }

    @Override
    public void saveLocal(Context context, LinkRequest params, List<Article> data) {
        if ((data == null) || data.isEmpty()) return;
        List<ItemRecord> items = new ArrayList<ItemRecord>();
        for (Article info: data) {
            // Articles whose conversion returns null are left out of the saved list.
            ItemRecord item = ItemRecord.fromInfo(info);
            if (item == null) continue;
            items.add(item);
        }
        DatabaseManager.getInstance().saveGalleryFavors(params.token, items);
    }

}
