package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.callback.RecordBridge;
import app.model.TranscribeModels;
import app.session.StoragePaths;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.baseutils.utils.PermissionRequester;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.adapter.MessageAdapter;
import com.velbedor.duck.ui.adapter.OnIndexChangeListener;
import com.velbedor.duck.ui.adapter.ProductAdapter;
import com.velbedor.duck.ui.dialog.ChargeActionCallback;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackNewActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackResActivity;
import com.velbedor.duck.ui.main.usercenter.UserInfoActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;
import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;

import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DialogCallbacks {
    private DialogCallbacks() {
    }

    public interface LoginView {
        void onSuccess();

        void onFailed(String str);
    }

    public static final class AudioErrorListener
            implements MediaPlayer.OnErrorListener {
        public final VipActivity activity;

        public AudioErrorListener(VipActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // On any playback error the banner state is reset and the poster image shown instead
            // of the video.
            VipActivity activity = this.activity;
            activity.bannerReady = false;
            activity.bannerCompleted = false;
            activity.wasPaused = false;
            Handler handler = activity.mainHandler;
            // Pending coupon show/hide tasks are cancelled so they cannot fire against a banner
            // that has failed.
            handler.removeCallbacks(activity.showCouponTask);
            handler.removeCallbacks(activity.hideCouponTask);
            activity.bannerVideo.setAlpha(0.0f);
            activity.posterImage.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    }

    public static final class CouponCallback
            implements Callback<CouponInfo>, ChargeActionCallback {
        public final VipActivity activity;

        public CouponCallback(VipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<CouponInfo> call, Response<CouponInfo> response) {
            // Stored in a static field, so it stays in effect across VipActivity instances. A
            // response with no body stores null.
            VipActivity.couponInfo = response.body();
            VipActivity activity = this.activity;
            // The coupon is shown only when hasCoupon accepts the newly stored info.
            if (activity.hasCoupon()) {
                activity.showCoupon();
            }
        }

        /**
         * On failure the previous couponInfo is kept and nothing is shown.
         */
        @Override
        public void onFailure(Call<CouponInfo> call, Throwable t) {
        }

        @Override
        public void onSubmit() {
            // Submitting from the charge dialog sends the user to log in.
            PermissionRequester.startLoginActivity(this.activity);
        }

        @Override
        public void onCancel() {
        }
    }

    public static final class FeedBackDetailCallback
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

    public static final class FeedBackDetailClickListener
            implements View.OnClickListener {
        public final int mode;
        public final FeedBackDetailActivity activity;

        public FeedBackDetailClickListener(FeedBackDetailActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int mode = this.mode;
            FeedBackDetailActivity activity = this.activity;
            // All modes do the same thing: hand the click to the activity and record it for
            // tracking.
            switch (mode) {
                case 0: {
                    int code = FeedBackDetailActivity.defaultCode;
                    activity.onClick(v);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                case 1: {
                    int code = FeedBackDetailActivity.defaultCode;
                    activity.onClick(v);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                default: {
                    int code = FeedBackDetailActivity.defaultCode;
                    activity.onClick(v);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
        }
    }

    public static final class FeedBackNewClickListener
            implements View.OnClickListener {
        public final int mode;
        public final FeedBackNewActivity activity;

        public FeedBackNewClickListener(FeedBackNewActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int mode = this.mode;
            FeedBackNewActivity activity = this.activity;
            // mode picks the action: 0 closes the screen, 1 opens customer service, any other
            // value opens the detail form.
            switch (mode) {
                case 0: {
                    int code = FeedBackNewActivity.defaultCode;
                    activity.finish();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                case 1: {
                    int code = FeedBackNewActivity.defaultCode;
                    activity.getClass();
                    // In-app customer service if enabled, else WeChat service for logged-in users
                    if (StoragePaths.ServiceConfig.getInstance().isUnicornEnabled()) {
                        PermissionRequester.checkUnicornId();
                    } else if (StoragePaths.SessionManager.getCurrentUser().isValid()) {
                        activity.startActivity(new Intent(activity, WeChatServiceActivity.class));
                    } else {
                        PermissionRequester.startLoginActivity(activity);
                    }
                    // Tracking is recorded after the action, so it still runs whichever branch is
                    // taken.
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                default: {
                    int code = FeedBackNewActivity.defaultCode;
                    activity.getClass();
                    Intent intent = new Intent(activity, FeedBackDetailActivity.class);
                    // The detail screen reads the "type" extra as the feedback category.
                    intent.putExtra("type", "其他问题");
                    activity.startActivity(intent);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
        }
    }

    public static final class FeedBackResClickListener
            implements View.OnClickListener {
        public final int mode;
        public final FeedBackResActivity activity;

        public FeedBackResClickListener(FeedBackResActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int mode = this.mode;
            Activity activity = this.activity;
            // Every mode closes the screen.
            switch (mode) {
                case 0: {
                    int code = FeedBackResActivity.defaultCode;
                    activity.finish();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                default: {
                    int code = FeedBackResActivity.defaultCode;
                    activity.finish();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
        }
    }

    public static final class HeaderSpanSizeLookup
            extends GridLayoutManager.SpanSizeLookup {
        public final ProductAdapter adapter;

        public HeaderSpanSizeLookup(ProductAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            ProductAdapter adapter = this.adapter;
            boolean hasHeader = adapter != null && adapter.items != null
                    && adapter.items.size() > 0;
            // The first row spans 3 columns only when the adapter has items. With an empty or null
            // list every position takes one span.
            if (hasHeader && position == 0) {
                // The 3 is assumed to match the grid's span count, so the first row fills a whole
                // line.
                return 3;
            }
            return 1;
        }
    }

    public static final class ProductPriceComparator
            implements Comparator<ChargeInfo.ProductBean> {
        @Override
        public int compare(ChargeInfo.ProductBean o1, ChargeInfo.ProductBean o2) {
            String str1;
            String str2;
            TranscribeModels.UserData CURRENT_USER = VipActivity.userInfo;
            // Integer.MAX_VALUE marks "no appsort"; a product whose appsort literally parses to
            // that value is treated the same as having none.
            int order1 = Integer.MAX_VALUE;
            try {
                if (o1 != null) {
                    str1 = o1.getAppsort();
                    if (!TextUtils.isEmpty(str1)) {
                        str1 = str1.trim();
                        order1 = Integer.parseInt(str1);
                    }
                }
            } catch (Exception ignored) {
                // no op
            }
            int i = Integer.MAX_VALUE;
            try {
                if (o2 != null) {
                    str2 = o2.getAppsort();
                    if (!TextUtils.isEmpty(str2)) {
                        str2 = str2.trim();
                        i = Integer.parseInt(str2);
                    }
                }
            } catch (Exception ignored) {
                // no op
            }
            // Appsort wins when either side has a usable value; a missing or unparsable appsort
            // counts as Integer.MAX_VALUE, so such products sort after ranked ones. Example:
            // appsort "2" vs none gives compare(2, MAX_VALUE) < 0.
            if (order1 != Integer.MAX_VALUE || i != Integer.MAX_VALUE) {
                return Integer.compare(order1, i);
            }
            // Price is the fallback only when neither product has an appsort. A null product or an
            // unparsable price makes the pair compare equal.
            try {
                return Double.compare(
                        Double.parseDouble(o1.getPrice()),
                        Double.parseDouble(o2.getPrice()));
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    public static final class UserInfoClickListener
            implements View.OnClickListener {
        public final int mode;
        public final UserInfoActivity activity;

        public UserInfoClickListener(UserInfoActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int mode = this.mode;
            UserInfoActivity activity = this.activity;
            switch (mode) {
                case 0: {
                    TranscribeModels.UserData currentUser = UserInfoActivity.currentUser;
                    activity.onViewClicked(v);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                default: {
                    TranscribeModels.UserData currentUser = UserInfoActivity.currentUser;
                    activity.onViewClicked(v);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
        }
    }

    public static final class VipAgreementSpan
            extends ClickableSpan {
        public final int mode;
        public final VipActivity activity;

        public VipAgreementSpan(VipActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            int mode = this.mode;
            VipActivity activity = this.activity;
            // mode 0 opens the VIP description, any other mode opens the subscription agreement
            // web page.
            switch (mode) {
                case 0:
                    activity.startActivity(new Intent(activity, VipDescActivity.class));
                    GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                    return;
                default:
                    WebviewActivity.startWithScale(activity, "订阅服务协议",
                            "https://www.voice-service.example/newapp/default/#/pages/autoCost/andord?app=录音鸭&c=示例企业&type=ly&abb=示例");
                    GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                    return;
            }
        }
    }

    public static final class VipProductSelectListener
            implements OnIndexChangeListener {
        public final int mode;
        public final VipActivity activity;

        public VipProductSelectListener(VipActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        @Override
        public void onIndexChanged(int index) {
            int mode = this.mode;
            VipActivity activity = this.activity;
            switch (mode) {
                case 0: {
                    List<ChargeInfo.ProductBean> list = activity.productList;
                    // Guards against an empty or unloaded list and out-of-range indexes before any
                    // adapter or price state changes, so a stale index is ignored.
                    if (list == null || list.isEmpty() || index < 0 || index >= activity.productList.size()) {
                        return;
                    }
                    MessageAdapter adapter = activity.oilAdapter;
                    // Reselecting the current item does nothing, which keeps the price and payType
                    // as they are.
                    if (adapter.selectedCount != index) {
                        // The old index must be kept before overwriting so both the previously
                        // selected and the newly selected rows get redrawn.
                        int oldIndex = adapter.selectedCount;
                        adapter.selectedCount = index;
                        adapter.notifyItemChanged(oldIndex);
                        adapter.notifyItemChanged(adapter.selectedCount);
                        activity.oilSelectedIndex = index;
                        // Throws if the promotion price is null or not numeric. By then the
                        // adapter selection has already moved, so the two can disagree.
                        activity.totalPrice =
                                Float.parseFloat(activity.productList.get(index).getPromotionPrice());
                        String productId = activity.productList.get(index).getProductId();
                        activity.selectedProductId = productId;
                        // Only on tab 0 does a subscribed product force payType back to 0; other
                        // tabs keep the chosen pay type.
                        if (activity.tabIndex == 0 && activity.isSubscribed(index)) {
                            activity.payType = 0;
                        }
                        // Runs last so it sees the updated index, price and product id.
                        activity.updateTotalPrice(index);
                        return;
                    }
                    return;
                }
                default: {
                    List<ChargeInfo.ProductBean> list = activity.productList;
                    if (list == null || list.isEmpty() || index < 0 || index >= activity.productList.size()) {
                        return;
                    }
                    ProductAdapter adapter = activity.vipAdapter;
                    // setSelectedPosition is relied on to refresh the rows itself; this branch
                    // makes no notify calls.
                    if (adapter.selectedPosition != index) {
                        adapter.setSelectedPosition(index);
                        activity.selectedIndex = index;
                        activity.totalPrice =
                                Float.parseFloat(activity.productList.get(index).getPromotionPrice());
                        String productId = activity.productList.get(index).getProductId();
                        activity.selectedProductId = productId;
                        if (activity.tabIndex == 0 && activity.isSubscribed(index)) {
                            activity.payType = 0;
                        }
                        activity.updateTotalPrice(index);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
