/*
 * Shows the membership service terms as one block of text in tv_content. Five bracketed document
 * titles in that text are made bold and coloured, and each is bound to one of the AgreementSpan
 * fields. onCreate builds the whole screen in one pass: layout, status bar, title and an analytics
 * page-visit event first, then the styled text, then the back button handler. Nothing on the
 * screen is rebuilt after creation.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import app.callback3.AgreementSpan;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class VipDescActivity extends BaseActivity {

    public static final int RESERVED = 0;

    public TextView agreementText;
    
    /**
     * The five spans are created when the fields initialise, each with this activity and an index
     * from 0 to 4. onCreate attaches each span to the title matching its field name, so the index
     * order differs from the order in which the titles appear in the text.
     */
    public final AgreementSpan consumerLawSpan = new AgreementSpan(this, 0);
    public final AgreementSpan privacySpan = new AgreementSpan(this, 1);
    public final AgreementSpan userAgreementSpan = new AgreementSpan(this, 2);
    public final AgreementSpan subscriptionSpan = new AgreementSpan(this, 3);
    public final AgreementSpan comparisonSpan = new AgreementSpan(this, 4);

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_desc_layout);
        hideStatusBar(findViewById(R.id.navi_layout));
        setTitle("会员服务协议");
        agreementText = findViewById(R.id.tv_content);

        //页面访问统计（会员服务协议）
        MobclickAgent.onEvent(this,"page_visit","会员服务协议");

        //构建打底文本内容
        String data = new String("1、开通会员后不支持退款，建议试用满意后再购买;如有疑问请查看《消费者权益保护法》第二十五条：经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外: (一)消费者定作的; (二)鲜活易腐的; (三)在线下载或者消费者拆封的音像制品、计算机软件等数字化商品; (四)交付的报纸、期刊。\n" +
                "\n" +
                "2、开通特权则默认您已同意《用户协议》、《隐私协议》、《订阅服务协议》。如有其他疑问，请联系客服。\n" +
                "\n" +
                "3、若开通特权后10分钟内标识仍然没有点亮，请个人中心界面点击刷新会员,或者联系客服。\n" +
                "\n" +
                "4、会员未到期续费时，续费会员时长将在原会员到期时长基础上叠加。\n" +
                "\n" +
                "5、特权时长中，1个月=30天。\n" +
                "\n" +
                "6、若您对会员功能权益得了解不够清晰，您可以选择查看《会员权益对比》。\n" +
                "\n" +
                "7、如有其他疑问，请联系客服。\n");
        // The builder starts with the same characters as data, so offsets found with data.indexOf
        // below are valid positions in the builder.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(data);

        
        // indexOf returns only the first match, and -1 if the title were absent, which would give
        // setSpan a negative start and make it fail; each title appears once in data. 《消费者权益保护法》
        // is 10 characters long, so end is start plus 10 and the exclusive end falls just after 》.
        int start = data.indexOf("《消费者权益保护法》");
        int end = start + "《消费者权益保护法》".length();
        // The bold style, the AgreementSpan and the colour all cover the same start-to-end range.
        // EXCLUSIVE_EXCLUSIVE keeps them from growing over text inserted at either edge.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(consumerLawSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7D92FA")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 《用户协议》 is 6 characters, so end is start plus 6. This title is second in the text, but it
        // gets userAgreementSpan, whose index is 2.
        start = data.indexOf("《用户协议》");
        end = start +"《用户协议》".length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(userAgreementSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7D92FA")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 《隐私协议》 comes third in the text and gets privacySpan, whose index is 1.
        start = data.indexOf("《隐私协议》");
        end = start +"《隐私协议》".length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7D92FA")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        start = data.indexOf("《订阅服务协议》");
        end = start +"《订阅服务协议》".length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(subscriptionSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7D92FA")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Unlike the other four titles, this comparison title is coloured with #5490FF instead of
        // #7D92FA.
        start = data.indexOf("《会员权益对比》");
        end = start +"《会员权益对比》".length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(comparisonSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //开始构造
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so tapping a title leaves no coloured
        // selection box behind.
        agreementText.setHighlightColor(0);
        agreementText.setText(spannableString);
        findViewById(R.id.back_button).setOnClickListener(new ActivityClickListener(15,this));
    }
}
