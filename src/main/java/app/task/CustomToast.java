/*
 * Platform Toast that also satisfies ToastDisplay; once it is given a custom view, setText writes
 * to the TextView found inside that view instead of the base implementation.
 */
package app.task;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import contract.ToastDisplay;

@SuppressWarnings("deprecation")
public class CustomToast extends Toast implements ToastDisplay {

    public TextView textView;

    public CustomToast(Application application) {
        super(application);
    }

    @Override public final void setText(CharSequence s) {
        // With no located TextView, the text falls through to the base Toast.
        if (null == textView) {
            super.setText(s);
            return;
        }
        textView.setText(s);
    }

    @Override
    public final void setView(View v) {
        super.setView(v);
        if (null == v) {
            textView = null;
            return;
        }
        // 在 v 中查找显示文字的 TextView
        textView = org.apache.poi.hssf.usermodel.AppHelpers.findTextView(v);
    }
}
