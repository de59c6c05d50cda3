package app.page.json;

import app.net.BaseRequest;
import app.net.ResultListener;

/**
 * Wire type 51: the keyword page list request (RecordLoaders.loadPageList, no caller in the app);
 * the reply has codes only.
 */
public class PageListLoader extends BaseRequest<PageList> {

    public PageListLoader(final ResultListener resultListener) {
        super(51, resultListener, true);
    }

    @Override
    public PageList parseResponse(final String response) {
        return new PageList();
    }
}
