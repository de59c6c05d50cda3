/*
 * Sends a SaveRequest through RecordLoaders and, once the server reports the change as applied,
 * deletes the matching local favorite entry from the table picked by the request's type. fetch
 * returns null for invalid input or a failed call, false when the call succeeded but was not
 * applied, and true after the local deletion.
 */
package app.cache.tasks;

import android.content.Context;

import app.api.lists.SaveRequest;
import app.api.lists.SaveResult;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;
import org.apache.commons.lang3.StringUtils;

import java.text.MessageFormat;

/**
 * 请求成功且生效后，按类型更新本地收藏数据。
 */
public class ItemSaveTask extends LoadableResourceBase<SaveRequest, Boolean> {

    /**
     * 构造函数。
     */
    public ItemSaveTask() {
        super(Messages.lookup(127), Integer.toString(139), true);
    }

    @Override
    public Boolean fetch(Context context, SaveRequest req) {
        // Both id and ref must be non-empty; otherwise category 1 with code 4 is reported and no
        // request is sent.
        if (req == null || StringUtils.isEmpty(req.id) || StringUtils.isEmpty(req.ref)) {
            setMeta(1, 4, "");
            return null;
        }
        Boolean result;
        SaveResult cookie = RecordLoaders.loadNRecord(req);
        if (!cookie.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // The primary code is reported unless it is zero, then the secondary code; the result
            // stays null.
            int pcode = cookie.getPrimaryCode();
            if (pcode == 0) {
                pcode = cookie.getSecondaryCode();
            }
            setMeta(2, pcode, "");
            result = null;
        } else if (!cookie.isApplied()) {
            result = false;
        } else {
            result = true;
            saveByMode(req);
        }
        return result;
    }

    public final void saveDefault(SaveRequest req) {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.deleteComicFavorById(req.id, req.ref);
    }

    public final void saveByMode(SaveRequest request) {
        int mode = request.type;
        // Types 0 to 3 pick which favorites table loses the id and ref pair; any other type only
        // logs the value.
        switch (mode) {
            case 0:
                saveDefault(request);
                break;
            case 1:
                saveModeOne(request);
                break;
            case 2:
                saveModeTwo(request);
                break;
            case 3:
                saveModeThree(request);
                break;
            default:
                // 日志：类型错误
                Messages.getLog().warn(MessageFormat.format(Messages.lookup(128), request.type));
                break;
        }
        // This call runs for every type, unknown ones included, after the per-type deletion.
        DatabaseManager.getInstance().removeFavorContent(request.id, request.type, request.ref);
    }

    public final void saveModeOne(SaveRequest req) {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.deleteGalleryFavorByGalleryId(req.id, req.ref);
    }

    public final void saveModeTwo(SaveRequest req) {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.deleteVideoFavorByVideoId(req.id, req.ref);
    }

    public final void saveModeThree(SaveRequest req) {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.deleteNovelFavorByNovelId(req.id, req.ref);
    }
}
