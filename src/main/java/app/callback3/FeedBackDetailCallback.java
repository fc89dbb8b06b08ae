package app.callback3;

import android.os.Message;
import android.view.View;
import app.callback.RecordBridge;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FeedBackDetailCallback
        implements RecordBridge.ItemClickListener, Callback {
    public final FeedBackDetailActivity activity;

    public FeedBackDetailCallback(FeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Message.obtain() would reuse pooled messages; here a new one is created each time.
        // What 2000 carries is the failure text in obj.
        Message msg = new Message();
        msg.what = 2000;
        msg.obj = "举报失败!";
        this.activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any HTTP response, even an error status, is reported as success code 1000.
        this.activity.handler.sendEmptyMessage(1000);
    }

    @Override
    public void onItemsClick(int position) {
        FeedBackDetailActivity activity = this.activity;
        // The pending list and the path list are removed at the same position, so they must
        // stay index-aligned and the same length. An out-of-range position throws.
        activity.pendingList.remove(position);
        activity.imagePaths.remove(position);
        Mp3ListAdapter adapter = activity.imageAdapter;
        // The adapter gets the same list instance back, then a full refresh.
        adapter.items = activity.pendingList;
        adapter.notifyDataSetChanged();
        // After removing an image there is room for another, so the picker button is shown
        // again.
        activity.pickImageButton.setVisibility(View.VISIBLE);
    }
}
