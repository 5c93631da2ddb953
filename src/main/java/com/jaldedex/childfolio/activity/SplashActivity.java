/*
 * The launcher screen. On the first use it opens SwitchServiceActivity, where the server is
 * chosen (that screen clears the first_use flag); afterwards it shows the logo briefly and
 * LoginNavigationRunnable opens LoginActivity.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.util.SpHandler;

public class SplashActivity extends BaseActivity {

    private static final long SPLASH_DELAY = 1500L;
    private final Handler mHandler = new Handler();
    private LoginNavigationRunnable mNavigation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpHandler.getInstance(getContext()).getBoolean(SpHandler.first_use, true)) {
            startActivity(new Intent(getContext(), SwitchServiceActivity.class));
            finish();
        } else {
            mNavigation = new LoginNavigationRunnable(this);
            mHandler.postDelayed(mNavigation, SPLASH_DELAY);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mNavigation);
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }
}
