/*
 * Connects ReportFragment to its layout: the table, tab, toolbar, rating filter and help views, and
 * the clicks on the help overlays, toolbar buttons, tabs and rating filter.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.table.TableFixHeaders;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * The nine click views, in the same order as ids below, kept so that unbind can remove their
   * listeners.
   */
  private final View[] views = new View[9];

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;
    // These lookups throw if an id is missing or the view has another type.
    target.mTableFixHeaders = Utils.findRequiredViewAsType(source, R.id.report_table, "field 'mTableFixHeaders'", TableFixHeaders.class);
    target.mSkillTabBtn = Utils.findRequiredViewAsType(source, R.id.rb_skill_tab, "field 'mSkillTabBtn'", RadioButton.class);
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mRatingFilter = Utils.findRequiredViewAsType(source, R.id.tv_rating_filter, "field 'mRatingFilter'", TextView.class);
    target.mHelpSkillText = Utils.findRequiredViewAsType(source, R.id.tv_help_skill, "field 'mHelpSkillText'", TextView.class);
    target.mHelpAttemptText = Utils.findRequiredViewAsType(source, R.id.tv_help_attempt, "field 'mHelpAttemptText'", TextView.class);
    target.mHelpTip1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'mHelpTip1'", ImageView.class);
    target.mHelpTip2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'mHelpTip2'", ImageView.class);
    target.mHelpTip3 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_3, "field 'mHelpTip3'", ImageView.class);
    // The three help overlays are fields and are also the first three click views below.
    target.mHelpLayout1 = Utils.findRequiredViewAsType(source, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    target.mHelpLayout2 = Utils.findRequiredViewAsType(source, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    target.mHelpLayout3 = Utils.findRequiredViewAsType(source, R.id.help_layout3, "field 'mHelpLayout3'", RelativeLayout.class);
    // Position decides the handler: ids come in groups of three (help overlays, then toolbar
    // buttons, then the two tabs and the rating filter), so reordering or inserting an id changes
    // the method a view calls.
    int[] ids = {R.id.help_layout1, R.id.help_layout2, R.id.help_layout3, R.id.toolbar_home, R.id.toolbar_help,
        R.id.toolbar_refresh, R.id.rb_skill_tab, R.id.rb_topic_tab, R.id.tv_rating_filter};
    for (int i = 0; i < ids.length; i++) {
      // Integer division gives the group: i = 4 (toolbar_help) gives kind 1, and i = 8
      // (tv_rating_filter) gives kind 2.
      final int kind = i / 3;
      // Throws if the id is missing from source; the description string only appears in that
      // error.
      views[i] = Utils.findRequiredView(source, ids[i], "method");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // In group 2 the rating filter is picked out by id and sent to onClick; the two tabs are
          // cast to RadioButton, and castParam throws, naming onRadioButtonClick, if that cast
          // fails.
          if (kind == 0) target.onHelpClick(p0);
          else if (kind == 1) target.onToolbarClick(p0);
          else if (p0.getId() == R.id.tv_rating_filter) target.onClick(p0);
          else target.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // The field is cleared before the other steps, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTableFixHeaders = null;
    target.mSkillTabBtn = null;
    target.mToolbarClassName = null;
    target.mRatingFilter = null;
    target.mHelpSkillText = null;
    target.mHelpAttemptText = null;
    target.mHelpTip1 = null;
    target.mHelpTip2 = null;
    target.mHelpTip3 = null;
    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mHelpLayout3 = null;
    // The constructor's loop filled every entry, so all nine listeners are removed.
    for (View v : views) v.setOnClickListener(null);
  }
}
