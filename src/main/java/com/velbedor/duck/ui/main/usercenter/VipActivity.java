/*
 * A membership purchase screen with two tabs. Tab 0 lists member products and tab 1 lists points
 * top-up products. On create it shows cached product lists from ChargeManager, then asks
 * PowerServices for fresh data, and refreshState later marks the load as done. The selected
 * product on the current tab, plus a coupon when one applies, sets totalPrice and
 * selectedProductId, and startPay sends both to WeChat or Alipay. A coupon with a countdown
 * appears on the member tab only while it is unexpired and the user is valid and not flagged as
 * vipExpired. A banner video is copied from assets to the cache directory and played over a poster
 * image, paused and resumed with the activity lifecycle.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.my.mylib.player.view.RoundImageView;
import com.my.mylib.view.ListViewForScrollView;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.AudioListController;
import com.velbedor.duck.ui.adapter.CompletionHandler;
import com.velbedor.duck.ui.adapter.IconTextItem;
import com.velbedor.duck.ui.adapter.MessageAdapter;
import com.velbedor.duck.ui.adapter.PlayerPreparedListener;
import com.velbedor.duck.ui.adapter.ProductAdapter;
import com.velbedor.duck.ui.dialog.AgreementDialog;
import com.velbedor.duck.ui.dialog.LoginPromptDialog;
import com.velbedor.duck.ui.dialog.MessageDialog;
import com.velbedor.duck.ui.dialog.VipCouponDialog;
import com.velbedor.duck.ui.dialog.WeakRefHandler;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import media.ApiConfig;

import benefit.BenefitAdapter;

import com.hwangjr.rxbus.RxBus;

import app.callback3.AudioErrorListener;
import app.callback3.ConfirmClickListener;
import app.callback3.CouponCallback;
import app.callback3.CouponDialogHandler;
import app.callback3.HeaderSpanSizeLookup;
import app.callback3.PlaybackInfoListener;
import app.callback3.PlaybackPoller;
import app.callback3.ProductPriceComparator;
import app.callback3.RecordDao;
import app.callback3.VipAgreementSpan;
import app.callback3.VipProductSelectListener;

import app.file.AppUtils;
import app.file.ConvertUtils;
import app.file.PermissionChecker;
import app.file.FileUtils;

import app.data.AppDataManager;
import app.data.UserProfile;

import logging.Logger;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.image.CircleCropTransform;

import app.model.UserData;

import app.pay.AliPay;
import app.pay.WeChatPay;

import app.lifecycle.AppEventReceiver;

import app.ai.model.ChargeManager;
import app.ai.model.MediaSelectedEvent;
import app.ai.model.ProfileRepository;
import app.ai.model.VisitorLoginManager;

import app.session.AdConfigStore;
import app.session.SessionManager;

import app.util2.StringUtils;

public class VipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it outlives any one instance. refreshUserState sets it on every refresh, and
     * showCoupon reads it to hide the coupon for users who are not valid.
     */
    public static UserData userInfo;
    public RoundImageView avatarImage;
    public TextView userIdText;
    public TextView vipStatusText;
    public TextView recommendText;
    public TextView priceText;
    public CountdownView countdownView;
    public TextView originalPriceText;
    public TextView couponDescText;
    public TextView unitPriceText;
    public VideoView bannerVideo;
    public TextView couponTitleText;

    public ConstraintLayout couponLayout;
    public RecyclerView productGrid;
    public RecyclerView productRecycler;
    public Button payButton;
    /**
     * Gets message 1000 once product data is on hand. onDestroy sets it to null, which is why
     * every sender checks for null before sending.
     */
    public WeakRefHandler loadingHandler;

    public ProductAdapter vipAdapter;
    public MessageAdapter oilAdapter;
    public AudioListController tabAdapter;
    /**
     * Static coupon state shared across instances. loadCoupon parses it from the cached
     * "vip_coupon" preference, and only the first entry is ever read, through getFirstCoupon.
     */
    public static CouponInfo couponInfo;
    /**
     * onCreate resets it to false. When it is true, handleExit finishes at once and skips the
     * coupon dialog.
     */
    public static boolean overTime = false;
    /**
     * The amount shown on the pay button and sent to the payment call. It starts as the promotion
     * price of the selected product, and updateTotalPrice may lower it by the coupon price.
     */
    public float totalPrice = 0F;
    /**
     * startPay picks Alipay for 1 and WeChat for any other value. selectTab and the direct-pay
     * path in onPayClick set it back to 0.
     */
    public int payType = 0;
    public List<ChargeInfo.ProductBean> vipProducts;
    public List<ChargeInfo.ProductBean> oilProducts;
    /**
     * The list for the current tab, assigned by updateDisplayList. On tab 0 it is the same object
     * as vipProducts, and on tab 1 it is oilProducts or a fresh empty list.
     */
    public List<ChargeInfo.ProductBean> productList;
    /**
     * Posted on mainHandler by the banner code. onPause and onDestroy remove any pending post of
     * this task and of showCouponTask, so neither runs while the screen is paused or gone.
     */
    public final PlaybackPoller hideCouponTask = new PlaybackPoller(this, 0);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlaybackPoller showCouponTask = new PlaybackPoller(this, 1);
    /**
     * True while the coupon block should show on the member tab. hideCoupon clears it. handleExit
     * sets it before offering the coupon dialog, so a second exit attempt finishes without
     * offering it again.
     */
    public boolean couponShown = false;
    /**
     * Toggled by the check box with id confirm_click_listener_id. Paying from the pay button needs
     * it to be true, or the agreement dialog opens instead.
     */
    public boolean agreementChecked = false;
    public boolean vipExpired = false;
    /**
     * 0 is the member tab and 1 is the points top-up tab. updateTabState forces 0 whenever the
     * tabs are hidden.
     */
    public int tabIndex = 0;
    public boolean tabsVisible = false;
    /**
     * The selected row on each tab is kept apart. getSelectedIndex reads the one for the current
     * tab and clamps it to the list bounds.
     */
    public int selectedIndex = 0;
    public int oilSelectedIndex = 0;
    /**
     * Index of the lifetime product found by updateProductList, or -1 when there is none. The
     * coupon discount and coupon id apply only to the row at this index.
     */
    public int promoIndex = -1;


    public ImageView vipBadge;
    public TextView emptyHint;
    public ListViewForScrollView benefitList;
    public TextView memberTab;
    public TextView oilTab;
    public TextView promoText;
    public NestedScrollView scrollView;
    public TextView agreementText;
    public ObjectAnimator bounceAnimator;
    public ImageView posterImage;
    public LinearLayout tabContainer;
    public LinearLayout idRow;
    public TextView idLabelText;

    /**
     * bannerReady guards every play, resume and restart of the banner. The lifecycle methods and
     * the static banner helpers update it together with the three flags below.
     */
    public boolean bannerReady;
    public boolean bannerCompleted;
    public boolean resumed;
    public boolean wasPaused;
    /**
     * Pairs each showDialog from showLoading with exactly one dismissDialog, called in
     * refreshState or onDestroy.
     */
    public boolean loadingShown = false;
    public boolean oilVipFlag = false;
    public boolean oilHasProducts = false;
    /**
     * Set by refreshState. After that, switching to tab 1 no longer shows the loading dialog.
     */
    public boolean productsLoaded = false;

    public RecordDao itemDecoration;
    /**
     * Null when the current list is empty. onPayClick refuses to pay while it is empty.
     */
    public String selectedProductId;


    /**
     * Paired by index with tabImageIds, four entries each, and handed to the BenefitAdapter in
     * onCreate.
     */
    public final String[] featureDescriptions = {
        "朋友推荐的一款挺不错的录音软件，既可以当办公软件还可以当记事本，好用方便，我真的是个小天才。",
        "录音效果挺好的，界面很简洁，喜欢，在外记录一些备忘信息时候，语音记录很方便快捷,真正做到及灵及转写的效果",
        "用起来挺不错得，大家可以试试转换的文字正确率很高很好得一款软件。我非常喜欢。非常推荐!!",
        "这款录音转文字软件功能强大，提高效率感谢背后付出的工作人员，希望软件越来越完善，支持你们!"
    };
    public final int[] tabImageIds = {
        R.mipmap.icon_comment_1,
        R.mipmap.icon_comment_2,
        R.mipmap.icon_comment_3,
        R.mipmap.icon_comment_4
    };

    private static final String BANNER_VIDEO = "vip_activity_banner.mp4";

    /**
     * Registered in onCreate for four broadcast actions and unregistered in onDestroy.
     */
    public final AppEventReceiver loginReceiver = new AppEventReceiver(5, this);

    /**
     * Attached in onCreate to the two bracketed titles of the agreement text.
     */
    public final VipAgreementSpan agreementSpanStart = new VipAgreementSpan(this, 0);
    public final VipAgreementSpan agreementSpanEnd = new VipAgreementSpan(this, 1);

    /**
     * Binds views, starts the banner and the avatar animation, fills the benefit grid, shows
     * cached products, and requests fresh products from the server. It then builds the agreement
     * text and the user header, and opens the points tab when the launching intent asks for it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        setTitle(getString(R.string.vip_activity_string));
        hideStatusBar(this.findViewById(R.id.titleBar));
        // Registers with RxBus so onRecordEvent receives "refresh" events. onDestroy unregisters.
        RxBus.get().register(this);
        MobclickAgent.onEvent(this, "page_visit", "会员中心");
        loadingHandler = new WeakRefHandler(this);
        // Clears any true value left over from an earlier instance, since the field is static.
        overTime = false;
        productGrid = findViewById(R.id.id_gride_vip);
        productRecycler = findViewById(R.id.id_record);
        payButton = findViewById(R.id.id_set_topay1);
        recommendText = findViewById(R.id.id_share_count);
        promoText = findViewById(R.id.id_user_money);
        tabContainer = findViewById(R.id.top_tabs);
        memberTab = findViewById(R.id.id_topay);
        oilTab = findViewById(R.id.id_answer);
        couponTitleText = findViewById(R.id.coupon_title_text);
        couponLayout = findViewById(R.id.id_subscribe_initiate);
        countdownView = findViewById(R.id.tv_time);
        priceText = findViewById(R.id.id_dzyc);
        originalPriceText = findViewById(R.id.id_vip_name);
        couponDescText = findViewById(R.id.id_money);
        unitPriceText = findViewById(R.id.id_qt);
        agreementText = findViewById(R.id.record_text);
        avatarImage = findViewById(R.id.id_user_head_icon);
        idLabelText = findViewById(R.id.title_view_5);
        idRow = findViewById(R.id.id_vip_qz);
        userIdText = findViewById(R.id.id_time);
        vipBadge = findViewById(R.id.id_user_vip);
        vipStatusText = findViewById(R.id.vip_status_text);
        emptyHint = findViewById(R.id.id_login_tip);
        benefitList = findViewById(R.id.id_benefits);
        bannerVideo = findViewById(R.id.banner_video);
        posterImage = findViewById(R.id.banner_poster);
        scrollView = findViewById(R.id.scroll_vip);
        // The banner starts with the poster visible and the video fully transparent on black.
        // Pending banner tasks are removed first so that nothing queued earlier runs against the
        // fresh state.
        if (bannerVideo != null && posterImage != null) {
            bannerReady = false;
            bannerCompleted = false;
            wasPaused = false;
            mainHandler.removeCallbacks(showCouponTask);
            mainHandler.removeCallbacks(hideCouponTask);
            posterImage.setVisibility(View.VISIBLE);
            bannerVideo.setVisibility(View.VISIBLE);
            bannerVideo.setAlpha(0f);
            bannerVideo.setBackgroundColor(Color.BLACK);
            bannerVideo.setOnInfoListener(new PlaybackInfoListener(this, 0));
            bannerVideo.setOnPreparedListener(new PlayerPreparedListener(2, this));
            bannerVideo.setOnCompletionListener(new CompletionHandler(2, this));
            bannerVideo.setOnErrorListener(new AudioErrorListener(this));
            // VideoView is given a file URI, so the asset is first copied to the cache directory.
            // If the copy fails, the poster stays and the video stays transparent.
            File cacheFile = new File(getCacheDir(), BANNER_VIDEO);
            try {
                copyBannerToCache(cacheFile);
                bannerVideo.setVideoURI(Uri.fromFile(cacheFile));
            } catch (IOException e) {
                Logger.log(5, "VipActivity", "copy vip banner failed", e);
                bannerVideo.setAlpha(0f);
                posterImage.setVisibility(View.VISIBLE);
            }
        }
        if (avatarImage != null) {
            // Moves the avatar up 3 pixels and back every 1800 ms, after a 250 ms delay, repeating
            // until onDestroy cancels it.
            bounceAnimator = ObjectAnimator.ofFloat(avatarImage, View.TRANSLATION_Y, 0f, -3f, 0f);
            bounceAnimator.setDuration(1800L);
            bounceAnimator.setStartDelay(250L);
            bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bounceAnimator.setRepeatMode(ValueAnimator.RESTART);
            bounceAnimator.start();
        }
        this.findViewById(R.id.iv_close).setOnClickListener(this);
        this.findViewById(R.id.id_set_topay1).setOnClickListener(this);
        this.findViewById(R.id.confirm_click_listener_id).setOnClickListener(this);
        this.findViewById(R.id.vip_activity_id).setOnClickListener(this);
        this.findViewById(R.id.id_user_head_icon).setOnClickListener(this);
        memberTab.setOnClickListener(this);
        oilTab.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        tabAdapter = new AudioListController(this);
        // The eight benefit items fill a 4-column grid, which makes two rows. Nested scrolling is
        // off so the grid scrolls with the outer NestedScrollView.
        productGrid.setLayoutManager(new GridLayoutManager(this, 4));
        productGrid.setNestedScrollingEnabled(false);
        productGrid.setAdapter(tabAdapter);
        List<IconTextItem> tabItems = new ArrayList<>();
        tabItems.add(new IconTextItem("录音机", R.mipmap.vip_benefit_recorder));
        tabItems.add(new IconTextItem("录音转文字", R.mipmap.vip_benefit_record_text));
        tabItems.add(new IconTextItem("会议纪要", R.mipmap.vip_benefit_meeting_minutes));
        tabItems.add(new IconTextItem("音频裁剪", R.mipmap.vip_benefit_audio_cut));
        tabItems.add(new IconTextItem("人声分离", R.mipmap.vip_benefit_voice_separation));
        tabItems.add(new IconTextItem("语音翻译", R.mipmap.vip_benefit_voice_translate));
        tabItems.add(new IconTextItem("文字转语音", R.mipmap.vip_benefit_tts));
        tabItems.add(new IconTextItem("视频转文字", R.mipmap.vip_benefit_video_text));
        tabAdapter.setItems(tabItems);
        ProfileRepository.from(this).refresh();
        HashMap adConfig = AdConfigStore.getInstance().configMap;
        if (adConfig != null) {
            String payFlag = (String) adConfig.get("WXPayOpen");
            if (!StringUtils.isEmpty(payFlag)) {
                Integer.parseInt(payFlag);
            }
        }
        // Both lists are new ArrayList copies, so sorting and filtering in sortProducts never
        // change the lists held by ChargeManager.
        vipProducts = new ArrayList<>(ChargeManager.getInstance().otherProducts);
        oilProducts = new ArrayList<>(ChargeManager.getInstance().cachedProducts);
        updateDisplayList();
        if (vipProducts != null) {
            new ArrayList<>(vipProducts);
        }
        // When the current tab already has cached products, they are shown and message 1000 is
        // sent without waiting for the network.
        boolean hasProducts = false;
        if (tabIndex == 1) {
            if (oilProducts != null && !oilProducts.isEmpty()) {
                hasProducts = true;
            }
        } else {
            if (vipProducts != null && !vipProducts.isEmpty()) {
                hasProducts = true;
            }
        }
        if (hasProducts) {
            updateDisplayList();
            if (!isFinishing() && !isDestroyed() && loadingHandler != null) {
                loadingHandler.sendEmptyMessage(1000);
            }
        }
        // Opens the loading dialog only when the current tab's list is still empty. The
        // getProductInfo response goes to a ConfirmClickListener.
        showLoading();
        new PowerServices(ApiConfig.getInstance()).getProductInfo(new ConfirmClickListener(this));
        BenefitAdapter benefitAdapter = new BenefitAdapter(this);
        benefitAdapter.descriptions = featureDescriptions;
        benefitAdapter.iconIds = tabImageIds;
        benefitList.setAdapter(benefitAdapter);
        // Character ranges 6 to 14 and 15 to 23 (end exclusive) cover the two bracketed titles
        // 《会员服务协议》 and 《订阅服务协议》. Each range gets bold style, a click span and the same color.
        SpannableStringBuilder agreementSpan = new SpannableStringBuilder("开通前请阅读《会员服务协议》和《订阅服务协议》");
        agreementSpan.setSpan(new StyleSpan(Typeface.BOLD), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(agreementSpanStart, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new StyleSpan(Typeface.BOLD), 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(agreementSpanEnd, 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the click spans respond to taps, and a highlight color of 0
        // stops the tapped range from being tinted.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(0);
        agreementText.setText(agreementSpan);
        updateTabState();
        // refreshUserState runs before the tab switch below, because it sets vipExpired and tab
        // visibility. selectTab(1) does nothing while the tabs are hidden.
        refreshUserState();
        if (getIntent().getBooleanExtra("to_oil_tab", false)) {
            selectTab(1);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("mp3ypzh_user_unregister");
        filter.addAction("mp3ypzh_update_data");
        filter.addAction("mp3ypzh_login_complete");
        filter.addAction("mp3ypzh_user_info_update");
        NotificationChannelHelper.registerAppReceiver(this, loginReceiver, filter);
        // Posted to the scroll view so it runs after the view has been laid out.
        if (scrollView != null) {
            scrollView.post(new PlaybackPoller(this, 2));
        }
    }

    /**
     * Copies the banner asset to outFile unless outFile already exists and is non-empty. A
     * directory that mkdirs fails to create counts as failure only if it still does not exist
     * afterwards. Each stream is closed on its own, so a failure closing one does not skip the
     * other.
     */
    public final void copyBannerToCache(File outFile) throws IOException {
        if (outFile.exists() && outFile.length() > 0L) {
            return;
        }
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
            throw new IOException("Unable to create cache directory");
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = getAssets().open(BANNER_VIDEO);
            out = new FileOutputStream(outFile);
            FileUtils.copyStream(in, out);
            out.flush();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Restarts the banner only when it is prepared and was paused here or is not playing. A
     * position within 250 ms of the end rewinds to 0 first. For example, with a duration of 10000,
     * position 9800 is at least 9750, so it seeks to 0. The user profile is refreshed on every
     * resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (bannerVideo != null && bannerReady && (wasPaused || !bannerVideo.isPlaying()) && !isFinishing()) {
            if (bannerVideo.getDuration() > 0 && bannerVideo.getCurrentPosition() >= bannerVideo.getDuration() - 250) {
                bannerVideo.seekTo(0);
            }
            bannerVideo.start();
            wasPaused = false;
            // While the poster is still showing, hideCouponTask is posted again 500 ms out, after
            // any earlier post is removed so it runs only once.
            if (posterImage != null && posterImage.getVisibility() == View.VISIBLE) {
                mainHandler.removeCallbacks(hideCouponTask);
                mainHandler.postDelayed(hideCouponTask, 500L);
            }
            scheduleBannerHide();
        }
        ProfileRepository.from(this).refresh();
    }

    /**
     * Pending banner tasks are cancelled before the video pauses, so none of them runs while the
     * activity is in the background. wasPaused lets onResume restart playback.
     */
    @Override
    public final void onPause() {
        mainHandler.removeCallbacks(showCouponTask);
        mainHandler.removeCallbacks(hideCouponTask);
        if (bannerVideo != null && bannerReady && bannerVideo.isPlaying()) {
            bannerVideo.pause();
            wasPaused = true;
        }
        resumed = false;
        super.onPause();
    }

    /**
     * Resets the banner flags and removes the pending tasks. The VideoView listeners are detached
     * before stopPlayback so no callback reaches this activity during teardown. Then the animator,
     * receiver, RxBus registration and loading handler are released, and a still-open loading
     * dialog is dismissed.
     */
    @Override
    public final void onDestroy() {
        resumed = false;
        bannerReady = false;
        bannerCompleted = false;
        wasPaused = false;
        mainHandler.removeCallbacks(showCouponTask);
        mainHandler.removeCallbacks(hideCouponTask);
        if (bannerVideo != null) {
            bannerVideo.setOnPreparedListener(null);
            bannerVideo.setOnCompletionListener(null);
            bannerVideo.setOnErrorListener(null);
            bannerVideo.setOnInfoListener(null);
            bannerVideo.stopPlayback();
            bannerVideo = null;
        }
        posterImage = null;
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
        // The catch keeps teardown going.
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxBus.get().unregister(this);
        if (loadingHandler != null) {
            // A null token removes every pending message and callback of this handler.
            loadingHandler.removeCallbacksAndMessages(null);
            loadingHandler = null;
        }
        if (loadingShown) {
            loadingShown = false;
            dismissDialog();
        }
        super.onDestroy();
    }




    @Override
    public final void onBackPressed() {
        handleExit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == 1) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pay button order: a user who is not valid gets the login prompt. With the ad config flag on,
     * a user for whom isLoggedIn is true is sent to bind the visitor account. Without the
     * agreement checked, the agreement dialog opens. Only then does onPayClick run. Each early
     * return records the click analytics itself, because the call at the end is skipped.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.iv_close) {
            handleExit();
        } else if (id == R.id.id_set_topay1) {
            if (!SessionManager.getCurrentUser().isValid()) {
                LoginPromptDialog.showLoginDialog(getSupportFragmentManager(), new CouponCallback(this));
            } else {
                AdConfigStore adConfigStore = AdConfigStore.getInstance();
                if (adConfigStore.isEnabled()) {
                    UserProfile userProfile = UserProfile.getInstance();
                    if (userProfile.isLoggedIn()) {
                        Toast.makeText(this, "请先绑定账号后再支付", Toast.LENGTH_SHORT).show();
                        VisitorLoginManager.bindVisitorLogin(this, true);
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }
                }
                if (!agreementChecked) {
                    AgreementDialog dialog = new AgreementDialog(this);
                    dialog.presenter = new ConfirmClickListener(this);
                    dialog.show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                onPayClick();
            }
        } else if (id == R.id.id_user_head_icon || id == R.id.title_view_5) {
            if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            }
            if (!SessionManager.getCurrentUser().isValid()) {
                VipQuotaUtils.startLoginActivity(this);
            }
        } else if (id == R.id.confirm_click_listener_id) {
            // Flips agreementChecked and swaps the check box background to match.
            if (agreementChecked) {
                agreementChecked = false;
                findViewById(R.id.confirm_click_listener_id).setBackgroundResource(R.mipmap.icon_unchoose);
            } else {
                findViewById(R.id.confirm_click_listener_id).setBackgroundResource(R.mipmap.icon_choice_red);
                agreementChecked = true;
            }
        } else if (id == R.id.vip_activity_id) {
            if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            }
            if (SessionManager.getCurrentUser().isValid()) {
                intent.setClass(this, UserInfoActivity.class);
                startActivity(intent);
            } else {
                VipQuotaUtils.startLoginActivity(this);
            }
        } else if (id == R.id.record_text) {
            startActivity(new Intent(this, VipDescActivity.class));
        } else if (id == R.id.id_answer) {
            selectTab(1);
        } else if (id == R.id.id_topay) {
            selectTab(0);
        } else if (id == R.id.vip_activity_id_2) {
            startActivity(new Intent(this, VipDescActivity.class));
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    /**
     * True only when a first coupon exists and its end time is still in the future.
     */
    public final boolean hasCoupon() {
        return getFirstCoupon() != null && getCouponRemainingSeconds() > 0L;
    }

    public final void showLoading() {
        boolean hasData = false;
        if (tabIndex == 1) {
            if (oilProducts != null && !oilProducts.isEmpty()) hasData = true;
        } else {
            if (vipProducts != null && !vipProducts.isEmpty()) hasData = true;
        }
        if (!hasData && !loadingShown) {
            showDialog("加载中...", true);
            loadingShown = true;
        }
    }

    /**
     * Static entry that marks products as loaded, rebuilds the displayed list, sends message 1000
     * when the activity is alive and the condition holds, and closes the loading dialog when it is
     * open.
     */
    public static void refreshState(VipActivity activity) {
        activity.productsLoaded = true;
        activity.updateDisplayList();
        boolean hasData = activity.tabIndex == 1 ? activity.oilHasProducts : activity.oilVipFlag;
        if ((hasData || activity.productList == null || activity.productList.isEmpty()) && (!activity.isFinishing() && !activity.isDestroyed())) {
            if (activity.loadingHandler != null) {
                activity.loadingHandler.sendEmptyMessage(1000);
            }
        }
        if (activity.loadingShown) {
            activity.loadingShown = false;
            activity.dismissDialog();
        }
    }

    /**
     * Tabs show only for a VIP or when vipExpired is set. Otherwise tab 0 is forced. Tab colors,
     * the section title and the divider follow tabIndex. The coupon block shows only on tab 0
     * while couponShown is true.
     */
    public final void updateTabState() {
        boolean isVip = SessionManager.isVip();
        tabsVisible = isVip || vipExpired;
        if (!tabsVisible) {
            tabIndex = 0;
        }
        boolean isMember = tabIndex == 0;
        if (memberTab != null) {
            memberTab.setBackgroundResource(isMember ? R.drawable.vip_activity_drawable : android.R.color.transparent);
            memberTab.setTextColor(getResources().getColor(isMember ? android.R.color.white : R.color.import_pager_fragment_color));
        }
        if (tabContainer != null) {
            tabContainer.setVisibility(tabsVisible ? View.VISIBLE : View.GONE);
        }
        if (oilTab != null) {
            oilTab.setVisibility(tabsVisible ? View.VISIBLE : View.GONE);
            oilTab.setBackgroundResource(isMember ? android.R.color.transparent : R.drawable.vip_activity_drawable);
            oilTab.setTextColor(getResources().getColor(isMember ? R.color.import_pager_fragment_color : android.R.color.white));
        }
        if (couponTitleText != null) {
            couponTitleText.setText(isMember ? "会员选择" : "积分加油包");
        }
        setDividerVisible(isMember);
        if (couponLayout != null) {
            couponLayout.setVisibility(isMember && couponShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ignores tab 1 while the tabs are hidden, and ignores the tab already shown.
     * updateDisplayList must run before updateProductList because the latter reads productList.
     * Entering tab 0 reloads the coupon. Entering tab 1 hides it without marking it used and shows
     * loading if products have not arrived.
     */
    public final void selectTab(int tabIdx) {
        if (tabIdx == 1 && !tabsVisible) {
            return;
        }
        if (tabIndex == tabIdx) {
            return;
        }
        tabIndex = tabIdx;
        payType = 0;
        updateDisplayList();
        updateTabState();
        updateProductList();
        if (tabIndex == 0) {
            loadCoupon();
        } else {
            hideCoupon(false);
            if (!productsLoaded) {
                showLoading();
            }
        }
    }

    /**
     * An empty list clears both adapters, sets the price to 0 and the product id to null. The
     * recycler stays visible on tab 0 and hides on tab 1. Otherwise the selected row's promotion
     * price is parsed with Float.parseFloat, so it must be numeric. A new adapter is built on
     * every call.
     */
    public final void updateProductList() {
        if (productList == null || productList.isEmpty()) {
            productRecycler.setVisibility(tabIndex == 1 ? View.GONE : View.VISIBLE);
            if (vipAdapter != null) {
                vipAdapter.setItems(new ArrayList<>());
            }
            if (oilAdapter != null) {
                oilAdapter.setItems(new ArrayList<>());
            }
            totalPrice = 0F;
            selectedProductId = null;
            updatePayButtonText();
            return;
        }
        productRecycler.setVisibility(View.VISIBLE);
        int idx = getSelectedIndex();
        totalPrice = Float.parseFloat(productList.get(idx).getPromotionPrice());
        selectedProductId = productList.get(idx).getProductId();
        if (tabIndex == 0) {
            // The recommendation names the lifetime product when one was found by an earlier call.
            // If that index is past the current list, the selected row is used instead.
            int focusIdx = promoIndex >= 0 ? promoIndex : idx;
            if (focusIdx >= productList.size()) {
                focusIdx = idx;
            }
            String name = productList.get(focusIdx).getTitle();
            recommendText.setText("推荐购买【" + name + "】");
            promoText.setText("仅用于购买" + name);
        }
        // Selecting a subscription product on tab 0 sets payType back to 0.
        if (tabIndex == 0 && isSubscribed(idx)) {
            payType = 0;
        }
        updateTotalPrice(idx);
        RecyclerView.Adapter<?> targetAdapter;
        if (tabIndex == 1) {
            oilAdapter = new MessageAdapter(this);
            oilAdapter.setListener(new VipProductSelectListener(this, 0));
            oilAdapter.setItems(productList);
            int previousIndex = oilAdapter.selectedCount;
            oilAdapter.selectedCount = idx;
            oilAdapter.notifyItemChanged(previousIndex);
            oilAdapter.notifyItemChanged(oilAdapter.selectedCount);
            productRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            targetAdapter = oilAdapter;
        } else {
            vipAdapter = new ProductAdapter(this);
            vipAdapter.pricingMode = 0;
            vipAdapter.setListener(new VipProductSelectListener(this, 1));
            vipAdapter.setItems(productList);
            vipAdapter.setSelectedPosition(idx);
            // index of the lifetime product, or -1 if there is none
            int foreverIndex = -1;
            // Takes the first product that matches any of three checks, tried in order: product
            // name containing ".life" in any letter case, title containing 终身 or 永久, or product id
            // containing forever or permanent. For example, with titles month, year and 终身会员, the
            // result is index 2. Null entries are skipped.
            if (productList != null) {
                for (int i = 0; i < productList.size(); i++) {
                    ChargeInfo.ProductBean product = productList.get(i);
                    if (product == null) {
                        continue;
                    }
                    String name = product.getProductname();
                    if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(".life")) {
                        foreverIndex = i;
                        break;
                    }
                    name = product.getTitle();
                    if (!TextUtils.isEmpty(name) && (name.contains("终身") || name.contains("永久"))) {
                        foreverIndex = i;
                        break;
                    }
                    name = product.getProductId();
                    if (!TextUtils.isEmpty(name) && (name.toLowerCase().contains("forever") || name.toLowerCase().contains("permanent"))) {
                        foreverIndex = i;
                        break;
                    }
                }
            }
            // promoIndex is set only here, after the first updateTotalPrice call above has already
            // compared the selected row against the previous promoIndex.
            promoIndex = foreverIndex;
            vipAdapter.checkedIndex = foreverIndex;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            // HeaderSpanSizeLookup takes the adapter, so span sizes in the 3-column grid can
            // depend on its items.
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(vipAdapter));
            productRecycler.setLayoutManager(gridLayoutManager);
            targetAdapter = vipAdapter;
        }
        productRecycler.setNestedScrollingEnabled(false);
        // Turning off change animations stops the selected row from flashing when
        // notifyItemChanged redraws it.
        if (productRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) productRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        productRecycler.setAdapter(targetAdapter);
        setDividerVisible(tabIndex == 0);
    }

    /**
     * Takes the coupon price off totalPrice only when the coupon block is visible and idx equals
     * promoIndex, and only when the result stays above zero. For example, 98 minus a coupon of 20
     * gives 78, but 98 minus 100 would be -2, so the price stays 98.
     */
    public final void updateTotalPrice(int idx) {
        float total = totalPrice;
        CouponInfo.CoupoBean coupon = getFirstCoupon();
        if (coupon != null && couponLayout.getVisibility() == View.VISIBLE && idx == promoIndex) {
            float discounted = total - Float.parseFloat(coupon.getPrice());
            if (discounted > 0F) {
                total = discounted;
            }
        }
        totalPrice = total;
        updatePayButtonText();
    }

    /**
     * Tab 1 uses the plain pay label and tab 0 the label that also confirms the agreement. The
     * price is formatted with the "#.##" pattern.
     */
    public final void updatePayButtonText() {
        if (payButton == null) {
            return;
        }
        String prefix = tabIndex == 1 ? "立即支付" : "确认协议并支付";
        payButton.setText(prefix + " ¥" + util.PriceUtils.formatNumber("#.##", String.valueOf(totalPrice)));
    }

    /**
     * Recomputes the price and product id from the current selection. updateTotalPrice then
     * applies or skips the coupon according to whether the coupon block is visible now. Does
     * nothing on an empty list.
     */
    public final void refreshOilSelection() {
        if (productList != null && !productList.isEmpty()) {
            int idx = getSelectedIndex();
            totalPrice = Float.parseFloat(productList.get(idx).getPromotionPrice());
            selectedProductId = productList.get(idx).getProductId();
            updateTotalPrice(idx);
        }
    }

    /**
     * Tab 1 points productList at oilProducts, or a new empty list when that is null. Tab 0 first
     * replaces vipProducts with its filtered, sorted copy, so productList and vipProducts stay the
     * same object.
     */
    public final void updateDisplayList() {
        if (tabIndex == 1) {
            productList = oilProducts == null ? new ArrayList<>() : oilProducts;
        } else {
            vipProducts = sortProducts(vipProducts);
            productList = vipProducts;
        }
    }

    /**
     * Loads the user from AppDataManager when MANAGE_EXTERNAL_STORAGE is granted, and falls back
     * to SessionManager's current user on any exception or without the permission. It then fills
     * the header and sets vipExpired from the wallet's VIP status before updating the tabs.
     */
    public final void refreshUserState() {
        if (isFinishing()) {
            return;
        }
        if (PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            try {
                AppDataManager dataManager = AppDataManager.getInstance();
                userInfo = dataManager.getUser(SessionManager.getInstance().userId);
            } catch (Exception e) {
                userInfo = SessionManager.getCurrentUser();
            }
        } else {
            userInfo = SessionManager.getCurrentUser();
        }
        if (userInfo.isValid()) {
            idLabelText.setText("ID:");
            vipBadge.setVisibility(View.GONE);
            vipStatusText.setVisibility(View.VISIBLE);
            emptyHint.setVisibility(View.GONE);
            idRow.setVisibility(View.VISIBLE);
            if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserid())) {
                userIdText.setVisibility(View.VISIBLE);
                userIdText.setText(String.valueOf(userInfo.getUserid()));
            } else {
                userIdText.setVisibility(View.VISIBLE);
                userIdText.setText("----");
            }
            String photo = userInfo.getPhoto();
            if (photo != null && !photo.isEmpty() && !photo.equals("null")) {
                Glide.with(MyApplication.getInstance())
                        .load(photo)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.mipmap.user_default)
                        .apply(new RequestOptions().transform(new CircleCropTransform())).error(R.mipmap.user_default).into(avatarImage);
            } else {
                avatarImage.setImageResource(R.mipmap.user_default);
            }
            // Only the text before the first space of the end time is shown. VIP status 1 shows
            // the lifetime text when the end year is more than 30 above the current year, for
            // example 31 years ahead. Otherwise it shows the end date. The first four characters
            // must be a numeric year, or parseInt throws.
            String vipEndTime = SessionManager.getCurrentWallet().getVipEndTime();
            if (SessionManager.getCurrentWallet().getVipStatus() == 1) {
                vipBadge.setImageResource(R.mipmap.icon_vip);
                String[] dateParts = vipEndTime.split(" ");
                int endYear = Integer.parseInt(vipEndTime.substring(0, 4));
                String currentYear = app.file.BillsAdapter.formatTime("" + System.currentTimeMillis() / 1000, "yyyy");
                if (endYear - Integer.parseInt(currentYear) > 30) {
                    vipStatusText.setText("您已经是：终身会员");
                } else {
                    vipStatusText.setText(new StringBuilder("VIP 到期时间为：").append(dateParts[0]).toString());
                }
                PermissionChecker.put(MyApplication.getInstance(), "mp3ypzh_vip_has_expired", 0);
                vipExpired = true;
            } else if (SessionManager.getCurrentWallet().getVipStatus() == 0 && StringUtils.isNotEmpty(vipEndTime)) {
                String[] dateParts = vipEndTime.split(" ");
                vipBadge.setImageResource(R.mipmap.icon_not_vip);
                vipStatusText.setText("会员于" + dateParts[0] + "到期，请及时充值~");
                vipExpired = false;
            } else {
                vipBadge.setImageResource(R.mipmap.icon_not_vip);
                vipStatusText.setText("你还不是VIP会员哦〜");
                vipExpired = false;
            }
            updateTabState();
        } else {
            avatarImage.setImageResource(R.mipmap.user_default);
            vipBadge.setVisibility(View.GONE);
            idRow.setVisibility(View.GONE);
            vipStatusText.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
            vipExpired = false;
            couponLayout.setVisibility(View.GONE);
            updateTabState();
        }
    }

    /**
     * Reads the cached coupon JSON from the "vip_coupon" preference. With none cached, it goes to
     * loadVipCoupons. A cached coupon that is still valid is shown. An expired one is marked,
     * hidden and replaced by a new load.
     */
    public final void loadCoupon() {
        String couponInfos = (String) PermissionChecker.readPreference(this, "vip_coupon", "");
        Logger.log(5, "###############", "loadCoupon  couponinfos==" + couponInfos);
        if (StringUtils.isEmpty(couponInfos)) {
            loadVipCoupons();
        } else {
            couponInfo = new Gson().fromJson(couponInfos, CouponInfo.class);
            if (hasCoupon()) {
                Logger.log(5, "###############", "loadCoupon  1111111111");
                couponShown = true;
                showCoupon();
            } else {
                Logger.log(5, "###############", "loadCoupon  2222222222");
                PermissionChecker.markShown(this, "vip_coupon");
                hideCoupon(true);
                loadVipCoupons();
            }
        }
    }

    /**
     * Hides the coupon when the list is empty or the coupon is missing or expired. A valid coupon
     * still stays hidden for a vipExpired or invalid user, or while couponShown is false.
     * Otherwise it saves the coupon back to the preference, starts the countdown in milliseconds,
     * and shows the lifetime product's prices along with the coupon price on that row.
     */
    public final void showCoupon() {
        CouponInfo.CoupoBean coupon = getFirstCoupon();
        Logger.log(5, "#############", "showCoupon  couponBean==" + JsonUtils.toJson(coupon));
        if (productList == null || productList.isEmpty()) {
            hideCoupon(false);
            return;
        }
        long remaining = getCouponRemainingSeconds();
        if (coupon != null && remaining > 0L) {
            if (vipExpired) {
                couponLayout.setVisibility(View.GONE);
                return;
            }
            if (!userInfo.isValid()) {
                couponLayout.setVisibility(View.GONE);
                return;
            }
            Logger.log(5, "#############", "showCoupon ==" + couponShown);
            if (!couponShown) {
                return;
            }
            // When the countdown ends, a new ConfirmClickListener's onSuccess is called.
            countdownView.setOnCountdownEndListener(cv -> new ConfirmClickListener(this).onSuccess());
            couponShown = true;
            if (hasCoupon() && couponInfo != null) {
                PermissionChecker.put(this, "vip_coupon", new Gson().toJson(couponInfo));
            }
            couponDescText.setText(coupon.getDesc());
            countdownView.start(remaining * 1000L);
            priceText.setText(StringUtils.roundToIntString(coupon.getPrice()));
            couponLayout.setVisibility(View.VISIBLE);
            // Falls back to the first row when no lifetime product was found. The daily price
            // comes from calcDailyPrice with the integer duration, and is raised to at least 0.1.
            int idx = promoIndex >= 0 ? promoIndex : 0;
            ChargeInfo.ProductBean highlighted = productList != null && idx < productList.size() ? productList.get(idx) : null;
            if (highlighted != null) {
                originalPriceText.setText(util.PriceUtils.formatNumber("#.##", highlighted.getPrice()) + "元");
                originalPriceText.getPaint().setFlags(16);
                originalPriceText.getPaint().setAntiAlias(true);
                float unit = util.PriceUtils.calcDailyPrice(highlighted.getPromotionPrice(), "" + Integer.parseInt(highlighted.getDuration()));
                if (unit < 0.1) {
                    unit = 0.1F;
                }
                unitPriceText.setText(unit + "元/天");
                if (vipAdapter != null) {
                    vipAdapter.emptyHint = StringUtils.roundToIntString(coupon.getPrice());
                    vipAdapter.enabled = true;
                    vipAdapter.notifyItemChanged(idx);
                }
            }
            // Runs after the block becomes visible, so updateTotalPrice can now apply the discount
            // to the lifetime row.
            refreshOilSelection();
        } else {
            hideCoupon(true);
        }
    }

    /**
     * Shows the current coupon again when it is still valid, and otherwise asks the server for
     * coupon info, with a CouponCallback handling the reply.
     */
    public final void loadVipCoupons() {
        if (hasCoupon()) {
            couponShown = true;
            showCoupon();
        } else {
            new PowerServices(ApiConfig.getInstance()).getCouponInfo(new CouponCallback(this));
        }
    }

    /**
     * Reads end_time, or endtime when end_time is empty, as epoch seconds. A parse error or a
     * value of 0 or less gives 0. Otherwise it returns the end minus the current time in seconds,
     * which is negative once the coupon has expired. For example, an end 600 seconds ahead gives
     * 600.
     */
    public final long getCouponRemainingSeconds() {
        CouponInfo.CoupoBean coupon = getFirstCoupon();
        long endTime = 0L;
        if (coupon != null) {
            try {
                if (!StringUtils.isEmpty(coupon.getEnd_time())) {
                    endTime = Long.parseLong(coupon.getEnd_time());
                } else if (!StringUtils.isEmpty(coupon.getEndtime())) {
                    String str = coupon.getEndtime();
                    if (!StringUtils.isEmpty(str)) {
                        endTime = Long.parseLong(str);
                    }
                }
            } catch (Exception e) {
                endTime = 0L;
            }
        }
        if (endTime <= 0L) {
            return 0L;
        }
        return endTime - System.currentTimeMillis() / 1000L;
    }

    /**
     * Clears couponShown, stops the countdown and hides the block. It marks the preference only
     * when markExpired is set, then recomputes the price without the discount.
     */
    public final void hideCoupon(boolean markExpired) {
        couponShown = false;
        if (countdownView != null) {
            countdownView.stop();
        }
        if (couponLayout != null) {
            couponLayout.setVisibility(View.GONE);
        }
        if (markExpired) {
            PermissionChecker.markShown(this, "vip_coupon");
        }
        refreshOilSelection();
    }

    /**
     * Keeps products whose type is empty, "2" or "101", sorts them with ProductPriceComparator and
     * returns a new list. Null input gives an empty list.
     */
    public static ArrayList<ChargeInfo.ProductBean> sortProducts(List<ChargeInfo.ProductBean> products) {
        ArrayList<ChargeInfo.ProductBean> result = new ArrayList<>();
        if (products == null) {
            return result;
        }
        for (int i = 0; i < products.size(); i++) {
            String type = products.get(i).getProductType();
            if (TextUtils.isEmpty(type) || "2".equals(type) || "101".equals(type)) {
                result.add(products.get(i));
            }
        }
        Collections.sort(result, new ProductPriceComparator());
        return result;
    }

    /**
     * True when the row at idx exists and its issubscribe value is "1". An index out of range or a
     * null row gives false.
     */
    public final boolean isSubscribed(int idx) {
        if (productList != null && idx >= 0 && idx < productList.size()) {
            ChargeInfo.ProductBean bean = productList.get(idx);
            return bean != null && "1".equals(bean.getIssubscribe());
        }
        return false;
    }

    /**
     * Clamps the current tab's stored index into the list. With 3 products, 5 becomes 2 and -1
     * becomes 0. An empty or null list gives 0.
     */
    public final int getSelectedIndex() {
        if (productList != null && !productList.isEmpty()) {
            int idx = tabIndex == 1 ? oilSelectedIndex : selectedIndex;
            if (idx < 0) {
                idx = 0;
            } else if (idx >= productList.size()) {
                idx = productList.size() - 1;
            }
            return idx;
        }
        return 0;
    }

    /**
     * Every call sends a click event to analytics first.
     */
    public final void startPay() {
        MobclickAgent.onEvent(this, "member_center_pay_click", "会员中心点击支付");
        // Every payType other than 1 goes through WeChat. The Alipay type argument is 1 for the oil
        // tab and 2 for the member tab.
        if (payType != 1) {
            WeChatPay.getInstance(this).pay(totalPrice, selectedProductId, getCouponIdIfShown(), getSelectedProductPriceId(), this);
        } else {
            AliPay.getInstance(this).pay(totalPrice, selectedProductId, getCouponIdIfShown(), getSelectedProductPriceId(), tabIndex == 1 ? 1 : 2, this);
        }
    }

    /**
     * The guest check matches the one in onClick. Paying needs a product id. When the
     * WeChat-pay-shown flag is on and the selected member product is not a subscription, a
     * MessageDialog opens with a CouponCallback. Otherwise payType goes back to 0 and payment
     * starts at once.
     */
    public final void onPayClick() {
        AdConfigStore adConfigStore = AdConfigStore.getInstance();
        if (adConfigStore.isEnabled()) {
            UserProfile userProfile = UserProfile.getInstance();
            if (userProfile.isLoggedIn()) {
                ConvertUtils.showToast(this, "请登录绑定会员信息");
                VisitorLoginManager.getInstance().bindVisitor(this);
                return;
            }
        }
        if (TextUtils.isEmpty(selectedProductId)) {
            Toast.makeText(this, "商品信息异常，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean showCoupon = AdConfigStore.getInstance().isWechatPayShown();
        if (tabIndex == 0 && productList != null && !productList.isEmpty() && isSubscribed(getSelectedIndex())) {
            showCoupon = false;
        }
        if (showCoupon) {
            new MessageDialog(this, new CouponCallback(this), 2).show();
        } else {
            payType = 0;
            startPay();
        }
    }

    /**
     * Returns the price id of the clamped selected row, or null for an empty list or a null row.
     */
    public final String getSelectedProductPriceId() {
        if (productList == null || productList.isEmpty()) {
            return null;
        }
        int idx = getSelectedIndex();
        ChargeInfo.ProductBean bean = productList.get(idx);
        return bean != null ? bean.getProductpriceid() : null;
    }

    /**
     * Returns the coupon id under exactly the conditions in which updateTotalPrice discounts the
     * price: tab 0, coupon block visible, and the selected row at promoIndex. This keeps the
     * charged amount and the coupon id consistent.
     */
    public final String getCouponIdIfShown() {
        if (tabIndex != 0 || couponLayout == null || couponLayout.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (getSelectedIndex() != promoIndex) {
            return null;
        }
        return getCouponId();
    }

    public final String getCouponId() {
        CouponInfo.CoupoBean coupon = getFirstCoupon();
        return coupon == null ? null : coupon.getId();
    }

    public final CouponInfo.CoupoBean getFirstCoupon() {
        if (couponInfo == null || couponInfo.getCoupo() == null || couponInfo.getCoupo().isEmpty()) {
            return null;
        }
        return couponInfo.getCoupo().get(0);
    }

    /**
     * One decoration instance is created lazily and always removed before it may be added again,
     * so repeated calls never stack it.
     */
    public final void setDividerVisible(boolean visible) {
        if (productRecycler == null) {
            return;
        }
        if (itemDecoration == null) {
            itemDecoration = new RecordDao(this);
        }
        productRecycler.removeItemDecoration(itemDecoration);
        if (visible) {
            productRecycler.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Finishes at once for users who are not valid. Otherwise it sets couponShown so a later exit
     * skips this path, then finishes for a VIP, for vipExpired or for overTime. Only with a coupon
     * and a non-empty list does it show the non-cancelable coupon dialog instead of closing.
     */
    public final void handleExit() {
        if (!SessionManager.getCurrentUser().isValid()) {
            finish();
            return;
        }
        Logger.log(5, "#############", "isShowCoupon==" + couponShown);
        if (couponShown) {
            finish();
            return;
        }
        couponShown = true;
        Logger.log(5, "#############", "isVipNow==" + SessionManager.isVip());
        if (SessionManager.isVip()) {
            finish();
            return;
        }
        Logger.log(5, "#############", "vipFlag==" + vipExpired);
        if (vipExpired) {
            finish();
            return;
        }
        Logger.log(5, "#############", "OverTimeFlag==" + overTime);
        if (overTime) {
            finish();
            return;
        }
        CouponInfo.CoupoBean coupon = getFirstCoupon();
        if (coupon != null && productList != null && !productList.isEmpty()) {
            VipCouponDialog dialog = new VipCouponDialog(this);
            dialog.products = productList;
            dialog.couponInfo = couponInfo;
            dialog.setCancelable(false);
            dialog.owner = new CouponDialogHandler(this, coupon);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Replaces any pending showCouponTask with a new post 250 ms out, but only while the banner is
     * ready and the activity is resumed.
     */
    public final void scheduleBannerHide() {
        mainHandler.removeCallbacks(showCouponTask);
        if (bannerReady && resumed) {
            mainHandler.postDelayed(showCouponTask, 250L);
        }
    }

    /**
     * Makes the video opaque on a transparent background, hides the poster, marks the banner
     * completed and cancels any pending hideCouponTask.
     */
    public static void showBanner(VipActivity activity) {
        if (activity.bannerVideo != null && activity.posterImage != null) {
            activity.bannerCompleted = true;
            activity.mainHandler.removeCallbacks(activity.hideCouponTask);
            activity.bannerVideo.setBackgroundColor(Color.TRANSPARENT);
            activity.bannerVideo.setAlpha(1f);
            activity.posterImage.setVisibility(View.GONE);
        }
    }

    /**
     * Rewinds and replays the banner only while it is ready, resumed and not finishing. An
     * IllegalStateException from the VideoView is swallowed and the pending showCouponTask is
     * cancelled.
     */
    public static void restartBanner(VipActivity activity) {
        Handler handler = activity.mainHandler;
        if (activity.bannerVideo == null || !activity.bannerReady || !activity.resumed || activity.isFinishing()) {
            return;
        }
        try {
            activity.bannerVideo.seekTo(0);
            activity.bannerVideo.start();
            if (activity.posterImage.getVisibility() == View.VISIBLE) {
                handler.removeCallbacks(activity.hideCouponTask);
                handler.postDelayed(activity.hideCouponTask, 500L);
            }
            activity.scheduleBannerHide();
        } catch (IllegalStateException ignored) {
            handler.removeCallbacks(activity.showCouponTask);
        }
    }

    /**
     * Opens this screen on the points tab, with request code 1000 so that onActivityResult can
     * close this screen when the result code is 1.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VipActivity.class);
        intent.putExtra("to_oil_tab", true);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Runs on the main thread for the RxBus tag "refresh". Only the "pay_success" type is handled:
     * it refreshes the header, hides the coupon and marks it used. When isLoggedIn is true, it
     * stores a flag to bind after payment and starts binding the visitor login.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRecordEvent(MediaSelectedEvent event) {
        if (event.type.equals("pay_success")) {
            MobclickAgent.onEvent(this, "member_center_pay_success", "会员中心支付成功");
            refreshUserState();
            hideCoupon(true);
            UserProfile userProfile = UserProfile.getInstance();
            if (userProfile.isLoggedIn() && !isFinishing()) {
                PermissionChecker.put(MyApplication.getInstance(), "guest_need_bind_after_pay", Boolean.TRUE);
                VisitorLoginManager.bindVisitorLogin(this, true);
            }
        }
    }
}
