/*
 * Serves three roles, chosen by how the handler is built and what target holds: a Retrofit
 * callback that fills a ListFragment's list, a transformation that compresses a bitmap resource
 * into bytes, and an error poster for a SplitResultActivity. The kind field steers each role: it
 * sets the page mode for responses, the compression quality for transform and the request
 * identifier for postError. Each role casts target to the type it needs, so a handler built for
 * one role throws ClassCastException if used in another.
 */
package app.home;

import android.graphics.Bitmap;
import android.view.View;

import com.my.mylib.bizinterface.model.Record;
import com.my.mylib.bizinterface.model.UserRecordResult;
import com.velbedor.duck.ui.adapter.ContentItemAdapter;
import com.velbedor.duck.ui.home.ListFragment;
import com.velbedor.duck.ui.main.SplitResultActivity;
import com.velbedor.duck.ui.main.AudioPageResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class RecordResponseHandler implements Transformation, Callback, AudioPageResult {
    public int kind;

    // Context object; its type depends on which role this handler is used in.
    public final Object target;

    /**
     * Stores the list as target and leaves kind at 0, so responses take the first-page path.
     */
    public RecordResponseHandler(final ArrayList callbackList) {
        this.target = callbackList;
    }

    public RecordResponseHandler(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        final ListFragment fragment = (ListFragment) target;
        fragment.refreshLayout.虀護肥箴悽(false);
        fragment.refreshLayout.玃軁快珙啧鑜牆畢();

    }
    @Override
    public final void onResponse(Call call, Response response) {

        final UserRecordResult result = (UserRecordResult) response.body();

        final Object reusoget = target;
        if (result == null || result.getData() == null || result.getData().getRecords() == null || result.getData().getRecords().isEmpty()) {//空
            // A kind of 1 or less is a first load, where an empty result shows the empty view. A
            // larger kind is a later page, where the list stays visible.
            if (this.kind <= 1) {
                final ListFragment fragment = (ListFragment) reusoget;
                final SmartRefreshLayout layout = fragment.refreshLayout;
                layout.getClass();
                // Passes the time left in a 300 ms window since the layout's stored timestamp,
                // clamped to 0..300. For example, 120 ms elapsed gives 180, 500 gives 0, and a
                // negative elapsed gives 300.
                int elapsed = (int) (System.currentTimeMillis() - layout.蔓訂耄霥嫺嫙傋罈黖踢);
                layout.焅訖醅嵿篧倜禮(Math.min(Math.max(0, 300 - elapsed), 300), true);
                // 显示空布局
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                return;
            }

            ((ListFragment) reusoget).refreshLayout.塱悀郩勵壈暠桕刴沵丞();
            return;
        }
        final ListFragment listFragment = (ListFragment) reusoget;
        listFragment.emptyView.setVisibility(View.GONE);
        // RecyclerView显示
        listFragment.recyclerView.setVisibility(View.VISIBLE);
        if (this.kind > 1) {
            final ContentItemAdapter adapter = listFragment.adapter;
            final List<Record> records = result.getData().getRecords();
            adapter.getClass();
            if (records != null && records.size() != 0) {
                List list = adapter.items;
                if (list != null && !list.isEmpty()) {
                    // Appends to the existing list, then notifies the inserted range starting at
                    // the old size. For example, 20 items plus 10 new notifies from position 20
                    // with a count of 10.
                    adapter.items.addAll(records);
                    // 通知数据的插入范围
                    adapter.notifyItemRangeInserted(adapter.items.size() - records.size(), records.size());
                } else {
                    // With no existing items, the adapter takes the result's list reference itself
                    // and redraws everything.
                    adapter.items = records;
                    adapter.notifyDataSetChanged();
                }
            }
            listFragment.refreshLayout.孎鉆衚攏藽讶();
            return;
        }
        final ContentItemAdapter fragmentAdapter = listFragment.adapter;
        fragmentAdapter.items = result.getData().getRecords();
        fragmentAdapter.notifyDataSetChanged();
        listFragment.refreshLayout.虀護肥箴悽(true);
    }

    @Override
    public final Resource transform(final Resource resource, final Options test) {
        // Compresses with target as the format and kind as the quality (0 to 100 for
        // Bitmap.compress), then recycles the input because the returned bytes no longer depend on
        // it.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) target, kind, outputStream);
        resource.recycle();
        return new BytesResource(outputStream.toByteArray());
    }

    public final void postError(final Exception e) {
        // Drops the error unless kind still matches the activity's current request, so stale
        // requests cannot reach the UI.
        if (!SplitResultActivity.isCurrentRequest((SplitResultActivity) target, kind)) {
            return;
        }

        final SplitResultActivity activity = ((SplitResultActivity) target);
        activity.runOnUiThread(new androidx.core.content.res.u5a61u9509u7aa6(this, kind, 3));
    }

}
