/*
 * Phone picker of whose moments or stories to show: the whole class, one group or one child.
 * The feed and story screens pass the class in "classObject", their current selection in
 * "mSelectedChilds" and "isStory". PhoneClassDetailView lists the class and its groups; tapping a
 * row only opens or folds its children, while choosing a row's tick or a child picks it. The
 * pick is posted as a StroyChildListEvent (stories) or MomentChildListEvent (moments) and the
 * screen closes; PhoneClassDetailView has already stored the label ("classTeam") those screens
 * show for a group.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.MomentChildListEvent;
import com.jaldedex.childfolio.event.StroyChildListEvent;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.view.PhoneClassDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentClassListActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_class_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jaldedex.childfolio.net.pojo.classes.Class classObject = (com.jaldedex.childfolio.net.pojo.classes.Class) getIntent().getSerializableExtra("classObject");
        if (classObject == null) {
            finish();
            return;
        }
        List<Child> selectedChilds = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
        final boolean isStory = getIntent().getBooleanExtra("isStory", false);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_class_name)).setText(StringUtils.decodeEmojiString(classObject.name));
        PhoneClassDetailView classDetailView = (PhoneClassDetailView) findViewById(R.id.class_detail_view);
        // The mode must be set first: setClassDetail reads the saved group under the story or
        // moment key.
        classDetailView.IsStoryType(isStory);
        classDetailView.setClassDetail(classObject, selectedChilds);
        classDetailView.setChildClickListener(new PhoneClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childList, boolean isMul) {
                if (isMul) {
                    return;
                }
                // The view clears and refills its own list, so the event gets a copy.
                List<Child> children = childList == null ? new ArrayList<Child>() : new ArrayList<Child>(childList);
                if (isStory) {
                    EventBus.getDefault().post(new StroyChildListEvent(children, true));
                } else {
                    EventBus.getDefault().post(new MomentChildListEvent(children, false));
                }
                finish();
            }
        });
    }
}
