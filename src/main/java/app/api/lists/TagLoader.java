package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;

/**
 * Wire type 49: the tag list request; the reply has codes only.
 */
public class TagLoader extends BaseRequest<TagResponse> {

    public TagLoader(final ResultListener resultListener) {
        super(49, resultListener, true);
    }

    @Override
    public TagResponse parseResponse(final String response) {
        return new TagResponse();
    }
}
