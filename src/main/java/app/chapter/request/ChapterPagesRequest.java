/*
 * Page query for a filtered chapter listing; preferRemote reports the public cached flag.
 */
package app.chapter.request;

import app.content.fetch.Syncable;
import app.sync.model.FilteredPageQuery;

public class ChapterPagesRequest extends FilteredPageQuery implements Syncable {
    public boolean cached;

    @Override
    public boolean preferRemote() {
        return cached;
    }
}
