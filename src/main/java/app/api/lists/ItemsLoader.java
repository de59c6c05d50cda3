package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;

/**
 * Wire type 46: the items list request; the reply has codes only.
 */
public class ItemsLoader extends BaseRequest<ItemsListResponse> {

    public ItemsLoader(final ResultListener resultListener) {
        super(46, resultListener, true);
    }

    @Override
    public ItemsListResponse parseResponse(final String response) {
        return new ItemsListResponse();
    }
}
