/*
 * Edits a private note that arrives in the "privateNote" extra. Done posts the edited text on the
 * default EventBus as a String event and closes; Back closes without posting. The activity stays
 * registered on the bus from onCreate to onDestroy, so a MomentEditEvent also closes it.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.MomentEditEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentPrivateNoteActivity extends BaseActivity {
    @BindView(R.id.tv_moment_private_note)
    EditText mTvPrivate;

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_private_note;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A missing extra yields null, which the EditText shows as empty.
        mTvPrivate.setText(intent.getStringExtra("privateNote"));
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_done})
    public void onClick(View v){
        // Hides the keyboard before either branch so it does not stay open after finish.
        hideKeyboard();
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_done:
                // Posted as a String, so it reaches every registered subscriber for String events;
                // Back posts nothing, which discards the edits.
                EventBus.getDefault().post(new String(mTvPrivate.getText().toString()));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent mMomentEditEvent) {
        finish();
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(), mTvPrivate);
    }
}
