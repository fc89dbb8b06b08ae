package com.velbedor.duck.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.my.mylib.bizinterface.model.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentItemAdapterTest {

    private static Record record(String desc, int quantity) {
        Record record = new Record();
        record.setDesc(desc);
        record.setQuantity(quantity);
        record.setTimeformat("2024-01-02 10:00");
        return record;
    }

    private static RecordViewHolder bind(String title, Record record) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentItemAdapter adapter = new ContentItemAdapter(activity);
        adapter.title = title;
        List<Record> items = new ArrayList<>();
        items.add(record);
        adapter.items = items;
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);
        RecordViewHolder holder = (RecordViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void billRowsSignTheQuantityByListKind() {
        RecordViewHolder added = bind("add", record("急速版转写", 5));
        assertEquals("+5", added.quantityView.getText().toString());
        assertEquals("极速版转写", added.descView.getText().toString());
        assertEquals("2024-01-02 10:00", added.timeView.getText().toString());

        assertEquals("-3", bind("expend", record("导出", 3)).quantityView.getText().toString());
        assertEquals("0", bind("add", record("赠送", 0)).quantityView.getText().toString());
    }
}
