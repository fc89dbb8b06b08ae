package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.VocalListAdapter;

import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextWordActivity_ViewBinding implements Unbinder {
  public View viewTxtLv;

  public View viewNextTv;

  public View viewBackLayout;

  @UiThread
  public TextWordActivity_ViewBinding(final TextWordActivity target, View source) {
    View view;
    target.titleView = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // The list reports item clicks rather than view clicks, so it gets an item listener instead of
    // a DebouncingOnClickListener.
    view = Utils.findRequiredView(source, R.id.txt_lv, "field 'mTxtLv' and method 'OnItemsClick'");
    target.fileList = Utils.castView(view, R.id.txt_lv, "field 'mTxtLv'", ListView.class);
    viewTxtLv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remember the chosen item and highlight it in the list
        List<Mp3Info> list = target.getDisplayedFiles();
        // A click with no list, or with a position outside it, is ignored and the previous
        // selection stays. Position indexes getDisplayedFiles(), so that list must line up with the
        // adapter's rows.
        if (list != null && position >= 0 && position < list.size()) {
          target.selectedPath = list.get(position).path;
          // fileAdapter is used without a null check, so it must be set before an in-range item can
          // be clicked.
          VocalListAdapter adapter = target.fileAdapter;
          adapter.selectedPosition = position;
          adapter.notifyDataSetChanged();
        }
      }
    });
    // Next and back both go to onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onClick'");
    target.confirmButton = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", TextView.class);
    viewNextTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.searchInput = Utils.castView(Utils.findRequiredView(source, R.id.input_et, "field 'mInputEt'"), R.id.input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  public void unbind() {}
}
