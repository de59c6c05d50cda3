package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;

/**
 * Wire type 48: the sort list request; the reply has codes only.
 */
public class SortLoader extends BaseRequest<SortResponse> {

    public SortLoader(final ResultListener resultListener) {
        super(48, resultListener, true);
    }

    @Override
    public SortResponse parseResponse(final String response) {
        return new SortResponse();
    }
}
