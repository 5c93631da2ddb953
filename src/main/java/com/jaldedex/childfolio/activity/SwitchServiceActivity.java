/*
 * Lets the user choose the China or international server, then moves on to login. Either button
 * stores the choice in the static CFConstant flag and in preferences, and marks the first use as
 * done. It then sets the app language from the device locale and finishes after starting
 * LoginActivity.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.Locale;

public class SwitchServiceActivity extends BaseActivity{

    @BindView(R.id.btn_china)
    Button btn_china;
    @BindView(R.id.btn_international)
    Button btn_international;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_china.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchService(true);
            }
        });

        btn_international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchService(false);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_switch_service;
    }

    private void switchService(boolean isChina){
        // The flag holds the opposite of isChina, so China clears the US-server flag and
        // international sets it.
        CFConstant.isUSServer = !isChina;
        SpHandler.getInstance(getContext()).putBoolean("isus_server", !isChina);
        // Stores that first use is over, so this choice is recorded as made.
        SpHandler.getInstance(getContext()).putBoolean("first_use", false);
        changeAppLanguage();

        startActivity(new Intent(getContext(),LoginActivity.class));
        finish();
    }

    private void changeAppLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        // The contains("zh") test covers every Chinese locale: zh_TW gives language "zh" and
        // stores 1, while en_US stores 0.
        if (locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.CHINA)
                || locale.getLanguage().equals("zh") || locale.getLanguage().contains("zh")) {
            SpHandler.getInstance(getContext()).putInteger("language", 1);
        } else {
            SpHandler.getInstance(getContext()).putInteger("language", 0);
        }
        // Runs after the preference is written, so it sees the new value.
        ComUtils.setLanguageEnvironment(getContext(), this);
    }
}
