/*
 * Lists every child tagged in a moment, opened from the names or heads of a moment in the feed,
 * the detail screens and the observer list. The callers pass the moment's children, already
 * sorted, in the "children" extra; each row shows the child's photo (or initials) and name.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MomentChildListActivity extends BaseActivity {

    /**
     * The rows to show, in the order the caller passed them. After onCreate this is never null and
     * is not changed, so the adapter reads it without checks.
     */
    private List<MomentChild> mChildren;

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_child_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: the extra must be a Serializable List of MomentChild. If the extra is
        // missing, the null is replaced by an empty list below, so the screen shows no rows
        // instead of crashing.
        mChildren = (List<MomentChild>) getIntent().getSerializableExtra("children");
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ListView) findViewById(R.id.lv_moment_children)).setAdapter(new ChildAdapter());
    }

    private class ChildAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mChildren.size();
        }

        @Override
        public Object getItem(int position) {
            return mChildren.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id, which holds because the list does not change
            // while the screen is open.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; the name and the header are set again below for
            // each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_moment_child, parent, false);
            }
            MomentChild child = mChildren.get(position);
            TextCircleImageView header = (TextCircleImageView) convertView.findViewById(R.id.icon_header);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            // Language 0 shows "First Last"; any other setting shows the family name first.
            if (SpHandler.getInstance(getContext()).getInteger("language", -1) == 0) {
                name.setText(StringUtils.decodeEmojiString(child.fam_member.firstName + " " + child.fam_member.lastName));
            } else {
                name.setText(StringUtils.decodeEmojiString(child.fam_member.lastName + child.fam_member.firstName));
            }
            // A child with a photo gets the full header address built from it; a child without one
            // gets initials made from the first and last names.
            if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                header.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
            } else {
                header.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
            }
            return convertView;
        }
    }
}
