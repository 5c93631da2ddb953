/*
 * Shows a read-only list of parents supplied by the caller. The list arrives as a Serializable
 * intent extra and is fed once into a BaseQuickAdapter. A "language" preference equal to 1
 * switches the name order to last name first, both in the title and in the initials of the round
 * head image. The only action is the toolbar back button, which closes the screen.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.response.ParentsInviteResponse;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.List;

public class ParentsListActivity extends BaseActivity  {
    @BindView(R.id.plv_manage_parent_list)
    RecyclerView mManageParentLV;
    List<ParentsInviteResponse.InviteParent.Parent> parents;
    ParentAdapter mParentAdapter;
    /**
     * Read once in onCreate, so a change to the language preference takes effect only when the
     * screen is created again.
     */
    private boolean isChina;


    @OnClick(R.id.toolbar_back)
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 selects last-first order; 0 (the default when unset) or any other value
        // keeps first-last.
        isChina= SpHandler.getInstance(getContext()).getInteger("language",0)==1;
        parents=(List<ParentsInviteResponse.InviteParent.Parent>)getIntent().getSerializableExtra("parents");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        mManageParentLV.setLayoutManager(linearLayoutManager);
        mParentAdapter=new ParentAdapter();
        mManageParentLV.setAdapter(mParentAdapter);
        // The adapter starts with no data from its constructor, and the whole list is appended
        // here in one call.
        mParentAdapter.addData(parents);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_parents_list;
    }


    class ParentAdapter extends BaseQuickAdapter<ParentsInviteResponse.InviteParent.Parent, BaseViewHolder> {

        public ParentAdapter() {
            // Passing null as the initial data makes the adapter start empty until addData runs.
            super(R.layout.layout_mng_class_parent_list_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ParentsInviteResponse.InviteParent.Parent item) {
            if (item != null) {
                // For FirstName "Ann" and LastName "Lee", the title is "Lee Ann" when isChina and
                // "Ann Lee" otherwise; the initials follow the same order.
                if (isChina) {
                    helper.setText(R.id.tv_manage_class_item_title, item.LastName + " " + item.FirstName);
                } else {
                    helper.setText(R.id.tv_manage_class_item_title, item.FirstName + " " + item.LastName);
                }
                TextCircleImageView mHeadImg = helper.getView(R.id.iv_manage_class_item_head);
                if (!isChina) {
                    mHeadImg.setHeadText(item.FirstName, item.LastName);
                } else {
                    mHeadImg.setHeadText(item.LastName, item.FirstName);
                }
                // Hides the view with id right on every row, so these rows show no trailing
                // control.
                helper.setGone(R.id.right,false);
            }
        }
    }

}
