/*
 * Shows a bottom-anchored, full-width dialog with two option tabs, a title, a subtitle and a
 * language list. onCreate binds the views, sizes the window and wires the listeners, then calls
 * refresh. Callers set the public state fields (chinese flag, saved indexes, texts, adapters) and
 * call refresh to push them into the views. A static table maps short language codes to English
 * display names.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.widget.TextView;

import com.velbedor.duck.ui.adapter.RecordCallback;

import com.dmcbig.mediapicker.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;

import java.util.HashMap;

public final class LanguageDialog extends Dialog {

    /**
     * A raw HashMap filled once by the static block and shared by every instance. Some languages
     * have two codes (jp and ja, kor and ko), so a lookup by either code returns the same name.
     */
    public static final HashMap LANGUAGE_NAMES = new HashMap();

    /**
     * Kept so onCreate can measure the screen width for the window.
     */
    public final Context context;

    static {
        LANGUAGE_NAMES.put("zh", "Chinese");
        LANGUAGE_NAMES.put("cht", "Traditional Chinese");
        LANGUAGE_NAMES.put("en", "English");
        LANGUAGE_NAMES.put("jp", "Japanese");
        LANGUAGE_NAMES.put("ja", "Japanese");
        LANGUAGE_NAMES.put("kor", "Korean");
        LANGUAGE_NAMES.put("ko", "Korean");
        LANGUAGE_NAMES.put("fr", "French");
        LANGUAGE_NAMES.put("de", "German");
        LANGUAGE_NAMES.put("es", "Spanish");
        LANGUAGE_NAMES.put("ru", "Russian");
        LANGUAGE_NAMES.put("th", "Thai");
        LANGUAGE_NAMES.put("vi", "Vietnamese");
        LANGUAGE_NAMES.put("pt", "Portuguese");
        LANGUAGE_NAMES.put("it", "Italian");
        LANGUAGE_NAMES.put("ar", "Arabic");
        LANGUAGE_NAMES.put("id", "Indonesian");
        LANGUAGE_NAMES.put("ms", "Malay");
        LANGUAGE_NAMES.put("hi", "Hindi");
        LANGUAGE_NAMES.put("tr", "Turkish");
    }
    public LanguageDialog(Context context) {
        super(context, R.style.base_dialog);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_language_dialog);
        leftOption = (LinearLayout) findViewById(R.id.ll_left_option);
        titleView = (TextView) findViewById(R.id.tv_title_option);
        rightOption = (LinearLayout) findViewById(R.id.ll_right_option);
        subtitleView = (TextView) findViewById(R.id.tv_title_language);
        listView = (ListView) findViewById(R.id.lv_language);
        closeButton = (ImageView) findViewById(R.id.btn_language_close);

        // The window is screen-wide, wraps its content height and sits at the bottom edge. Its
        // transparent background means only the layout's own drawables are visible.
        Window window = getWindow();
        window.setLayout(DimenUtils.getScreenWidth(context),ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // All three controls share one listener class and are told apart by index: 0 for the left
        // option, 1 for the right option, 2 for the close button.
        leftOption.setOnClickListener(new ToggleFlagClickListener(this,0));
        rightOption.setOnClickListener(new ToggleFlagClickListener(this,1));
        listView.setOnItemClickListener(new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2( 4, this  ));
        closeButton.setOnClickListener(new ToggleFlagClickListener(this,2));

        // Runs last, because refresh returns early until leftOption is bound. Any state set before
        // onCreate only reaches the views here.
        refresh();
    }

    public ImageView closeButton;
    public TextView subtitleView;
    public TextView titleView;
    public ListView listView;
    public LinearLayout leftOption;
    public LinearLayout rightOption;

    /**
     * These adapters and the fields below are written from outside and only take effect on the
     * next refresh call.
     */
    public MultiTypeListAdapter cnAdapter;
    public MultiTypeListAdapter enAdapter;

    public RecordCallback languageItem;
    public RecordCallback otherItem;
    /**
     * True gives the left option the "in" background and the right the "out" one; false swaps
     * them.
     */
    public boolean chinese = true;

    public int chineseIndex = 0;
    public int englishIndex = 0;
    public String titleText = "";
    public String subtitleText = "";


    public final void refresh(){
        // leftOption stays null until onCreate binds the views, so a refresh called earlier is
        // ignored instead of throwing.
        if(null==leftOption) return;
        leftOption.setBackgroundResource(chinese ? R.drawable.bg_language_in_cn : R.drawable.bg_language_out_cn);
        rightOption.setBackgroundResource(chinese ? R.drawable.bg_language_out_cn : R.drawable.bg_language_in_cn);

        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        // When chinese is true, enAdapter is shown with chineseIndex selected; otherwise cnAdapter
        // is shown with englishIndex. A null adapter leaves the list untouched.
        MultiTypeListAdapter adapter = chinese ? enAdapter : cnAdapter;
        if (adapter != null) {
            // The adapter is only set when it differs from the current one, so repeated refreshes
            // do not rebind the list.
            if (listView.getAdapter() != adapter) listView.setAdapter(adapter);
            adapter.setSelectedPosition(chinese ? chineseIndex : englishIndex);
        }
    }



}
