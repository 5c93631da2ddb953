/*
 * Shows the name and description of the Framework passed as the "framework" intent extra, with a
 * back button that finishes the activity.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.pojo.Framework;

public class FrameWorkDescriptionActivity extends BaseActivity {
    @BindView(R.id.toolbar_name)
    TextView mTitle;
    @BindView(R.id.tv_framework_destription)
    TextView mDes;
    private Framework framework;

    @OnClick({R.id.toolbar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read and shown right after super.onCreate and relies on mTitle and mDes
        // being bound by then. A missing extra leaves framework null.
        framework = (Framework) getIntent().getSerializableExtra("framework");
        mTitle.setText(framework.frameworkName);
        mDes.setText(framework.frameworkDescription);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_framework_description;
    }
}
