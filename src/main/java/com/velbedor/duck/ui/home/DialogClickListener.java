/*
 * Handles a click on a tag entry in a template-selection dialog. It keeps the fragment, both
 * layouts, both lists, the tag and the dialog it was built with, and passes them back to the
 * fragment. The fragment first rebuilds the tag row and then the template grid, and only then is
 * the click reported to the GravityEngine tracker.
 */
package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import java.util.List;

public final class DialogClickListener implements View.OnClickListener {
   public final AlertDialog dialog;
   public final LinearLayout tagLayout;
   public final String selectedTag;
   public final List tags;
   public final List templates;
   public final LinearLayout templateLayout;
   public final TemplateSelectFragment fragment;

   public DialogClickListener(TemplateSelectFragment fragment, LinearLayout tagLayout, List tags, String selectedTag, List templates, LinearLayout templateLayout, AlertDialog dialog) {
      this.fragment = fragment;
      this.tagLayout = tagLayout;
      this.tags = tags;
      this.selectedTag = selectedTag;
      this.templates = templates;
      this.templateLayout = templateLayout;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      int flag = TemplateSelectFragment.DEFAULT_STATE;
      TemplateSelectFragment owner = this.fragment;
      LinearLayout rowLayout = this.tagLayout;
      List tagList = this.tags;
      String tag = this.selectedTag;
      List templateList = this.templates;
      LinearLayout gridLayout = this.templateLayout;
      AlertDialog alertDialog = this.dialog;
      // The row and the grid get the same tag, template list, grid layout and dialog, so both are
      // rebuilt for this listener's tag.
      owner.populateTagRow(rowLayout, tagList, tag, templateList, gridLayout, alertDialog);
      owner.populateTemplateGrid(gridLayout, templateList, tag, alertDialog);
      GravityEngineAutoTrackHelper.trackViewOnClick(view);
   }
}
