/*
 * Connects a ChildRegisterActivity to its layout. The constructor finds the title, the three text
 * inputs and the register button, and stores them in the activity's fields. It also attaches
 * debounced click listeners to three views, and each one forwards to the activity's btnOnclick.
 * The one-argument constructor searches from the window's decor view. unbind may run once: it
 * nulls those fields and detaches the listeners, and a second call throws.
 */
package com.jaldedex.childfolio.activity.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildRegisterActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value is what marks the bindings as already released.
	 */
	private ChildRegisterActivity target;

	/**
	 * These three views are kept only so unbind can remove the click listeners set on them.
	 */
	private View view2131296342;
	private View view2131296593;
	private View view2131296621;

	@UiThread
	public ChildRegisterActivity_ViewBinding(ChildRegisterActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChildRegisterActivity_ViewBinding(final ChildRegisterActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is missing or the view has the wrong type, so a layout
		// change fails at bind time rather than later.
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_title, "field 'mTitle'", TextView.class);
		target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_sign_up_email, "field 'mEmail'", EditText.class);
		target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_sign_up_pwd, "field 'mPwd'", EditText.class);
		target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_sign_up_confirm_pwd, "field 'mConfirmPwd'", EditText.class);
		// The button is found once as a plain View so the same reference serves both as the typed
		// field and as the click target.
		view = Utils.findRequiredView(source, R.id.btn_student_register, "field 'mRegisterBtn' and method 'btnOnclick'");
		target.mRegisterBtn = Utils.castView(view, R.id.btn_student_register, "field 'mRegisterBtn'", Button.class);
		view2131296342 = view;
		// Every listener calls the same btnOnclick with the clicked view, so the handler receives
		// which of the three views was tapped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnOnclick(v);
			}
		});
		// The background layout and the back control get listeners only; no activity field holds
		// them.
		view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'btnOnclick'");
		view2131296593 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnOnclick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'btnOnclick'");
		view2131296621 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.btnOnclick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ChildRegisterActivity target = this.target;
		// Reading target into a local first lets the field be nulled before the cleanup, and a
		// repeated unbind fails here instead of dereferencing null views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitle = null;
		target.mEmail = null;
		target.mPwd = null;
		target.mConfirmPwd = null;
		target.mRegisterBtn = null;

		// Listeners are detached so the views no longer keep the anonymous classes, and through
		// them the activity, reachable after unbinding.
		view2131296342.setOnClickListener(null);
		view2131296342 = null;
		view2131296593.setOnClickListener(null);
		view2131296593 = null;
		view2131296621.setOnClickListener(null);
		view2131296621 = null;
	}
}
