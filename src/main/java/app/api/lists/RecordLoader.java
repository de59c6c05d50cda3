package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;

/**
 * Wire type 47: the record list request; the reply has codes only.
 */
public class RecordLoader extends BaseRequest<RecordResponse> {

    public RecordLoader(final ResultListener resultListener) {
        super(47, resultListener, true);
    }

    @Override
    public RecordResponse parseResponse(final String response) {
        return new RecordResponse();
    }
}
