/*
 * Builds the home screen: three buttons, an auto-turning image banner and a two-column feature
 * grid sized to its content, then calls loadData. onCreateView configures the banner by writing
 * ConvenientBanner's fields directly and recomputing its loop state. onClick checks for a valid
 * session user before it routes by view id, and every path reports the click to the tracker once.
 * onPause and onResume stop and restart banner turning to match the fragment's visibility.
 */
package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.helper.CBLoopScaleHelper;
import app.ai.model.VisitorLoginManager;
import app.session.SessionManager;
import base.BaseFragment;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.GalleryUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.ResultListener;
import com.velbedor.duck.ui.adapter.TrackInfo;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.uploadaudio.UploadAudioActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment {
   public static final int INIT_FLAG;
   public ConvenientBanner banner;
   public RecyclerView featureList;
   public ResultListener featureAdapter;
   /**
    * The order here is the order the banner shows. The size decides whether the banner loops and
    * whether onResume restarts turning.
    */
   public final List bannerImages = Arrays.asList(R.mipmap.home_banner_duck, R.mipmap.home_banner_duck2, R.mipmap.home_banner_duck3);

   static {
      INIT_FLAG = 0;
   }

   public final void onLazyInit() {
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      // The container supplies layout params, but the view is not attached here because the
      // fragment host adds it.
      this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
      // Each button gets its own listener; only the integer argument differs (0, 1, 2).
      this.rootView.findViewById(R.id.btn_live).setOnClickListener(new HomeClickListener(this, 0));
      this.rootView.findViewById(R.id.btn_audio_file).setOnClickListener(new HomeClickListener(this, 1));
      this.rootView.findViewById(R.id.btn_smart).setOnClickListener(new HomeClickListener(this, 2));
      this.banner = (ConvenientBanner) this.rootView.findViewById(R.id.banner);
      this.featureList = (RecyclerView) this.rootView.findViewById(R.id.rv_features);
      ConvenientBanner convenientBanner = this.banner;
      // The banner is set up only if the inflated layout contains it.
      if (convenientBanner != null) {
         HomeLambdas.HolderCreator holderCreator = new HomeLambdas.HolderCreator(21, this);
         List list = this.bannerImages;
         convenientBanner.mDatas = list;
         // The adapter takes the canLoop value current at this point; it is corrected again below
         // once the data size is known.
         CBPageAdapter bannerAdapter = convenientBanner.pageAdapter = new CBPageAdapter(holderCreator, list, convenientBanner.canLoop);
         convenientBanner.viewPager.setAdapter(bannerAdapter);
         int[] indicatorIds = convenientBanner.page_indicatorId;
         if (indicatorIds != null) {
            convenientBanner.setPageIndicator(indicatorIds);
         }
         // With looping on, the start position is one full data set in, which is 3 for three
         // images; without looping it is 0.
         convenientBanner.cbLoopScaleHelper.firstItemPos = convenientBanner.canLoop ? convenientBanner.mDatas.size() : 0;
         CBLoopScaleHelper scaleHelper = convenientBanner.cbLoopScaleHelper;
         CBLoopViewPager cBLoopViewPager = convenientBanner.viewPager;
         // Without a view pager the scale helper is left unattached.
         if (cBLoopViewPager == null) {
            scaleHelper.getClass();
         } else {
            // The helper follows the pager's scrolling and its first global layout, and its
            // SnapHelper settles scrolling on a single page.
            scaleHelper.recyclerView = cBLoopViewPager;
            cBLoopViewPager.addOnScrollListener(new LoopScale.ScrollListener(scaleHelper, cBLoopViewPager));
            scaleHelper.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LoopScale.LayoutListener(0, scaleHelper));
            scaleHelper.snapHelper.attachToRecyclerView(cBLoopViewPager);
         }
         // Replaces any indicator drawables configured earlier.
         convenientBanner.setPageIndicator(new int[]{R.drawable.home_fragment_drawable_2, R.drawable.home_fragment_drawable});
         ConvenientBanner.PageIndicatorAlign indicatorAlign = ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL;
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convenientBanner.loPageTurningPoint.getLayoutParams();
         // The verbs are RelativeLayout ALIGN_PARENT_LEFT (9), ALIGN_PARENT_RIGHT (11) and
         // CENTER_HORIZONTAL (14). A value of -1 sets a rule and 0 clears it. With
         // CENTER_HORIZONTAL chosen, left and right are cleared and center is set.
         layoutParams.addRule(9, indicatorAlign == ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT ? -1 : 0);
         layoutParams.addRule(11, indicatorAlign == ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT ? -1 : 0);
         layoutParams.addRule(14, -1);
         convenientBanner.loPageTurningPoint.setLayoutParams(layoutParams);
         // Looping needs more than one image, so three images give true. The banner and its
         // adapter must hold the same flag, and the adapter is then notified so it recounts its
         // pages.
         boolean z = list.size() > 1;
         convenientBanner.canLoop = z;
         convenientBanner.pageAdapter.canLoop = z;
         convenientBanner.viewPager.getAdapter().notifyDataSetChanged();
         int[] currentIndicatorIds = convenientBanner.page_indicatorId;
         if (currentIndicatorIds != null) {
            convenientBanner.setPageIndicator(currentIndicatorIds);
         }
         // Jumps without animation to the same start position computed for firstItemPos.
         convenientBanner.cbLoopScaleHelper.setCurrentItem(convenientBanner.canLoop ? convenientBanner.mDatas.size() : 0, false);
         HomeLambdas.ItemClickHandler itemClickHandler = new HomeLambdas.ItemClickHandler(18, this);
         convenientBanner.pageAdapter.onItemClickListener = itemClickHandler;
         // Pages switch every 3000 ms until onPause stops them.
         convenientBanner.startTurning(3000L);
      }
      RecyclerView recyclerView = this.featureList;
      if (recyclerView != null) {
         // Twelve entries, each built from an id, two text strings and an icon. The ids run 1,
         // then 3 to 12, then 999.
         ArrayList arrayList = new ArrayList();
         arrayList.add(new TrackInfo(1, "\u5f55\u97f3\u673a", "\u9ad8\u6e05\u539f\u58f0\u65e0\u635f\u5f55\u5236", R.mipmap.tool_audio_record_text));
         arrayList.add(new TrackInfo(3, "\u6587\u5b57\u8f6c\u8bed\u97f3", "\u8f93\u5165\u6587\u5b57\u4e00\u952e\u914d\u97f3", R.mipmap.tool_audio_text_to_speech));
         arrayList.add(new TrackInfo(4, "\u5f85\u529e\u4e8b\u9879", "\u4e8b\u9879\u8bb0\u5f55\u4e00\u76ee\u4e86\u7136", R.mipmap.tool_to_do));
         arrayList.add(new TrackInfo(5, "AI\u6da6\u8272", "\u667a\u80fd\u4f18\u5316\u4e00\u952e\u6da6\u8272", R.mipmap.tool_text_polish));
         arrayList.add(new TrackInfo(6, "\u97f3\u9891\u8f6c\u683c\u5f0f", "\u591a\u79cd\u683c\u5f0f\u7cbe\u51c6\u8f6c\u6362", R.mipmap.tool_audio_format));
         arrayList.add(new TrackInfo(7, "\u97f3\u9891\u526a\u8f91", "\u968f\u5fc3\u526a\u8f91\u9ad8\u6548\u521b\u4f5c", R.mipmap.tool_audio_cut));
         arrayList.add(new TrackInfo(8, "\u4eba\u58f0\u5206\u79bb", "\u4eba\u58f0\u63d0\u53d6\u4e00\u952e\u62c6\u5206", R.mipmap.tool_audio_voice_separation));
         arrayList.add(new TrackInfo(9, "\u6587\u6848\u63d0\u53d6", "\u63d0\u53d6\u89c6\u9891\u94fe\u63a5\u6587\u6848", R.mipmap.tool_text_extract));
         arrayList.add(new TrackInfo(10, "\u8bed\u97f3\u7ffb\u8bd1", "\u8bed\u97f3\u4e92\u8bd1\u6c9f\u901a\u65e0\u963b", R.mipmap.tool_audio_voice_translate));
         arrayList.add(new TrackInfo(11, "\u52a0\u80cc\u666f\u97f3", "\u4e00\u952e\u6dfb\u52a0\u9002\u914d\u97f3\u8272", R.mipmap.tool_audio_add_bg_music));
         arrayList.add(new TrackInfo(12, "\u97f3\u9891\u5408\u5e76", "\u6dfb\u52a0\u97f3\u9891\u591a\u6bb5\u5408\u5e76", R.mipmap.tool_audio_merge));
         arrayList.add(new TrackInfo(999, "AI\u95ee\u7b54", "\u667a\u80fd\u95ee\u7b54\u79d2\u901f\u54cd\u5e94", R.mipmap.icon_home_aiwd));
         this.featureAdapter = new ResultListener();
         // The adapter's own list is cleared and refilled in place, then the adapter is notified.
         List list2 = this.featureAdapter.items;
         list2.clear();
         list2.addAll(arrayList);
         this.featureAdapter.notifyDataSetChanged();
         this.featureAdapter.listener = new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(3, this);
         this.featureList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
         this.featureList.setAdapter(this.featureAdapter);
         // Nested scrolling is off and OVER_SCROLL_NEVER (2) is set, so the grid does not scroll
         // on its own inside the page.
         this.featureList.setNestedScrollingEnabled(false);
         this.featureList.setOverScrollMode(2);
         int size = arrayList.size();
         RecyclerView recyclerView2 = this.featureList;
         if (recyclerView2 != null) {
            // two columns, 88dp per row
            int ceil = (int) ((int) Math.ceil(size * 1.0F / 2.0F) * 88 * getResources().getDisplayMetrics().density + 0.5F);
            ViewGroup.LayoutParams layoutParams2 = recyclerView2.getLayoutParams();
            layoutParams2.height = ceil;
            recyclerView2.setLayoutParams(layoutParams2);
         }
      }
      // Runs after both the banner and the grid exist.
      loadData();
      return this.rootView;
   }

   public final void onClick(View view) {
      // Without a valid session user, every button opens the login screen instead.
      if (SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().isValid()) {
         switch (view.getId()) {
            case R.id.btn_audio_file:
               // The audio upload screen opens only if the login check passes and
               // bindVisitorIfNeeded returns false; a true result ends the click there.
               if (VipQuotaUtils.checkLoginOrPrompt(getActivity())) {
                  if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(getActivity())) {
                     GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                     return;
                  } else {
                     Activity activity = getActivity();
                     int flag = UploadAudioActivity.INIT_FLAG;
                     activity.startActivity(new Intent(activity, UploadAudioActivity.class));
                     break;
                  }
               } else {
                  GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                  return;
               }
            case R.id.btn_live:
               // When GalleryUtils.isFastClick reports true, the click is tracked but nothing
               // opens.
               if (GalleryUtils.isFastClick()) {
                  GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                  return;
               }
               // Logs an Umeng event with a label before opening the screen.
               MobclickAgent.onEvent(getActivity(), "home_realtime_record", "\u9996\u9875\u5361\u7247");
               startActivity(new Intent(getActivity(), RttActivity.class));
               break;
            case R.id.btn_smart:
               if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
                  VipQuotaUtils.startLoginActivity(getActivity());
                  GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                  return;
               }
               SmartActionActivity.start(getActivity(), 1);
               break;
            default:
               break;
         }
      } else {
         VipQuotaUtils.startLoginActivity(getActivity());
         GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
         return;
      }
      // Reached by every break and by the default case; each early return above tracks the click
      // itself, so tracking happens exactly once.
      GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
   }

   @Override
   public final void onPause() {
      ConvenientBanner convenientBanner = this.banner;
      if (convenientBanner != null) {
         // Clears the turning flag and removes the pending switch task, so no page change runs
         // while the fragment is paused.
         convenientBanner.turning = false;
         convenientBanner.removeCallbacks(convenientBanner.adSwitchTask);
      }
      super.onPause();
   }

   @Override // androidx.fragment.app.Fragment
   public void onResume() {
      super.onResume();
      // Restarts turning only under the same more-than-one-image rule that enables looping.
      if (this.banner != null && this.bannerImages.size() > 1) {
         this.banner.startTurning(3000L);
      }
   }
}
