/*
 * Routes messages to a VipPayDialog, RttActivity or VipActivity held only through a weak
 * reference, so a pending message does not keep the target alive. The constructor that ran fixes
 * mode, and handleMessage sends each message to the matching private handler, which first returns
 * if the target is gone or inactive. For the dialog, code 1000 filters and sorts products, picks
 * the selection, builds the product grid and then loads a coupon from cache or the network. For
 * the recognition screen, codes 1000 and 2000 carry recognized and translated text, while 3000 and
 * 3001 report the result of saving an image. For the VIP screen, code 1000 refreshes the product
 * list.
 */
package com.velbedor.duck.ui.dialog;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.ui.adapter.ProductAdapter;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import app.util2.StringUtils;
import logging.DebugLog;
import app.file.ConvertUtils;
import app.file.PermissionChecker;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handler：用弱引用防止 Activity/Dialog 泄漏，回调中先判空。
 */
public final class WeakRefHandler extends Handler {

    /**
     * Holds the target passed to whichever constructor ran; its type always matches mode, and
     * get() returns null once the target has been collected.
     */
    public final WeakReference ref;
    public final int mode;// 0 = VipPayDialog, 1 = RttActivity, 2 = VipActivity

    public WeakRefHandler(VipPayDialog dialog) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // this variant and the VipActivity one must be created on a thread that has a looper.
        super();
        this.mode = 0;
        this.ref = new WeakReference<>(dialog);
    }

    public WeakRefHandler(RttActivity activity) {
        // Always delivers on the main looper, whichever thread creates the handler.
        super(Looper.getMainLooper());
        this.mode = 1;
        this.ref = new WeakReference<>(activity);
    }

    public WeakRefHandler(VipActivity activity) {
        super();
        this.mode = 2;
        this.ref = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any mode other than 0 or 1 takes the VipActivity path; each cast matches because every
        // constructor pairs its mode with the type it stores.
        switch (mode) {
            case 0:
                handleDialogMessage((VipPayDialog) ref.get(), msg);
                break;
            case 1:
                handleRttMessage((RttActivity) ref.get(), msg);
                break;
            default:
                handleVipMessage((VipActivity) ref.get(), msg);
                break;
        }
    }

    // ================================================================
    //  VipPayDialog 消息处理
    // ================================================================
    private static void handleDialogMessage(VipPayDialog dialog, Message msg) {
        // isAdded is checked because requireContext and getResources below throw when the fragment
        // is not attached; message codes other than 1000 are ignored.
        if (dialog == null || !dialog.isAdded()) return;
        if (msg.what == 1000) {
            final List<ChargeInfo.ProductBean> raw = dialog.productList;
            if (raw == null) {
                dialog.productList = new ArrayList<>();
            } else {
                List<ChargeInfo.ProductBean> filtered = new ArrayList<>();
                for (ChargeInfo.ProductBean p : raw) {
                    String t = p.getProductType();
                    // Keeps only products whose type is empty or exactly one of the two listed
                    // codes, so every other type is dropped before sorting.
                    if (TextUtils.isEmpty(t) || "2".equals(t) || "101".equals(t)) filtered.add(p);
                }
                // Sorting happens after filtering, so selIdx and index 0 below refer to the
                // filtered, sorted list.
                Collections.sort(filtered, new ProductComparator());
                dialog.productList = filtered;
            }

            // An empty result, including a null source list, hides the grid, clears the adapter
            // items, price and selection, and still falls through to the coupon step.
            if (dialog.productList.isEmpty()) {
                if (dialog.rvProducts != null) dialog.rvProducts.setVisibility(View.GONE);
                if (dialog.productAdapter != null) dialog.productAdapter.setItems(new ArrayList<>());
                dialog.totalPrice = 0f;
                dialog.selectedProductId = null;
                dialog.updateProductVisibility(0);
                dialog.updatePayButtonText();
            } else {
                if (dialog.rvProducts != null) dialog.rvProducts.setVisibility(View.VISIBLE);
                // Defaults to the first product; with saved ID B and list A, B, C the loop sets
                // selIdx to 1, while an unknown saved ID leaves it at 0.
                int selIdx = 0;

                // 优先尝试匹配上次保存的商品 ID
                if (!TextUtils.isEmpty(dialog.savedProductId)) {
                    for (int i = 0; i < dialog.productList.size(); i++) {
                        if (dialog.savedProductId.equals(dialog.productList.get(i).getProductId())) {
                            selIdx = i;
                            break;
                        }
                    }
                }

                // The selected promotion price must be numeric text, since Float.parseFloat throws
                // on null or non-numeric input.
                dialog.totalPrice = Float.parseFloat(dialog.productList.get(selIdx).getPromotionPrice());
                dialog.selectedProductId = dialog.productList.get(selIdx).getProductId();

                // Title and discount labels always use the first product, whichever product is
                // selected.
                if (dialog.tvTitle != null)
                    dialog.tvTitle.setText("推荐购买【" + dialog.productList.get(0).getTitle() + "】");
                if (dialog.tvDiscount != null)
                    dialog.tvDiscount.setText("仅用于购买" + dialog.productList.get(0).getTitle());

                dialog.updateProductVisibility(selIdx);
                dialog.updatePayButtonText();

                // 只在首次加载时保存原始商品列表快照
                if (dialog.pendingList == null && dialog.productList != null)
                    dialog.pendingList = new ArrayList<>(dialog.productList);

                // A new adapter is created on every 1000 message and replaces the previous one;
                // the selector listener receives the dialog so index changes reach it.
                ProductAdapter adapter = new ProductAdapter(dialog.requireContext());
                dialog.productAdapter = adapter;
                adapter.pricingMode = 0;
                adapter.headerShown = true;
                adapter.setOnIndexChangeListener(new ChargeProductSelector(dialog));
                dialog.productAdapter.setItems(dialog.productList);
                dialog.productAdapter.setSelectedPosition(selIdx);

                // 查找终身/永久类商品的位置，找不到为 -1
                int autoIdx = -1;
                // The first product that passes any of three checks wins: a product name
                // containing .life ignoring case, a title containing either of the two listed
                // words, or an ID containing forever or permanent ignoring case; null entries are
                // skipped.
                if (dialog.productList != null) {
                    for (int i = 0; i < dialog.productList.size(); i++) {
                        ChargeInfo.ProductBean p = dialog.productList.get(i);
                        if (p == null) continue;
                        String name = p.getProductname();
                        if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(".life")) {
                            autoIdx = i; break;
                        }
                        String title = p.getTitle();
                        if (!TextUtils.isEmpty(title) && (title.contains("终身") || title.contains("永久"))) {
                            autoIdx = i; break;
                        }
                        String pid = p.getProductId();
                        if (!TextUtils.isEmpty(pid) && (pid.toLowerCase().contains("forever")
                                || pid.toLowerCase().contains("permanent"))) {
                            autoIdx = i; break;
                        }
                    }
                }
                // This auto-detected index goes to selectedIndex and checkedIndex and is separate
                // from selIdx, which drives the price and setSelectedPosition; with no match both
                // fields become -1.
                dialog.selectedIndex = autoIdx;
                dialog.productAdapter.checkedIndex = autoIdx;

                // 商品列表网格布局：每行 3 列
                if (dialog.rvProducts != null) {
                    final int spanCount = 3;
                    GridLayoutManager layoutManager = new GridLayoutManager(dialog.requireContext(), spanCount);
                    layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(dialog));

                    dialog.rvProducts.setLayoutManager(layoutManager);
                    // 关闭嵌套滑动
                    dialog.rvProducts.setNestedScrollingEnabled(false);

                    // 禁用 item 变化动画
                    RecyclerView.ItemAnimator animator = dialog.rvProducts.getItemAnimator();
                    if (animator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                    }

                    // 先移除旧的 ItemDecoration，防止重复添加导致间距叠加
                    if (dialog.itemDecoration != null)
                        dialog.rvProducts.removeItemDecoration(dialog.itemDecoration);

                    // 添加格子间距装饰器（10dp）
                    final int dp10 = (int) (10 * dialog.getResources().getDisplayMetrics().density);
                    // Ten dp converted to pixels and truncated, so at density 2.75 the spacing is
                    // 27 px; the decoration is stored on the dialog so the next reload can remove
                    // it.
                    final int itemSpacing = dp10;
                    dialog.itemDecoration = new GridSpacingDecoration(layoutManager, itemSpacing);
                    dialog.rvProducts.addItemDecoration(dialog.itemDecoration);

                    dialog.rvProducts.setAdapter(dialog.productAdapter);
                }
            }

            // 先读缓存的优惠券，没有缓存则请求
            if (dialog.getContext() != null) {
                // Reads the cached coupon JSON; when nothing is cached a network request is made
                // instead, otherwise the JSON is parsed into couponInfo.
                String cacheValue = (String) PermissionChecker.getString(
                        dialog.getContext(), "vip_coupon", "");
                if (StringUtils.isEmpty(cacheValue)) {
                    dialog.requestCouponInfo();
                } else {
                    final com.google.gson.Gson gson = new com.google.gson.Gson();
                    dialog.couponInfo = (CouponInfo) gson.fromJson(cacheValue, CouponInfo.class);
                    // A still-valid cached coupon starts the countdown view; an expired one is
                    // removed from the cache, the coupon view is hidden and a fresh coupon is
                    // requested.
                    if (dialog.hasValidCoupon()) {
                        dialog.waitingCountdown = true;
                        dialog.updateCouponView();
                    } else {
                        PermissionChecker.clearCache(dialog.getContext(), "vip_coupon");
                        dialog.hideCoupon(true);
                        dialog.requestCouponInfo();
                    }
                }
            }
        }
    }

    // ================================================================
    //  RttActivity 消息处理
    // ================================================================
    private void handleRttMessage(RttActivity activity, Message msg) {
        // Returns when the activity has been collected or its UI is not active, so in that state
        // even codes 3000 and 3001 are dropped.
        if (activity == null) return;
        if (!activity.isUiActive()) return;
        // 忽略识别结果时：拦截识别/翻译消息
        if (activity.isStopping
                && (msg.what == 1000
                || msg.what == 2000)) {
            // Only codes 1000 and 2000 are blocked while stopping or when recording should not
            // resume; the save results still reach the switch below.
            DebugLog.log(2, "RttQuotaDebug",
                    "handleMessage: mIgnoreRecognizeResults is true, ignored");
            return;
        }
        // 不再继续识别时：拦截识别/翻译消息，其他消息照常处理
        if ((msg.what == 1000
                || msg.what == 2000)
                && !activity.shouldResumeRecording()) return;
        // This is the only instance method among the three handlers because the default case calls
        // super.handleMessage.
        switch (msg.what) {
            case 1000:
                // 优先从 Bundle 读取文本与时间戳
                BaseBundle bundle1 = msg.getData();
                if (bundle1 != null && bundle1.containsKey("text")) {
                    // Every missing key falls back to -1. startTime and lastTickMs stay set after
                    // the call, while draftEventId, clampedIndex and durationMs are reset to -1
                    // afterwards, so they describe only this one message; draftEventId reads the
                    // same end time as lastTickMs.
                    activity.startTime = bundle1.getLong("startTimeMs", -1L);
                    activity.lastTickMs = bundle1.getLong("endTimeMs", -1L);
                    String speaLabel = bundle1.getString("speakerId");
                    // speaLabel is null when the key is missing, so lastMessage is replaced only
                    // when the key exists and otherwise keeps its previous value.
                    if (bundle1.containsKey("speakerId")) activity.lastMessage = activity.getSpeakerLabel(speaLabel);
                    activity.draftEventId = bundle1.getLong("endTimeMs", -1L);
                    activity.clampedIndex = bundle1.getLong("sessionStartMs", -1L);
                    activity.durationMs = bundle1.getLong("sessionEndMs", -1L);
                    activity.handleRecognizedText(bundle1.getString("text"));
                    activity.draftEventId = -1L;
                    activity.clampedIndex = -1L;
                    activity.durationMs = -1L;
                } else {
                    // Without a text key the text is taken from msg.obj, which must be a String or
                    // null, and none of the timing fields change.
                    activity.handleRecognizedText((String) msg.obj);
                }
                break;
            case 2000:
                // 优先从 Bundle 读取文本与时间戳
                BaseBundle bundle2 = msg.getData();
                // Same steps as code 1000 but without the speaker label, and the text goes to the
                // static handleTranslatedText with the activity passed in.
                if (bundle2 != null && bundle2.containsKey("text")) {
                    activity.startTime = bundle2.getLong("startTimeMs", -1L);
                    activity.lastTickMs = bundle2.getLong("endTimeMs", -1L);
                    activity.draftEventId = bundle2.getLong("endTimeMs", -1L);
                    activity.clampedIndex = bundle2.getLong("sessionStartMs", -1L);
                    activity.durationMs = bundle2.getLong("sessionEndMs", -1L);
                    RttActivity.handleTranslatedText(activity, bundle2.getString("text"));
                    // 处理完后重置
                    activity.draftEventId = -1L;
                    activity.clampedIndex = -1L;
                    activity.durationMs = -1L;
                } else {
                    RttActivity.handleTranslatedText(activity, (String) msg.obj);
                }
                break;
            case 3000:
                // 隐藏加载弹窗，显示保存成功提示
                activity.dismissDialog();
                ConvertUtils.showToast(activity, "图片已保存到相册");
                break;
            case 3001:
                activity.dismissDialog();
                // msg.obj is cast to String as the failure reason; a null reason appears as null
                // in the toast because of string concatenation.
                ConvertUtils.showToast(activity, "保存失败: " + (String) msg.obj);
                break;
            default:
                // 未知消息交给父类处理
                super.handleMessage(msg);
                break;
        }
    }

    // ================================================================
    //  VipActivity 消息处理
    // ================================================================
    private static void handleVipMessage(VipActivity activity, Message msg) {
        // Messages that arrive after finish are dropped, and only code 1000 does anything.
        if (activity == null || activity.isFinishing()) return;
        if (msg.what == 1000) {
            // tabIndex 为 0 时先整理商品顺序
            if (activity.tabIndex == 0)
                activity.productList = VipActivity.sortProducts(activity.productList);
            // On tab 0 the list is sorted before updateProductList so the refresh shows the sorted
            // order, and coupons load only after the list has been updated.
            activity.updateProductList();
            // tabIndex 为 0 时加载优惠券
            if (activity.tabIndex == 0)
                activity.loadCoupon();
        }
    }
}
