/*
 * Renders the user-center page: a header with avatar, ID, VIP expiry text and hints, and a grid of
 * menu tiles built in code, with every tap routed through onClick by view id. refreshUserInfo
 * redraws the header from SessionManager and UserProfile, and stores the current user in the
 * static userInfo field, which onClick reads to decide whether a tap needs login. The header is
 * redrawn on resume, when the fragment is shown again, when the refresh button is tapped, and on a
 * "userinfo" RxBus event. registerUserReceiver and unregisterUserReceiver attach and detach the
 * RxBus subscriber and the broadcast receiver together, and the receiverRegistered flag keeps
 * their repeated lifecycle calls from double-registering or double-unregistering.
 */
package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.player.view.RoundImageView;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ShareDialog;
import com.velbedor.duck.ui.main.ActivityPc;
import com.velbedor.duck.ui.main.usercenter.AboutActivity;
import com.velbedor.duck.ui.main.usercenter.BillsActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackNewActivity;
import com.velbedor.duck.ui.main.usercenter.SetActivity;
import com.velbedor.duck.ui.main.usercenter.UserInfoActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;

import base.BaseFragment;
import app.lifecycle.AppEventReceiver;
import app.ai.model.VisitorLoginManager;
import app.data.AppDataManager;
import app.data.UserProfile;
import app.ai.model.ProfileRepository;
import app.ai.model.MediaSelectedEvent;
import app.model.UserData;
import app.session.SessionManager;
import app.session.AdConfigStore;
import app.session.SettingsStore;
import app.preference.PreferenceUtils;
import app.file.AppState;
import app.file.PermissionChecker;
import app.util2.StringUtils;
import app.image.CircleCropTransform;
import logging.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import app.session.StoragePaths;
import app.util2.TimeFormatHolder;
import media.ApiConfigHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by all instances and set only in refreshUserInfo; until that runs it is null, so the
     * login-gated taps in onClick send the user to login.
     */
    public static UserData userInfo;
    public ImageView shareIcon;
    public TextView loginHint;
    public TextView vipStatusText;
    public GridLayout menuGrid;
    public LinearLayout idLayout;
    public View userIdRow;
    /**
     * True between a successful registerUserReceiver and the next unregisterUserReceiver; both
     * methods check it first.
     */
    public boolean receiverRegistered;
    public TextView renewHint;
    /**
     * Context the receiver was registered with, kept so unregistering still works if getContext()
     * is null by then.
     */
    public Context registeredContext;
    public TextView userIdText;
    public ImageView vipIcon;
    public RoundImageView avatarImage;
    public TextView idLabel;
    /**
     * One receiver per fragment, registered through NotificationChannelHelper and removed in
     * unregisterUserReceiver.
     */
    public final AppEventReceiver userReceiver = new AppEventReceiver(3, this);

    /**
     * Reads the session directly rather than the cached userInfo, so it reflects the current
     * session even before refreshUserInfo has run.
     */
    public static boolean isLoggedIn() {
        UserData userData = SessionManager.getCurrentUser();
        return userData != null && userData.isValid();
    }

    @Override
    public final void onClick(View view) {
        // Shared by the cases that call setClass; the other cases build their own intents.
        Intent intent = new Intent();
        switch (view.getId()) {
            // For a valid user these taps do nothing beyond the click tracking at the end.
            case R.id.respond:
            case R.id.avatar_image:
                if (userInfo == null || !userInfo.isValid()) {
                    VipQuotaUtils.startLoginActivity(getActivity());
                }
                break;

            case R.id.user_info:
                intent.setClass(getActivity(), UserInfoActivity.class);
                if (userInfo == null || !userInfo.isValid()) {
                    VipQuotaUtils.startLoginActivity(getActivity());
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.gzh_layout:
                if (userInfo != null && userInfo.isValid()) {
                    // Ad-free users get syncUnicornId instead of the WeChat service page;
                    // requireActivity throws IllegalStateException if the fragment is detached.
                    if (AdConfigStore.getInstance().isAdFree()) {
                        requireActivity();
                        VipQuotaUtils.syncUnicornId();
                    } else {
                        startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
                    }
                } else {
                    VipQuotaUtils.startLoginActivity(requireActivity());
                }
                break;
            case R.id.version_code:
                // Started on the host activity with request code 1000, so the result goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), AboutActivity.class), 1000);
                break;
            case R.id.set:
                getActivity().startActivityForResult(new Intent(getActivity(), SetActivity.class), 1000);
                break;
            case R.id.user_hint:
                SessionManager.getInstance();
                // VIP_TYPE is only ever written as true here, so once a tap happens while the
                // session is VIP, later taps open FeedBackNewActivity even after VIP lapses.
                boolean isVipType = (boolean) SettingsStore.get(false, "VIP_TYPE");
                if (!isVipType && SessionManager.isVip()) {
                    SettingsStore.put("VIP_TYPE", true);
                    isVipType = true;
                }
                if (isVipType) {
                    intent.setClass(requireContext(), FeedBackNewActivity.class);
                } else {
                    intent.setClass(requireContext(), FeedBackActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.consumption_records:
                // Any exception from starting BillsActivity is caught and printed, leaving the
                // page unchanged.
                if (HomeFragment2.isLoggedIn()) {
                    Activity activity = getActivity();
                    int defaultCode = BillsActivity.defaultCode;
                    try {
                        Intent intent1 = new Intent(activity, BillsActivity.class);
                        activity.startActivity(intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    VipQuotaUtils.startLoginActivity(getActivity());
                }
                break;
            case R.id.good_comment:
                Context context = getActivity();
                Intent intent1;
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                intent1 = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            // Both the header area and the recharge tile open VipActivity, with no login check.
            case R.id.home_fragment2_id:
            case R.id.member_launch://开通、续费VIP
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
            case R.id.my_point:
                // MyPointActivity opens only when resetIfInvalid returns true; otherwise login is
                // started.
                if (UserProfile.getInstance().resetIfInvalid()) {
                    startActivity(new Intent(requireActivity(), MyPointActivity.class));
                } else {
                    VipQuotaUtils.startLoginActivity(requireActivity());
                }
                break;
            case R.id.refresh_btn:
                // The header is redrawn straight away from whatever SessionManager holds at that
                // moment, and the toast (membership status refreshed) follows.
                ProfileRepository.getInstance(getContext()).refresh();
                refreshUserInfo();
                Toast.makeText(getActivity(), "会员状态已刷新", Toast.LENGTH_SHORT).show();
                break;
            case R.id.art:
                intent.setClass(requireActivity(), ActivityPc.class);
                startActivity(intent);
                break;
            case R.id.share_icon:
                // Needs the cached userInfo; the empty-string prefix turns the user id into the
                // share text.
                if (userInfo != null) {
                    ShareDialog.getInstance(getActivity()).show(getActivity(), "" + userInfo.getUserid());
                }
                break;
            case R.id.renew_hint://绑定提示
                VisitorLoginManager.bindVisitorLogin(getActivity(), false);
                break;
        }
        // Runs for every click, including ids the switch does not handle.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 2131493129 is the translate-language row in this version; the mine page has its own layout.
        int layoutId = R.layout.fragment_home2;
        // Stored in rootView, where initViews later looks up every header view.
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Detaching first means no event reaches the fragment while its view is torn down; after
        // onStop this call returns early on the flag.
        unregisterUserReceiver();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the repository is refreshed only for a logged-in, attached
        // fragment, but the header is always redrawn since refreshUserInfo does its own checks.
        if (!hidden) {
            if (HomeFragment2.isLoggedIn() && getContext() != null) {
                ProfileRepository.getInstance(getContext()).refresh();
            }
            refreshUserInfo();
        }
    }

    /**
     * Delivered on the main thread, and only while RxBus registration is active, that is between
     * registerUserReceiver and unregisterUserReceiver.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaSelectedEvent responseHandler) {
        if (responseHandler != null) {
            // Only the "userinfo" type is handled; after the redraw and repository refresh, a VIP
            // session with a logged-in profile also calls bindVisitorLogin with true.
            if ("userinfo".equals(responseHandler.type)) {
                refreshUserInfo();
                if (getContext() != null && getActivity() != null) {
                    ProfileRepository.getInstance(getContext()).refresh();
                    FragmentActivity activity = getActivity();
                    SessionManager.getInstance();
                    if (SessionManager.isVip()) {
                        if (UserProfile.getInstance().isLoggedIn()) {
                            VisitorLoginManager.bindVisitorLogin(activity, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Usually a no-op after onViewCreated has registered, because of the receiverRegistered
        // check; after an onStop it registers again.
        registerUserReceiver();
    }

    @Override
    public final void onStop() {
        unregisterUserReceiver();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here makes the receiver and subscriber live from view creation, before
        // onStart.
        registerUserReceiver();
    }

    /**
     * 初始化页面控件与菜单
     */
    @Override
    public final void initViews() {
        setupRecorder(null);
        idLabel = (TextView) rootView.findViewById(R.id.title_view_5);
        userIdText = (TextView) rootView.findViewById(R.id.user_id_text);
        loginHint = (TextView) rootView.findViewById(R.id.login_hint);
        avatarImage = (RoundImageView) rootView.findViewById(R.id.left_image);
        idLayout = (LinearLayout) rootView.findViewById(R.id.id_layout);
        vipStatusText = (TextView) rootView.findViewById(R.id.vip_status_text);
        vipIcon = (ImageView) rootView.findViewById(R.id.vip_icon);
        shareIcon = (ImageView) rootView.findViewById(R.id.share_icon);
        LinearLayout settingsLayout = (LinearLayout) rootView.findViewById(R.id.settings_layout);
        userIdRow = rootView.findViewById(R.id.user_id_row);
        menuGrid = (GridLayout) rootView.findViewById(R.id.menu_grid);
        renewHint = (TextView) rootView.findViewById(R.id.renew_hint);
        // Only fixed layout views get the listener here; menu tiles get it when initMenuGrid
        // builds them.
        rootView.findViewById(R.id.user_info).setOnClickListener(this);
        rootView.findViewById(R.id.home_fragment2_id).setOnClickListener(this);
        rootView.findViewById(R.id.respond).setOnClickListener(this);
        rootView.findViewById(R.id.avatar_image).setOnClickListener(this);
        rootView.findViewById(R.id.good_comment).setOnClickListener(this);//去好评
        rootView.findViewById(R.id.renew_hint).setOnClickListener(this);
        userIdRow.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // Must follow the menuGrid lookup above, since initMenuGrid returns early when menuGrid is
        // null.
        initMenuGrid();

        // Starts a repository refresh, then draws the header from the current session.
        ProfileRepository.getInstance(getContext()).refresh();
        refreshUserInfo();
    }

    public final void unregisterUserReceiver() {
        // Repeat calls from onStop and onDestroyView return here after the first one.
        if (!receiverRegistered) {
            return;
        }
        RxBus.get().unregister(this);
        // Falls back to getContext() only when no registering context was kept.
        Context context = registeredContext != null ? registeredContext : getContext();
        if (context != null) {
            try {
                // Android throws IllegalArgumentException for a receiver not registered with this
                // context; it is swallowed so the fields below are still cleared.
                context.unregisterReceiver(userReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        registeredContext = null;
        receiverRegistered = false;
    }

    public final void resetToGuestView() {
        // Puts the header back to its logged-out look; callers must have bound the views, which
        // refreshUserInfo checks before calling it.
        avatarImage.setImageResource(R.mipmap.user_default);
        vipIcon.setVisibility(View.GONE);
        idLayout.setVisibility(View.GONE);
        idLabel.setText("");
        userIdText.setVisibility(View.GONE);
        vipStatusText.setVisibility(View.GONE);
        loginHint.setVisibility(View.VISIBLE);
        if (userIdRow != null) {
            userIdRow.setVisibility(View.GONE);
        }
        renewHint.setVisibility(View.GONE);
    }

    public final void refreshUserInfo() {
        // Returns early when the activity is gone or finishing, the view is destroyed, or any
        // header view is not yet bound (before initViews), so lifecycle and event callers can call
        // it at any time.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null
                || idLabel == null || userIdText == null || vipStatusText == null || vipIcon == null || loginHint == null
                || avatarImage == null || idLayout == null || renewHint == null || userIdRow == null) {
            return;
        }
        // Refreshes the shared cache that onClick depends on.
        userInfo = SessionManager.getCurrentUser();
        Logger.log(Log.WARN, "#############", "updateInfo  222222222");
        if (userInfo == null || !userInfo.isValid()) {
            resetToGuestView();
            return;
        }
        Logger.log(Log.WARN, "#############", "updateInfo  3333333");
        String visitorId = (String) PreferenceUtils.getPreference(getActivity(), "guestid", "");
        boolean isLoggedIn = UserProfile.getInstance().isLoggedIn();
        // True when the profile has a weixin or telephone value. The binding hint shows when the
        // user is logged in or a visitor id is stored, and neither value is set. For example, a
        // visitor id with both values empty shows the hint.
        boolean hasVipLevelOrMember = !StringUtils.isEmpty(UserProfile.getInstance().weixin) || !StringUtils.isEmpty(UserProfile.getInstance().telephone);
        if ((isLoggedIn || !StringUtils.isEmpty(visitorId)) && !hasVipLevelOrMember) {
            renewHint.setVisibility(View.VISIBLE);
        } else {
            renewHint.setVisibility(View.GONE);
        }

        // A stored isBind of true with no telephone on the user clears all app data and falls back
        // to the guest header.
        boolean isBind = (boolean) PreferenceUtils.getPreference(getActivity(), "isBind", false);
        Logger.log(Log.WARN, "#############", "updateInfo  isBind==" + isBind);
        if (TextUtils.isEmpty(userInfo.getTelephone()) && isBind) {
            Logger.log(Log.WARN, "#############", "updateInfo  3333333334444444");
            clearAppData();
            resetToGuestView();
            return;
        }
        Logger.log(Log.WARN, "#############", "updateInfo  4444444");

        idLabel.setText("ID:");
        vipIcon.setVisibility(View.GONE);
        vipStatusText.setVisibility(View.VISIBLE);
        loginHint.setVisibility(View.GONE);
        idLayout.setVisibility(View.VISIBLE);
        userIdRow.setVisibility(View.VISIBLE);

        // An empty user id is shown as "----" rather than hiding the row.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserid())) {
            userIdText.setVisibility(View.VISIBLE);
            userIdText.setText(String.valueOf(userInfo.getUserid()));
        } else {
            userIdText.setVisibility(View.VISIBLE);
            userIdText.setText("----");
        }

        String photo = userInfo.getPhoto();
        // The literal string "null" counts as no photo. Glide is bound to the application context,
        // so the load is not tied to this fragment's lifecycle. The image is circle-cropped, with
        // the default avatar as placeholder and error image.
        if (!TextUtils.isEmpty(photo) && !"null".equals(photo)) {
            Glide.with(MyApplication.getInstance())
                    .load(photo)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.mipmap.user_default)
                    .apply(new RequestOptions().transform(new CircleCropTransform()))
                    .error(R.mipmap.user_default)
                    .into(avatarImage);
        } else {
            avatarImage.setImageResource(R.mipmap.user_default);
        }

        //网络请求会员的权益状态
        PowerServices powerServices = new PowerServices(ApiConfigHolder.ApiConfig.getBaseUrl());
        // A new rights request is sent on every refresh, with RightsCallback holding this
        // fragment.
        powerServices.getUserRight(new RightsCallback(this));

        // The expiry text appears only when the wallet's VIP status equals 1; any other value
        // shows the not-a-member text.
        int vipLevel = SessionManager.getCurrentWallet().getVipStatus();
        String vipEndTime = SessionManager.getCurrentWallet().getVipEndTime();
        String statusText = "您还没有开通会员";
        if (vipLevel == 1) {
            // Writes 0 under the expired-VIP key whenever status is 1.
            PermissionChecker.writePreference(MyApplication.getInstance(), "mp3ypzh_vip_has_expired", 0);
            if (StringUtils.isNotEmpty(vipEndTime)) {
                // Shows only the part before the first space. With status 1 but an empty end time,
                // statusText keeps its not-a-member default.
                String[] str = vipEndTime.split(" ");
                if (str.length > 0 && !TextUtils.isEmpty(str[0])) {
                    // 到期年份比当前年份晚 30 年及以上时显示为永久
                    boolean isPermanent = true;
                    // An end year 30 or more years past the current year shows as permanent: 30
                    // years ahead gives permanent, 29 years ahead shows the date part.
                    // Integer.parseInt throws NumberFormatException if the first four characters
                    // are not digits.
                    if (vipEndTime.length() > 4) {
                        String endYear = vipEndTime.substring(0, 4);
                        // Current year taken from the first four characters of the current time in
                        // seconds, formatted by AppState.formatDate.
                        String currentYear = AppState.formatDate(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm:ss").substring(0, 4);
                        if (Integer.parseInt(endYear) - Integer.parseInt(currentYear) < 30) {
                            isPermanent = false;
                        }
                    } else {
                        isPermanent = false;
                    }
                    statusText = isPermanent ? "到期时间：永久" : "到期时间：" + str[0];
                }
            }
            vipStatusText.setText(statusText);
        } else {
            vipStatusText.setText("您还没有开通会员");
        }
    }

    private static void clearAppData() {
        // getInstance is null-checked, so a missing manager means nothing is cleared.
        AppDataManager instance = AppDataManager.getInstance();
        if (null != instance) {
            instance.clearAllData();
        }
    }

    /**
     * Builds eight tiles, in order: recharge, points, bills, about, customer service, desktop,
     * feedback, settings. removeAllViews means repeated calls rebuild the grid instead of adding
     * duplicate tiles.
     */
    private void initMenuGrid() {
        if (menuGrid == null) {
            return;
        }
        menuGrid.removeAllViews();
        List<OptionItem> options = new ArrayList<>();
        options.add(new OptionItem(R.id.member_launch, R.mipmap.user_center_recharge_icon,
                "会员充值", "开通解锁VIP会员", this));
        options.add(new OptionItem(R.id.my_point, R.mipmap.icon_mine_service_jifen,
                "我的积分", "查看剩余积分", this));
        options.add(new OptionItem(R.id.consumption_records, R.mipmap.user_center_bill_icon,
                "消费记录", "充值记录", this));
        options.add(new OptionItem(R.id.version_code, R.mipmap.user_center_about_icon,
                "关于我们", "关于APP", this));
        options.add(new OptionItem(R.id.gzh_layout, R.mipmap.user_center_contact_icon,
                "联系客服", "在线客服联系", this));
        options.add(new OptionItem(R.id.art, R.mipmap.icon_mine_destek,
                "电脑端", "www.desktop-site.example", this));
        options.add(new OptionItem(R.id.user_hint, R.mipmap.user_center_feedback_icon,
                "投诉举报", "有问题，找我们", this));
        options.add(new OptionItem(R.id.set, R.mipmap.user_center_setting_icon,
                "账户设置", "个人账号设置", this));

        // The three margins are read once and reused for every tile.
        int itemMarginEnd = (int) getResources().getDimension(R.dimen.home_fragment2_dimen_4);
        int itemMarginStart = (int) getResources().getDimension(R.dimen.home_fragment2_dimen_3);
        int itemMarginBottom = (int) getResources().getDimension(R.dimen.home_fragment2_dimen_2);
        for (int i = 0; i < options.size(); i++) {
            OptionItem option = options.get(i);
            LinearLayout item = new LinearLayout(getContext());
            // Each tile's id is its option code, which is the id onClick switches on, so the tile
            // taps reach the matching case.
            item.setId(option.code);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setBackgroundResource(R.drawable.home_fragment2_drawable);//item背景色
            int padding = (int) getResources().getDimension(R.dimen.home_fragment2_dimen_5);
            int paddingStart = (int) getResources().getDimension(R.dimen.home_fragment2_dimen_6);
            item.setPadding(paddingStart, padding, padding, padding);

            LinearLayout textLayout = new LinearLayout(getContext());
            textLayout.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 lets the text column take the remaining space, which pushes
            // the icon to the right end.
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            );
            textLayout.setLayoutParams(textLayoutParams);

            TextView label = new TextView(getContext());// 首行文字
            label.setText(option.label);
            label.setTextColor(getResources().getColor(android.R.color.white));//item主标题色
            label.setTextSize(18f);
            label.getPaint().setFakeBoldText(true);

            TextView hint = new TextView(getContext());//次行文字
            hint.setText(option.hint);
            hint.setTextColor(getResources().getColor(R.color.home_fragment2_color));//item副标题色
            hint.setTextSize(14f);
            hint.setSingleLine(true);
            // A marquee scrolls only on a single-line, selected view, so all of these settings are
            // needed together; -1 repeats without end.
            hint.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
            hint.setMarqueeRepeatLimit(-1);//一直滚动
            hint.setHorizontallyScrolling(true);
            hint.setFocusable(true);
            hint.setFocusableInTouchMode(true);
            hint.setSelected(true);//需要调用setSelected(true)  才能滚动
            // Keeps taps on the hint text from being consumed, so they reach the tile's listener.
            hint.setClickable(false);
            hint.setLongClickable(false);

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            textParams.topMargin = (int) getResources().getDimension(R.dimen.home_fragment2_dimen_7);
            hint.setLayoutParams(textParams);

            textLayout.addView(label);
            textLayout.addView(hint);

            ImageView icon = new ImageView(getContext());//图标
            icon.setImageResource(option.iconRes);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            iconParams.leftMargin = (int) getResources().getDimension(R.dimen.home_fragment2_dimen);
            icon.setLayoutParams(iconParams);

            item.addView(textLayout);
            item.addView(icon);
            item.setOnClickListener(option.listener);

            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
            // Zero width with column weight 1 makes each tile take an equal share of its row.
            gridParams.width = 0;
            gridParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            gridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

            // Margins alternate by index: even tiles get an end margin and odd tiles a start
            // margin, which fits a two-column grid.
            if (i % 2 == 0) {
                gridParams.setMargins(0, 0, itemMarginEnd, itemMarginBottom);
            } else {
                gridParams.setMargins(itemMarginStart, 0, 0, itemMarginBottom);
            }
            item.setLayoutParams(gridParams);
            menuGrid.addView(item);
        }
    }

    public final void registerUserReceiver() {
        // With no context it returns without setting the flag, so the next onViewCreated or
        // onStart call tries again.
        if (receiverRegistered || getContext() == null) {
            return;
        }
        Context context = getContext();
        RxBus.get().register(this);
        IntentFilter filter = new IntentFilter();
        // The receiver listens for four actions: unregister, data update, login complete and user
        // info update.
        filter.addAction("mp3ypzh_user_unregister");
        filter.addAction("mp3ypzh_update_data");
        filter.addAction("mp3ypzh_login_complete");
        filter.addAction("mp3ypzh_user_info_update");
        NotificationChannelHelper.registerAppReceiver(context, userReceiver, filter);
        // The context is kept so unregisterUserReceiver unregisters from the same one.
        registeredContext = context;
        receiverRegistered = true;
    }
}
