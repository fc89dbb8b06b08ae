/*
 * Retrofit callback that passes each submit (kind 0) or query (any other kind) response or failure
 * to FileAsrSyncManager, along with the task and token captured when the call was made. Success
 * passes a null throwable and failure passes a null response. The manager can use the token to
 * ignore replies from calls that have been superseded.
 */
package app.asr.sync;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubmitCallback implements Callback {
    public final int kind;
    public final FileAsrSyncManager manager;
    public final AsrTask target;
    /**
     * Token from when the call was issued, passed back unchanged so the manager can match the
     * reply to its attempt.
     */
    public final long token;

    public SubmitCallback(FileAsrSyncManager manager, AsrTask attemptKey, long token, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.target = attemptKey;
        this.token = token;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Any kind other than 0 is treated as a query, so an unexpected kind still reaches
        // onQueryResponse.
        switch (this.kind) {
            case 0:
                this.manager.onSubmitResponse(this.target, null, t, this.token);
                return;
            default:
                this.manager.onQueryResponse(this.target, null, t, this.token);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                this.manager.onSubmitResponse(this.target, response, null, this.token);
                return;
            default:
                this.manager.onQueryResponse(this.target, response, null, this.token);
                return;
        }
    }
}
