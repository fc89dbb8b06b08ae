package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.GalleryUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.RttActivity;

import app.session.SessionManager;

/**
 * The home banner's holder creator and item click handler.
 */
public final class HomeLambdas {

    /** Creates the banner pages: one image per drawable/mipmap id. */
    public static final class HolderCreator implements CBViewHolderCreator {
        public final int type;
        public final Object host;

        public HolderCreator(int type, Object host) {
            this.type = type;
            this.host = host;
        }

        @Override
        public Holder createHolder(View itemView) {
            return new BannerHolder(itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_preview;
        }
    }

    public static final class BannerHolder extends Holder<Integer> {
        public ImageView imageView;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            View image = itemView.findViewById(R.id.image);
            this.imageView = (ImageView) (image != null ? image : itemView);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(Integer resId) {
            this.imageView.setImageResource(resId);
        }
    }

    /**
     * Banner clicks: a missing or invalid user goes to login; page 1 opens the smart actions,
     * page 2 the real-time transcription; other pages do nothing.
     */
    public static final class ItemClickHandler implements OnItemClickListener {
        public final int type;
        public final HomeFragment fragment;

        public ItemClickHandler(int type, HomeFragment fragment) {
            this.type = type;
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(int position) {
            if (GalleryUtils.isFastClick()) {
                return;
            }
            if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
                VipQuotaUtils.startLoginActivity(fragment.getActivity());
            } else if (position == 1) {
                SmartActionActivity.start(fragment.getActivity(), 1);
            } else if (position == 2) {
                MobclickAgent.onEvent(fragment.getActivity(), "home_realtime_record", "首页banner");
                fragment.startActivity(new Intent(fragment.getActivity(), RttActivity.class));
            }
        }
    }
}
