/*
 * Shows a grid of a class's children to pick from, leaving out those already in a group, and
 * returns the picked ones to the caller. onCreate reads both lists from the intent extras and
 * feeds them to the adapter, which filters them by childID. Tapping a cell toggles that child in
 * mSelectedChildren, which the view holders and the submit handler share. Submit returns the
 * selection as an activity result; back closes without setting one.
 */
package com.jaldedex.childfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroupChild;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentChooseActivity extends BaseActivity {

    @BindView(R.id.gv_student_choose_grid)
    GridView mGridView;

    private ChildHeaderAdapter mHeaderAdapter;

    /**
     * Picked children in tap order; contains and remove decide membership through
     * ClassChild.equals.
     */
    private List<ClassChild> mSelectedChildren = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderAdapter = new ChildHeaderAdapter();
        // Relies on mGridView being set by the time super.onCreate returns.
        mGridView.setAdapter(mHeaderAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            List<ClassGroupChild> groupChildList = (List<ClassGroupChild>) bundle.getSerializable("group_child_list");
            List<ClassChild> childList = (List<ClassChild>) bundle.getSerializable("child_list");
            // Only child_list is required; a missing group_child_list is passed as null and then
            // excludes nobody.
            if (childList != null) {
                mHeaderAdapter.setItems(groupChildList, childList);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_student_choose;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.toolbar_submit:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast succeeds because the field is an ArrayList. An empty selection is still
                // returned with RESULT_OK.
                bundle.putSerializable("selected_child_list", (Serializable) mSelectedChildren);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private class ChildHeaderAdapter extends BaseAdapter {
       List<ClassChild> items = new ArrayList<>();

        /**
         * Keeps each child whose childID matches no group child. For example, children A, B and C
         * with a group holding B leaves A and C. Items are appended, so a second call adds
         * duplicates rather than replacing the list.
         */
        public void setItems(List<ClassGroupChild> groupChildren, List<ClassChild>  childList) {
            for (ClassChild classChild : childList) {
                if (!isContainChild(classChild, groupChildren)) {
                    items.add(classChild);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private class ViewHolder {

            TextCircleImageView mHead;
            TextView mName;
            View mView;

            public ViewHolder(View view) {
                mHead = (TextCircleImageView) view.findViewById(R.id.sv_student_choose_item_header);
                mName = (TextView) view.findViewById(R.id.tv_student_choose_item_name);
                mView = view;
            }

            /**
             * Views are recycled, so every bind must reset the photo or initials, the name and the
             * selected state from the current child.
             */
            public void bindView(final ClassChild child, Context context) {
                if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                    mHead.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), context));
                } else {
                    mHead.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
                }
                // Language 0 shows "first last". Any other value, including the -1 default when
                // nothing is saved, shows the last name then the first name with no space.
                if (SpHandler.getInstance(getContext()).getInteger("language", -1) == 0) {
                    mName.setText(child.fam_member.firstName + " " + child.fam_member.lastName);
                } else {
                    mName.setText(child.fam_member.lastName + child.fam_member.firstName);
                }
                // The listener captures this child, so a recycled cell gets a fresh listener for
                // its new child on each bind. A tap updates both the shared selection and the
                // header's selected look at once.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSelectedChildren.contains(child)) {
                            mSelectedChildren.remove(child);
                            mHead.setSelected(false);
                        } else {
                            mSelectedChildren.add(child);
                            mHead.setSelected(true);
                        }
                    }
                });
                // Restores the highlight for children picked earlier when their cell scrolls back
                // into view.
                if (mSelectedChildren != null && mSelectedChildren.contains(child)) {
                    mHead.setSelected(true);
                } else {
                    mHead.setSelected(false);
                }
             }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Inflates only when no view is offered for reuse. The holder is stored as the view's
            // tag so later calls skip the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_student_choose_grid_item,viewGroup,false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ClassChild child = items.get(i);
            if (child != null) {
                holder.bindView(child, view.getContext());
            }
            return view;
        }

        /**
         * Linear scan of the group list for each child, so filtering costs children times group
         * members comparisons. Returns false for a null or empty group list.
         */
        private boolean isContainChild(ClassChild classChild, List<ClassGroupChild> groupChildList) {
            if (groupChildList != null && groupChildList.size() > 0) {
                for (ClassGroupChild child : groupChildList) {
                    if (child.childID.equals(classChild.childID)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
