/*
 * Runnable holding one SplashActivity; run starts LoginActivity using it as the Context, then
 * finishes that same SplashActivity.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;

/**
 * Opens the login screen and closes the splash screen.
 */
class LoginNavigationRunnable implements Runnable {
    final SplashActivity activity;

    LoginNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
