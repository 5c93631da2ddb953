package com.jaldedex.childfolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.util.HeaderUtils;

/**
 * Drawer of ChildMainFromListActivity, the child home reached from the class's child list. Unlike
 * ChildMainMenu it has a single fixed class, so it offers the two entries of that class (moments
 * and notifications, with the unread count), a way back to the child list and logout. Every click
 * goes to the host's OnMenuClickListener, which tells them apart by view id.
 */
public class ChildMainFromListMenu extends FrameLayout {
    @BindView(R.id.img_main_menu_header)
    TextCircleImageView mHeader;
    @BindView(R.id.tv_main_menu_name)
    TextView mNameTV;
    @BindView(R.id.ll_moment)
    LinearLayout mMomentLayout;
    @BindView(R.id.ll_notify)
    LinearLayout mNotifyLayout;
    @BindView(R.id.tv_main_menu_notify_num)
    TextView mNotifyNum;

    private OnMenuClickListener mOnMenuClickListener;

    public interface OnMenuClickListener {
        void onClick(View v);
    }

    public ChildMainFromListMenu(Context context) {
        this(context, null);
    }

    public ChildMainFromListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_child_from_list_menu, this);
        ButterKnife.bind(v);
        // The activity opens on moments unless a notification brought it.
        mMomentLayout.setSelected(true);
        mNotifyNum.setVisibility(GONE);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * Uses the photo when a URL is present, otherwise initials built from first and last name.
     */
    public void setMenuHeader(User user) {
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(user.getPhotoUrl(), getContext()));
        } else {
            mHeader.setHeadText(user.firstName, user.lastName);
        }
        mNameTV.setText(user.firstName + " " + user.lastName);
    }

    /**
     * Unread notifications of the class; the badge is hidden at 0 and capped at "99+".
     */
    public void setNotifyNumber(int number) {
        if (number > 0) {
            mNotifyNum.setVisibility(VISIBLE);
            mNotifyNum.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            mNotifyNum.setVisibility(GONE);
        }
    }

    @OnClick({R.id.ll_moment, R.id.ll_notify, R.id.tv_main_menu_add_class, R.id.tv_main_menu_logout})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_moment || v.getId() == R.id.ll_notify) {
            mMomentLayout.setSelected(v.getId() == R.id.ll_moment);
            mNotifyLayout.setSelected(v.getId() == R.id.ll_notify);
        }
        mOnMenuClickListener.onClick(v);
    }
}
