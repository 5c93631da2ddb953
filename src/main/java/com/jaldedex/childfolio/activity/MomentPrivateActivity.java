/*
 * Shows a moment's private text, passed in the "private" intent extra, in an EditText and closes
 * when the toolbar back button is pressed.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

public class MomentPrivateActivity extends BaseActivity {

    @BindView(R.id.tv_moment_private)
    EditText mTvPrivate;

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_private;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because mTvPrivate must already be bound at that point; the
        // raw extra passes through StringUtils.decodeEmojiString before it is displayed.
        String privateWord = getIntent().getStringExtra("private");
        privateWord = StringUtils.decodeEmojiString(privateWord);
        mTvPrivate.setText(privateWord);
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View v){
        // Only toolbar_back is bound to this method, so the single case covers every click.
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
}
