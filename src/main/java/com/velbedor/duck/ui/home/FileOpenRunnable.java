/*
 * Opens a file after a delay: the dialog on the host activity is dismissed first, then the file's
 * absolute path goes to RttSegmentDetailsActivity.openDocument, so the document opens only after
 * the dialog is gone.
 */
package com.velbedor.duck.ui.home;

import java.io.File;

public final class FileOpenRunnable implements Runnable {
  // Kind of task; every kind runs the same way
  public final int type;
  public final cn.belnoro.android.u6614u5349_2 host;
  public final File file;

  public FileOpenRunnable(cn.belnoro.android.u6614u5349_2 host, File file, int type) {
    this.type = type;
    this.host = host;
    this.file = file;
  }

  @Override
  public void run() {
    ((RttSegmentDetailsActivity) this.host.蘺喼彣佭岠).dismissDialog();
    RttSegmentDetailsActivity.openDocument(((RttSegmentDetailsActivity) this.host.蘺喼彣佭岠), this.file.getAbsolutePath());
  }
}
