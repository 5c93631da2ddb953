/*
 * Fills and clears the four view fields of ObserverClassDetailView. The constructor looks up each
 * id in the source view and fails if the id is missing or has the wrong type. unbind sets the
 * fields back to null.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ObserverClassDetailView_ViewBinding implements Unbinder {
	private ObserverClassDetailView target;

	@UiThread
	public ObserverClassDetailView_ViewBinding(ObserverClassDetailView target) {
		// Uses the target itself as the search root, as ButterKnife.bind(view) does in the view's
		// constructor.
		this(target, target);
	}

	@UiThread
	public ObserverClassDetailView_ViewBinding(ObserverClassDetailView target,
	                                           View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_observer_class, "field 'mRecyclerView'", RecyclerView.class);
		target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mSelectLayout'", RelativeLayout.class);
		target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
		target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelect'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ObserverClassDetailView target = this.target;
		// Clearing target before the fields makes unbind work only once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mSelectLayout = null;
		target.mTvSelect = null;
		target.mIvSelect = null;
	}
}
