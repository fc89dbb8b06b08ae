package api;

import app.ai.model.ErrorCallback;
import app.ai.model.TextCallback;

/**
 * Hands the outcome of an API request to a screen's result handler. Success, failure and error
 * texts all reach the handler's onSuccess, which parses the answer and tells the user when there
 * is nothing usable in it.
 */
public final class ResultCallback implements ErrorCallback, TextCallback {
    public final app.callback.ResultCallback handler;

    public ResultCallback(app.callback.ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String response) {
        handler.onSuccess(response);
    }

    @Override
    public void onFailure(String errorMsg) {
        handler.onSuccess(errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        handler.onSuccess(errorMsg);
    }
}
