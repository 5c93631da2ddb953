/*
 * Lets the user pick children of one class for a moment or a story. onCreate reads the class, the
 * already selected children and the isStory flag from the intent. It sets up
 * PhoneMainClassDetailView for multi-select with refresh and load-more off, and keeps the latest
 * list that the view reports. OK posts that list as an AddStoryChildListEvent or an
 * AddMomentChildListEvent. The activity is registered on the EventBus so that a MomentEditEvent
 * closes it, and it unregisters in onDestroy.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.AddMomentChildListEvent;
import com.jaldedex.childfolio.event.AddStoryChildListEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.view.PhoneMainClassDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentAddStudentListActivity extends BaseActivity{

    @BindView(R.id.fl_students)
    PhoneMainClassDetailView mClassDetailView;
    @BindView(R.id.btn_ok)
    LinearLayout mContainer;
    /**
     * Replaced by the intent extra and later by the view's callback; this is the list that OK
     * posts.
     */
    List<Child> mSelectedChilds = new ArrayList<>();
    boolean isStory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jaldedex.childfolio.net.pojo.classes.Class classObject = (com.jaldedex.childfolio.net.pojo.classes.Class) getIntent().getSerializableExtra("classObject");
        mSelectedChilds = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
        isStory = getIntent().getBooleanExtra("isStory",false);
        // The OK container is hidden in the layout by default and shown here.
        mContainer.setVisibility(View.VISIBLE);
        // Registers for MomentEditEvent, which is delivered on the main thread.
        EventBus.getDefault().register(this);
        mClassDetailView.setMultiSelectedEnable(true);
        mClassDetailView.setRefreshOrLoadMore(false,false);
        // The current selection is passed in so that these children start out selected.
        mClassDetailView.setClassDetail(classObject, mSelectedChilds);
        mClassDetailView.setClassAllStudents();
        mClassDetailView.setChildClickListener(new PhoneMainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childList, boolean isEditContentChildEnable) {
                // The list is kept only when isEditContentChildEnable is false; otherwise the
                // earlier selection stays.
                if(!isEditContentChildEnable){
                    mSelectedChilds = childList;
                }
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_add_student_list;
    }

    @OnClick({R.id.toolbar_back,R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_ok:
                // isStory chooses the event type, so only the listener for stories or the one for
                // moments receives the list. The list may be null if no "mSelectedChilds" extra
                // was given and the view never reported.
                if(isStory){
                    EventBus.getDefault().post(new AddStoryChildListEvent(mSelectedChilds));
                }else {
                    EventBus.getDefault().post(new AddMomentChildListEvent(mSelectedChilds));
                }
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean isEditStudent = getIntent().getBooleanExtra("isEditStudent",false);
        // When the "isEditStudent" extra is true, closing the screen also posts an
        // AddMomentChildListEvent with a null list.
        if(isEditStudent){
            EventBus.getDefault().post(new AddMomentChildListEvent(null));
            finish();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event){
        finish();
    }
}
