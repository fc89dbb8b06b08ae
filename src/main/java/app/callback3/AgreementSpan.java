/*
 * Opens one of four web pages in WebviewActivity, chosen by the type given at construction, or for
 * any other type shows a dialog with a member benefits comparison image. The dialog image is
 * loaded with Glide from the "getVipBenefitsUrl" config value when it is non-empty, and otherwise
 * comes from the bundled compare drawable. Every branch ends by reporting the click to the
 * tracking helper.
 */
package app.callback3;

import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.image.ImageLoader;
import app.session.AdConfigStore;
import app.util2.StringUtils;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;

/**
 * Click handler for the links shown in VipDescActivity; {@code type} selects
 * which page is opened, any other value shows the member benefits dialog.
 */
public final class AgreementSpan extends ClickableSpan {

    /**
     * Values 0 to 3 open a page and any other value, negative ones included, falls to the dialog
     * branch.
     */
    private final int type;
    private final VipDescActivity activity;

    public AgreementSpan(VipDescActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        switch (type) {
            case 0: { // 消费者权益保护法
                WebviewActivity.startWithScale(activity, "消费者权益保护法",
                        "https://www.samr.gov.cn/zfjcj/tzgg/art/2023/art_615af9ed6bcd4974bf853dd2e02bc663.html");
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                break;
            }
            case 1: { // 隐私政策
                // These four values are appended as query parameters in this order. Cases 2 and 3
                // build their addresses the same way on different paths.
                String app = "录音鸭";
                String c = "示例企业";
                String type1 = "ly";
                String abb = "示例";
                String lyPrivacy = "https://www.service.example/newapp/default/#/pages/privacy/ly/privacy?" +
                        "app=" + app +
                        "&c=" + c +
                        "&type=" + type1 +
                        "&abb=" + abb;
                WebviewActivity.startWithScale(activity, "隐私政策", lyPrivacy);
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                break;
            }
            case 2: { // 用户服务条款
                String app = "录音鸭";
                String c = "示例企业";
                String type1 = "ly";
                String abb = "示例";
                String userAgreement = "https://www.service.example/newapp/default/#/" + "?app=" + app +
                        "&c=" + c +
                        "&type=" + type1 +
                        "&abb=" + abb;
                WebviewActivity.startWithScale(activity, "用户服务条款", userAgreement);
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                break;
            }
            case 3: { // 订阅服务协议
                String productAgreement = "https://www.service.example/newapp/default/#/pages/autoCost/andord?" +
                        "app=" + "录音鸭" +
                        "&c=" + "示例企业" +
                        "&type=" + "ly" +
                        "&abb=" + "示例";
                WebviewActivity.startWithScale(activity, "订阅服务协议", productAgreement);
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                break;
            }
            default: { // 会员权益对比
                // The dialog is only built while the activity is not finishing, because showing a
                // dialog on a closing window can fail. The tracking call below still runs either
                // way.
                if (!activity.isFinishing()) {
                    ScrollView scrollView = new ScrollView(activity);
                    ImageView imageView = new ImageView(activity);
                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    // Converts 16 dp to pixels for the padding on all four sides. For example, a
                    // density of 2.0 gives 32 px and 2.75 gives 44 px. Despite its name, the value
                    // holds pixels.
                    int density = (int) (16 * dm.density);
                    scrollView.setPadding(
                            density,
                            density,
                            density,
                            density
                    );
                    // With adjustViewBounds, FIT_CENTER and a WRAP_CONTENT height, the image keeps
                    // its aspect ratio at full width, so a tall image scrolls inside the
                    // ScrollView.
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The cast assumes the config map stores this key as a String. A missing key
                    // gives null, which the next check treats as empty.
                    String getVipBenefitsUrl = (String) AdConfigStore.getInstance().configMap.get("getVipBenefitsUrl");
                    // The inner check turns null into "". The outer check is then true for both
                    // null and an empty string, and either one selects the bundled drawable.
                    if (StringUtils.isEmpty(StringUtils.isEmpty(getVipBenefitsUrl) ? "" : getVipBenefitsUrl)) {
                        imageView.setImageResource(R.drawable.compare);
                    } else {
                        // Reads the key a second time. It yields the value just checked unless the
                        // map changes in between.
                        String benefitsUrl = (String) AdConfigStore.getInstance().configMap.get("getVipBenefitsUrl");
                        com.bumptech.glide.Glide.with(activity)
                                .load(StringUtils.isEmpty(benefitsUrl) ? "" : benefitsUrl)
                                .into(imageView);
                    }
                    scrollView.addView(imageView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    ));
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("会员权益对比")
                            .setView(scrollView)
                            .setPositiveButton("知道了", null)
                            .create();
                    // The window size is set after show(), since the dialog applies its default
                    // window layout when shown and that could replace a size set earlier.
                    dialog.show();
                    if (dialog.getWindow() != null) {
                        // 92% of the screen width, truncated. For example, 1080 px gives 993 px
                        // (993.6).
                        int width = (int) (dm.widthPixels * 0.92f);
                        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                break;
            }
        }
    }
}
