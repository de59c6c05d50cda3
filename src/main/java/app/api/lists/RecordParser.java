package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;

/**
 * Wire type 11: add a favourite; the reply has codes only.
 */
public class RecordParser extends BaseRequest<app.records.RecordResult> {

    public RecordParser(final ResultListener resultListener) {
        super(11, resultListener, true);
    }

    @Override
    public app.records.RecordResult parseResponse(final String response) {
        // The reply carries no data beyond its codes.
        return new app.records.RecordResult();
    }
}
