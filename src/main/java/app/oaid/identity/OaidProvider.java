package app.oaid.identity;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.velbedor.duck.baseutils.utils.ResultListener;

import java.util.ArrayList;

import app.compat.intent.StringUtils;
import app.upload.DaoSession2;
import app.upload.IdProvider;
import app.upload.OaidException;

/**
 * One class for several small uses, picked by kind: 1 is the OAID provider of a device that has
 * none, 28 is the listener of the permission dialog (nothing more to do once it is closed), 29
 * makes the default pull-up footer of the refresh lists; getInstance() sends the tracked events.
 */
public final class OaidProvider implements DefaultRefreshFooterCreator, IdProvider, ResultListener {

    private static OaidProvider instance;

    private final StringUtils reporter = new StringUtils(1);

    public final int kind;

    public OaidProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText("上拉加载更多");
        return () -> view;
    }

    /** No maker's provider was found, so OAID is not supported here. */
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void requestOaid(DaoSession2 callback) {
        callback.onException(new OaidException("OAID/AAID was not supported"));
    }

    public static synchronized OaidProvider getInstance() {
        if (instance == null) {
            instance = new OaidProvider(0);
        }
        return instance;
    }

    /** Uploads one event in the background; without a callback its outcome is dropped. */
    public void sendRequest(EventType type, String value, ResultCallback callback) {
        reporter.uploadEvent(type, value, null, null, callback != null ? callback : new ResultCallback() {
            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    @Override
    public void onSentences(ArrayList sentences, boolean finished) {
    }

    @Override
    public void onPartialSentences(ArrayList sentences, boolean finished) {
    }
}
