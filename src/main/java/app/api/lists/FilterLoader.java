package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;

/**
 * Wire type 45: the filter list request; the reply has codes only.
 */
public class FilterLoader extends BaseRequest<FilterResponse> {

    public FilterLoader(final ResultListener resultListener) {
        super(45, resultListener, true);
    }

    @Override
    public FilterResponse parseResponse(final String response) {
        return new FilterResponse();
    }
}
