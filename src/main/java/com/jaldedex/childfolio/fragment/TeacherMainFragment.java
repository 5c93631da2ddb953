/*
 * Hosts five child tab fragments (moments, message, studio, community, settings) under a bottom
 * bar and switches between them. On the first lazy init it creates the children and loads them
 * into fl_tab_container. If they already exist it looks them up by class instead. The bottom bar
 * listener shows the selected child, hides the previous one and records it in `fragment`;
 * isFragmentWebGoBack uses that field to pass a back press to the web view of the current tab.
 * isUs, read in onCreate, chooses the message tab's class and hides the studio tab, and the goto
 * methods let the host activity jump to a tab.
 */
package com.jaldedex.childfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.base.MySupportFragment;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.view.BottomBar;
import com.jaldedex.childfolio.view.BottomBarTab;

public class TeacherMainFragment extends BaseMenuFragment {
    /**
     * Tab indexes into mFragments; they follow the order in which initView adds items to the
     * bottom bar, so a bar position can index the array directly.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;
    public static final int FIVE = 4;

    /**
     * One slot per tab, filled in onLazyInitView; slots stay null before that, which is why
     * reloadData and DraftVisible check slot 0.
     */
    private MySupportFragment[] mFragments = new MySupportFragment[5];

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    @BindView(R.id.view)
    View view;

    /**
     * Copied from CFConstant.isUSServer when the fragment is created, so one instance keeps the
     * same tab layout even if that flag changes later.
     */
    private boolean isUs;

    /**
     * The child shown by the most recent onTabSelected call; it is assigned nowhere else and is
     * compared against the child fragments in isFragmentWebGoBack.
     */
    private MySupportFragment fragment;

    public TeacherMainFragment() {
    }

    /**
     * The class travels in the arguments bundle under "class_for_menu" so it survives re-creation;
     * onCreate reads it back with the same key.
     */
    public static TeacherMainFragment newInstance(ClassForMenu classForMenu) {

        Bundle args = new Bundle();
        TeacherMainFragment fragment = new TeacherMainFragment();
        args.putSerializable("class_for_menu", classForMenu);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void reloadData(ClassForMenu classForMenu) {
        // Only the moments tab receives new class data; slot 0 always holds a NewMomentFragment
        // because both branches of onLazyInitView fill it with that class.
        if (classForMenu != null && mFragments[0] != null) {
            ((NewMomentFragment) mFragments[0]).reloadData(classForMenu);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
        // Must be set before onLazyInitView, which uses it to pick the message tab's class.
        isUs = CFConstant.isUSServer;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // An existing NewMomentFragment child is the marker that all five children were already
        // added, for example after the fragment is restored, so they are looked up rather than
        // added twice.
        MySupportFragment firstFragment = findChildFragment(NewMomentFragment.class);
        if (firstFragment == null) {
            // The moments tab starts without a class; reloadData later passes one to it.
            mFragments[FIRST] = NewMomentFragment.newInstance(null);
            if (isUs) {
                mFragments[SECOND] = MessageFragment.newInstance(mClassForMenu);
            } else {
                mFragments[SECOND] = new MessageNewFragment();
            }

            mFragments[THIRD] = new StudioFragment();
            mFragments[FOUR] = new CommunityFragment();
            mFragments[FIVE] = SettingFragment.newInstance(mClassForMenu);

            // All five children are added at once, and index FIRST is the one initially shown.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOUR],
                    mFragments[FIVE]
            );
        } else {
            // Child fragments already exist; look up the existing instances
            mFragments[FIRST] = firstFragment;
            // The lookup class must match the class that was created for the same isUs value, or
            // slot SECOND would end up null.
            if (isUs) {
                mFragments[SECOND] = findChildFragment(MessageFragment.class);
            } else {
                mFragments[SECOND] = findChildFragment(MessageNewFragment.class);
            }
            mFragments[THIRD] = findChildFragment(StudioFragment.class);
            mFragments[FOUR] = findChildFragment(CommunityFragment.class);
            mFragments[FIVE] = findChildFragment(SettingFragment.class);
        }

        // initView runs only after mFragments is filled, because its listener indexes the array;
        // the activity's postClassMenu follows and needs the host activity to be a
        // TeacherMainNewActivity.
        initView();

        ((TeacherMainNewActivity) getActivity()).postClassMenu();
    }

    private void initView() {

        /**
         * 普通的添加多个Item的写法
         * */
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.tab_menu_moment, getString(R.string.main_menu_moment)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tab_menu_message, getString(R.string.message_title)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tab_menu_studio, getString(R.string.studio_title)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tab_menu_community, getString(R.string.community_title)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tab_menu_me, getString(R.string.menu_me)));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // position and prePosition are bar indexes, which line up with mFragments slots;
                // for example, going from studio to community shows slot 3 and hides slot 2.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                fragment = mFragments[position];
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        // The US server has no studio tab: its users start on the moments tab.
        studioVisible();
        if (!isUs) gotoStudio();
    }

    /**
     * Forwards to the moments tab when it exists; otherwise the call does nothing.
     */
    public void DraftVisible(boolean isShow) {
        if (mFragments[0] != null) {
            ((NewMomentFragment) mFragments[0]).DraftVisible(isShow);
        }
    }

    /**
     * menu是否显示
     * */
    public void menuVisible(boolean visible) {
        // The bound `view` is hidden and shown together with the bar, so the two stay in step.
        mBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void studioVisible() {
        if (isUs) {
            // Bar item 2 is the studio tab, matching slot THIRD.
            mBottomBar.getItem(2).setVisibility(View.GONE);
        }
    }

    public void gotoRefreshMessageWeb() {
        try {
            // Selects the message tab on the bar and shows its child; a NullPointerException, as
            // when called before the views or children exist, is printed rather than thrown.
            mBottomBar.setCurrentItem(1);
            showHideFragment(mFragments[1]);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void gotoRefreshLearningWeb() {
        try {
            // Switches to the moments tab and then asks it to refresh; gotoRefreshMoment below
            // follows the same steps but calls gotoMoment.
            mBottomBar.setCurrentItem(0);
            showHideFragment(mFragments[0]);
            ((NewMomentFragment) mFragments[0]).gotoRefresh();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void gotoRefreshMoment() {
        try {
            mBottomBar.setCurrentItem(0);
            showHideFragment(mFragments[0]);
            ((NewMomentFragment) mFragments[0]).gotoMoment();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void gotoStudio() {
        try {
            // Shows the studio child first and then moves the bar to item 2; gotoSetting below
            // does the same for item 4.
            showHideFragment(mFragments[2]);
            mBottomBar.setCurrentItem(2);
        } catch (NullPointerException e) {
            e.fillInStackTrace();
        }

    }

    public void gotoSetting() {
        try {
            showHideFragment(mFragments[4]);
            mBottomBar.setCurrentItem(4);
        } catch (NullPointerException e) {
            e.fillInStackTrace();
        }

    }


    /**
     * Returns true when the current tab went back one step in its web history, so the caller
     * should consume the back press; it returns false when the current tab is not message (non-US
     * only), studio or community, or when its page cannot go back.
     */
    public boolean isFragmentWebGoBack() {
        if (fragment == findChildFragment(MessageNewFragment.class) && !isUs) {
            if (((MessageNewFragment) mFragments[SECOND]).isCanGoBack()) {
                ((MessageNewFragment) mFragments[SECOND]).webGoBack();
                return true;
            }
        } else if (fragment == findChildFragment(StudioFragment.class)) {
            if (((StudioFragment) mFragments[THIRD]).isCanGoBack()) {
                ((StudioFragment) mFragments[THIRD]).webGoBack();
                return true;
            }
        } else {
            if (fragment == findChildFragment(CommunityFragment.class)) {
                if (((CommunityFragment) mFragments[FOUR]).isCanGoBack()) {
                    ((CommunityFragment) mFragments[FOUR]).webGoBack();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getFragmentLayout() {
        // This layout must contain bottomBar, view and fl_tab_container, the ids this class binds
        // to and loads children into.
        return R.layout.activity_main;
    }
}
