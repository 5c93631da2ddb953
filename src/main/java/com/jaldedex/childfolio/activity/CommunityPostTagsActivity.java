/*
 * Lets the user edit a list of tag strings passed in through the intent extra "mSelectedTags".
 * Typing shows a preview row in place of the tag chips, the add button appends the trimmed text,
 * and each chip's delete icon removes its tag. refreshTagView rebuilds every chip from
 * mSelectedTags after each change, so the list is the only state and the chips always mirror it.
 * On back, the whole list is posted as a CommunityPostTagEvent on the default EventBus before the
 * activity finishes, and that event is how the caller receives the result.
 */
package com.jaldedex.childfolio.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.renraria.commonlibrary.util.ColorUtils;
import com.renraria.commonlibrary.util.DrawableUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.CommunityPostTagEvent;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityPostTagsActivity extends BaseActivity {

    @BindView(R.id.et_add_tag)
    EditText editText;
    @BindView(R.id.tv_tag_name)
    TextView mTvName;
    @BindView(R.id.ll_add_tag)
    LinearLayout layout;
    @BindView(R.id.fl_tags)
    FlexboxLayout flexboxLayout;

    /**
     * Replaced in onCreate by the intent's list; every add, every chip delete and the back event
     * then use that one instance.
     */
    private List<String> mSelectedTags = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus stops delivering to this
        // activity once it is destroyed. Registering needs at least one @Subscribe method, which
        // onMessageEvent supplies.
        EventBus.getDefault().register(this);
        mSelectedTags = (List<String>) getIntent().getSerializableExtra("mSelectedTags");
        // Draws chips for the incoming tags before any typing can change the visibility of the two
        // areas.
        refreshTagView();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text swaps the chip area for the preview row showing the trimmed text, e.g.
                // typing "  art " previews "art"; clearing the field brings the chips back and
                // hides the preview.
                if(s.length() > 0){
                    flexboxLayout.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    mTvName.setText(editText.getText().toString().trim());
                }else{
                    flexboxLayout.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_community_post_tags;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshEvent event) {

    }

    @OnClick({R.id.tv_back, R.id.tv_add_tag})
    public void onClick(View view) {
        // The keyboard is hidden for both buttons before either action runs.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_back:
                // The event carries the current list, including tags added or deleted on this
                // screen.
                EventBus.getDefault().post(new CommunityPostTagEvent(mSelectedTags));
                finish();
                break;
            case R.id.tv_add_tag:
                // The trimmed text, if not empty, is appended with no duplicate check, so adding
                // "art" twice yields two chips.
                String tag = editText.getText().toString().trim();
                if (!tag.isEmpty()) {
                    mSelectedTags.add(tag);
                }
                // Clearing the field fires onTextChanged with empty text, which shows the chip
                // area again; the following lines then hide the preview and redraw the chips.
                editText.setText("");
                mTvName.setText("");
                layout.setVisibility(View.GONE);
                refreshTagView();
                break;
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(), editText);
    }

    /**
     * 显示所有的标签View
     */
    private void refreshTagView() {
        // A non-empty list has all chips removed and re-added in list order, so no stale chip
        // survives. An empty list hides both the chip area and the preview row.
        if (mSelectedTags.size() > 0) {
            flexboxLayout.setVisibility(View.VISIBLE);
            flexboxLayout.removeAllViews();
            for (String title : mSelectedTags) {
                View viewItem = setTagItemTextView(title);
                flexboxLayout.addView(viewItem);
            }
        } else {
            flexboxLayout.removeAllViews();
            flexboxLayout.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置单独的标签View
     */
    private View setTagItemTextView(String title) {
        // Each chip is inflated without a parent, given the layout params from
        // ComUtils.createDefaultLayoutParams, and has its item background tinted with a fixed
        // colour.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill_with_delete, null);
        view.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        TextView textView = view.findViewById(R.id.tv_name);
        textView.setText(title);
        View llitem = view.findViewById(R.id.ll_item);
        Drawable drawable = llitem.getBackground();
        DrawableUtils.tintDrawable(drawable, ColorUtils.generateColor("#73CCE0"));

        View imgDelete = view.findViewById(R.id.img_delete);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops only the first equal string, so with duplicate tags one
                // click removes one of them; the whole chip set is then rebuilt.
                mSelectedTags.remove(title);
                refreshTagView();
            }
        });
        return view;
    }

}
