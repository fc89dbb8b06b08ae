/*
 * Shows text templates as two lists: a list of types and a list of samples for the selected type.
 * Both lists are filled first from what TextSamplesManager has cached, and the manager is then
 * asked again through load listeners. onCreate copies the cached types, picks the selected type
 * with selectTypeIndexById and shows that type's cached samples before requesting the types again.
 * loadSamples repeats the sample step for the current selectedTypeIndex and requests fresh
 * samples; bindData and showEmptyState replace the sample list wholesale. The types list, the
 * samples list and selectedTypeIndex are state that every step reads and rewrites.
 */
package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.widget.ListView;

import com.my.mylib.bizinterface.model.TextSamples;
import com.my.mylib.bizinterface.model.TextSamplesType;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.velbedor.duck.ui.tts.TextSamplesManager;
import com.umeng.analytics.MobclickAgent;

import app.task.RttDispatchTask;

public class TextTemplateActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    public ListView typeList;
    public ListView itemList;
    public TextTemplateAdapter2 typeAdapter;
    public TextTemplateAdapter sampleAdapter;

    public final java.util.ArrayList<TextSamplesType.ItemsBean> types = new java.util.ArrayList<>();
    public final java.util.ArrayList samples = new java.util.ArrayList<>();

    public int selectedTypeIndex;
    /**
     * Type id from the intent extra "template_type_id"; it may be null, and then
     * selectTypeIndexById keeps the current index after clamping it.
     */
    public String templateTypeId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_template);
        
        hideStatusBar(findViewById(R.id.topBarLayout));

        templateTypeId = getIntent().getStringExtra("template_type_id");

        findViewById(R.id.back).setOnClickListener(new ActivityClickListener(9, this));

        typeList = findViewById(R.id.typeList);
        itemList = findViewById(R.id.itemList);

        typeAdapter = new TextTemplateAdapter2(this);
        sampleAdapter = new TextTemplateAdapter(this);
        
        typeList.setAdapter(typeAdapter);
        itemList.setAdapter(sampleAdapter);
        typeList.setOnItemClickListener(new TextTemplateClickListener(this, 0));
        itemList.setOnItemClickListener(new TextTemplateClickListener(this, 1));

        types.clear();
        TextSamplesType cachedType = TextSamplesManager.instance().getCachedTextSamplesType(this);
        // Both the cached object and its item list may be null; either case leaves types empty.
        if (cachedType != null && cachedType.getItems() != null) {
            types.addAll(cachedType.getItems());
        }
        // Must run after types is filled, since it matches templateTypeId against the loaded ids.
        selectTypeIndexById();
        typeAdapter.notifyDataSetChanged();

        samples.clear();
        if (!types.isEmpty()) {
            // Clamps into 0..size-1 again so the get below cannot go out of range; with 3 types,
            // an index of 5 becomes 2.
            selectedTypeIndex = Math.max(0, Math.min(selectedTypeIndex, types.size() - 1));
            TextSamplesType.ItemsBean selectedType = types.get(selectedTypeIndex);
            TextSamples cachedSamples = TextSamplesManager.instance().getCachedTextSamplesByType(this, selectedType.getId());
            if (cachedSamples != null && cachedSamples.getItems() != null) {
                samples.addAll(cachedSamples.getItems());
            }
        }
        sampleAdapter.notifyDataSetChanged();

        // Cached data is already on screen, so the lists are not blank while the manager loads the
        // types again.
        TextSamplesManager.instance().getTextSamplesType(this, new TextSamplesLoadListener(this));

        MobclickAgent.onEvent(this, "page_visit", "文案模板");
    }

    /**
     * Example: types with ids a, b, c and templateTypeId "b" give index 1. An id not in the list
     * gives 0, and an empty list also gives 0.
     */
    public final void selectTypeIndexById() {
        if (types.isEmpty()) {
            selectedTypeIndex = 0;
            return;
        }
        if (templateTypeId == null) {
            selectedTypeIndex = Math.max(0, Math.min(selectedTypeIndex, types.size() - 1));
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            if (templateTypeId.equals(types.get(i).getId())) {
                selectedTypeIndex = i;
                return;
            }
        }
        selectedTypeIndex = 0;
    }

    public final void loadSamples() {
        samples.clear();
        if (types.isEmpty()) {
            sampleAdapter.notifyDataSetChanged();
            if (itemList != null) {
                itemList.post(new RttDispatchTask(10, this));
            }
            return;
        }

        // Same clamp as in onCreate, since types may have changed size since the index was chosen.
        selectedTypeIndex = Math.max(0, Math.min(selectedTypeIndex, types.size() - 1));
        TextSamplesType.ItemsBean type = types.get(selectedTypeIndex);
        // Shows the cached samples at once; the request at the end of the method then asks for
        // fresh ones for the same type id.
        TextSamples cachedSamples = TextSamplesManager.instance().getCachedTextSamplesByType(this, type.getId());
        if (cachedSamples != null && cachedSamples.getItems() != null) {
            samples.addAll(cachedSamples.getItems());
        }
        sampleAdapter.notifyDataSetChanged();
        if (itemList != null) {
            itemList.post(new RttDispatchTask(10, this));
        }
        TextSamplesManager.instance().getTextSamplesByType(this, type.getId(), new TextTemplateSamplesListener(this));
    }

    /** No samples could be loaded: the list is left empty. */
    public final void showEmptyState() {
        samples.clear();
        sampleAdapter.notifyDataSetChanged();
    }

    /** Shows the loaded samples of the selected type. */
    public final void bindData(TextSamples textSamples) {
        samples.clear();
        // A null argument or a null item list clears the list instead of throwing.
        if (textSamples != null && textSamples.getItems() != null) {
            samples.addAll(textSamples.getItems());
        }
        sampleAdapter.notifyDataSetChanged();
    }
}
