/*
 * Loads an ItemsResponse for a ProfileRequest and caches its Link entries as ItemEntity rows keyed
 * by token and type, with its title kept in a separate ItemKey record. saveLocal writes the title
 * record first and then the entries. readLocal rebuilds the response and needs both parts to be
 * present. Both sides use the ItemKey name Messages.getErrorText(), which ties the stored title to
 * the read. fetchRemote returns a successful remote response unchanged.
 */
package app.feed.profile;

import android.content.Context;

import app.api.accounts.ItemsResponse;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.entity.ItemEntity;
import app.keys.ItemKey;
import app.model.Link;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileLoader extends LoadTask<ProfileRequest, ItemsResponse> {

   public ProfileLoader() {
      super(Messages.lookup(89), Integer.toString(111), true);
   }

   @Override
   public ItemsResponse readLocal(Context context, ProfileRequest params) {
      // Without a token there is nothing to look up, so this logs and returns null.
      if (org.apache.commons.lang3.StringUtils.isEmpty(params.token)) {
         Messages.getLog().warn(MessageFormat.format(Messages.lookup(85), getTaskName()));
         return null;
      }

      ItemsResponse items = new ItemsResponse();
      List<ItemEntity> entities = DatabaseManager.getInstance().loadItemEntities(params.token, params.type);
      // An empty cached list is treated the same as no cache.
      if (entities == null  ||  entities.isEmpty()) {
         return null;
      }
      List<Link> entries = new ArrayList<>();
      for (ItemEntity item : entities) {
         if (item == null) {
            continue;
         }
         entries.add(item.toInfo());
      }
      // order entries by their numeric label
      Collections.sort(entries, (o1, o2) -> Integer.compare(Integer.parseInt(o1.getLabel()), Integer.parseInt(o2.getLabel())));
      // Every label must parse as an integer for that sort; labels "10", "2" and "7" come out as
      // 2, 7, 10 rather than the string order 10, 2, 7.
      items.setItems(entries);

      ItemKey meta = DatabaseManager.getInstance().getBrowseInfoOfD(Messages.getErrorText());
      // If the title record is missing, the whole cached response is discarded even when entries
      // were found.
      if (meta == null) {
         Messages.getLog().warn(Messages.lookup(93));
         return null;
      }
      items.setTitle(meta.getLabel());

      items.setSuccess(true);
      return items;
   }

   @Override
   public ItemsResponse loadDefault(Context context) {
      Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getTaskName()));
      return null;
   }

   @Override
   public ItemsResponse fetchRemote(ProfileRequest params) {
      ItemsResponse response = RecordLoaders.loadItemsResponse(params);
      if (! response.isSuccess()) {
         Messages.getLog().warn(Messages.lookup(90));
         reportError(
            2,
            (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(),
            ""
         );
         return null;
      }

      return response;
   }

   @Override
   public void saveLocal(Context context, ProfileRequest params, ItemsResponse response) {
      if (response == null) {
         return;
      }

      // The title record is saved before the item check, so a response with no items still updates
      // the stored title.
      ItemKey meta = new ItemKey();
      meta.setLabel(response.getTitle());
      meta.setName(Messages.getErrorText());
      meta.setCode(Messages.getPrefix());
      DatabaseManager.getInstance().saveHostEntity(meta);

      if (response.getItems() == null  ||  response.getItems().isEmpty()) {
         return;
      }
      List<ItemEntity> entries = new ArrayList<>();
      for (Link info : response.getItems()) {
         if (info == null) {
            continue;
         }
         // Each entry is stamped with Messages.getPrefix() and the request type, the same type
         // that readLocal passes when loading.
         ItemEntity item = ItemEntity.fromInfo(Messages.getPrefix(), params.type, info);
         entries.add(item);
      }
      DatabaseManager.getInstance().saveCatalogInfoDefault(params.token, entries);
   }

}
