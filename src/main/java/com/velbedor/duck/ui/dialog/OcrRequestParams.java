package com.velbedor.duck.ui.dialog;

import java.io.File;
import java.util.HashMap;

/** Parameters of one text-recognition request: text options and the files to upload, by name. */
public final class OcrRequestParams {
    /** Kind of request; 4 is general text recognition. */
    public final int kind;
    public final Object stringParams = new HashMap<String, String>();
    public final Object fileParams = new HashMap<String, File>();

    public OcrRequestParams(int kind) {
        this.kind = kind;
    }
}
