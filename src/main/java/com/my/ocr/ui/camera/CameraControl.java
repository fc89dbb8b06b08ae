package com.my.ocr.ui.camera;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared state of a camera control: whether a picture is being taken and whether hints are
 * held back.
 */
public abstract class CameraControl {

    public final AtomicBoolean takingPicture = new AtomicBoolean(false);

    public final AtomicBoolean hintSuppressed = new AtomicBoolean(false);

    /** While busy, preview frames are not analysed. */
    public abstract void setBusy(boolean busy);
}
