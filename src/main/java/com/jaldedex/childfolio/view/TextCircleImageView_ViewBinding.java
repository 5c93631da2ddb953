/*
 * Wires the two child views of a TextCircleImageView into its fields and clears them again. The
 * constructor finds the head image and head text views by id under the source view and assigns
 * them. unbind nulls both fields and drops the target, so it can run only once.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;

public class TextCircleImageView_ViewBinding implements Unbinder {
  private TextCircleImageView target;

  @UiThread
  public TextCircleImageView_ViewBinding(TextCircleImageView target) {
    // Searches the target itself, for when the target is its own layout root.
    this(target, target);
  }

  @UiThread
  public TextCircleImageView_ViewBinding(TextCircleImageView target, View source) {
    this.target = target;

    target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.sdv_head_image, "field 'mDraweeView'", SimpleDraweeView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_head_text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextCircleImageView target = this.target;
    // A second unbind fails here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDraweeView = null;
    target.mTextView = null;
  }
}
