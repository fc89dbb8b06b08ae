package com.velbedor.duck.ui.main;

import androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import java.util.ArrayList;
import java.util.List;

public final class EngineModelsUpdater {
    public final RttActivity activity;

    public EngineModelsUpdater(RttActivity activity) {
        this.activity = activity;
    }

    /**
     * An empty list is ignored, so the shown models stay unchanged.
     */
    public final void updateEngineModels(List models) {
        if (models.isEmpty()) {
            return;
        }
        // The task gets its own copy, so later changes to the caller's list don't affect what the
        // UI thread reads.
        ArrayList modelsCopy = new ArrayList<>(models);
        u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 uiTask = new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, modelsCopy, 28);
        this.activity.runOnUiThread(uiTask);
    }
}
