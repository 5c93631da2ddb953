/*
 * Runs the child-side main screen. It has a left drawer that lists classes and a container that
 * switches between a moments fragment and a notifications fragment. onCreate sets up the drawer
 * and adds the starting fragment, chosen by the "is_notification" extra. It then asks the
 * presenter for the configuration. Only getAllConfigSuccess requests the class menu, and
 * getAllClassMenuSuccess fills the drawer and reloads the visible fragment with the menu's current
 * class. Drawer clicks toggle the drawer and switch fragments through showFragment and
 * showContent, which keep mCurrentFragment pointing at the visible one.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.fragment.child.ChildMainFragment;
import com.jaldedex.childfolio.fragment.child.ChildNotificationFragment;
import com.jaldedex.childfolio.mvp.contract.IChildMainContract;
import com.jaldedex.childfolio.mvp.presenter.child.ChildMainPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.view.ChildMainMenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChildMainActivity extends BaseActivity implements IChildMainContract.IChildMainView {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.main_menu_container)
    ChildMainMenu mMainMenu;

    /**
     * Set to true by the drawer's pull-to-refresh listener and never reset in this class. Once it
     * is true, each later menu load reloads the visible fragment only when that fragment is the
     * moments one.
     */
    private boolean isRefreshingMode = false;

    private ChildMainFragment mMomentFragment;

    private ChildNotificationFragment mNotificationFragment;

    /**
     * The fragment currently shown in R.id.fragment_container. showContent hides it before showing
     * the next one, so initFragment must set it before any menu click can arrive.
     */
    private BaseMenuFragment mCurrentFragment;

    /**
     * Created lazily by getPresenter, so call that method instead of reading this field, which is
     * null until the first call.
     */
    private IChildMainContract.IChildMainPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawer listeners and header are set before any request starts, so presenter
        // callbacks always find a ready mMainMenu.
        initDrawer();
        initFragment();
        // One loading dialog covers two chained requests. getAllConfigSuccess dismisses it and
        // shows it again for the class-menu load, and getAllClassMenuSuccess dismisses it for
        // good.
        showLoadingDialog();
        getPresenter().getAllConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification intent reaching the running activity switches to notifications (flag 1)
        // for the drawer's current class. Nothing happens while the menu has no current class, for
        // example before the class list has loaded.
        boolean isNotify = intent.getBooleanExtra("is_notification",false);
        if(isNotify&&mMainMenu.getCurrentMenu()!=null) {
            showFragment(1,mMainMenu.getCurrentMenu());
        }
    }

    @Override
    public void onBackPressed() {
        // With at most one fragment back-stack entry, the whole app is closed through
        // ActivityManager.AppExit.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            ActivityManager.getInstance().AppExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public IChildMainContract.IChildMainPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChildMainPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getAllClassMenuSuccess(List<ClassForMenu> menus) {
        dismissLoadingDialog();
        // Stops the menu's refresh indicator for both the first load and a pull-to-refresh load.
        mMainMenu.finishRefreshing();
        mMainMenu.setClassMenu(menus);
        // After a refresh, only the moments fragment is reloaded. Refreshing while notifications
        // are visible updates the drawer list but leaves that fragment as it is. On the first
        // load, whichever fragment initFragment added gets the current class.
        if (isRefreshingMode) {
            if (mCurrentFragment == mMomentFragment) {
                //Main page
                mCurrentFragment.reloadData(mMainMenu.getCurrentMenu());
            }
        } else {
            mCurrentFragment.reloadData(mMainMenu.getCurrentMenu());
        }
    }

    @Override
    public void getAllConfigSuccess() {
        dismissLoadingDialog();
        // Dismiss and show again keep the dialog up, now for the class-menu request that follows.
        showLoadingDialog();
        getPresenter().getAllClassMenuByUid();
    }

    @Override
    public void networkRequestFailed(String message) {
        super.networkRequestFailed(message);
        // Besides the base handling, this stops the refresh indicator so a failed pull-to-refresh
        // does not keep spinning.
        mMainMenu.finishRefreshing();
    }

    /**
     * Initializes the DrawerLayout and the menu listeners
     */
    private void initDrawer() {
        /**
         * Receives Drawer events
         */
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {


            }
        });

        // The drawer header is filled from the cached current user.
        mMainMenu.setMenuHeader(CacheUtils.getCurrentUser(this));

        mMainMenu.setOnMenuRefreshListener(new ChildMainMenu.OnMenuRefreshListener() {
            @Override
            public void refresh() {
                // No loading dialog is shown here. Progress comes from the menu's own refresh
                // indicator, which the success or failure callback stops.
                isRefreshingMode = true;
                getPresenter().getAllClassMenuByUid();
            }
        });

        mMainMenu.setOnMenuClickListener(new ChildMainMenu.OnMenuClickListener() {
            @Override
            public void menuItemClick(ClassForMenu classForMenu, int flagType) {
                // switchDrawer toggles the drawer, and since menu items are tapped while it is
                // open, this closes it before the content changes.
                switchDrawer();
                showFragment(flagType, classForMenu);
            }

            @Override
            public void onClassClick(ClassForMenu classForMenu) {
                switchDrawer();
                // Tapping a class always shows the moments fragment (flag 0) for that class.
                showFragment(0, classForMenu);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_main_menu_logout:
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getString(R.string.app_title));
                        builder.setMessage(getString(R.string.main_log_out));
                        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The user's exit is handled, LogoutEvent is broadcast, the login
                                // screen is started, and this activity finishes so Back cannot
                                // return to it.
                                ComUtils.userExit(getContext());
                                EventBus.getDefault().post(new LogoutEvent());
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                getContext().startActivity(intent);
                                finish();

                            }
                        });
                        builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                }
            }
        });
    }

    /**
     * Toggles the left drawer: it closes if open and opens otherwise.
     */
    public void switchDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Reloads the class menu of the drawer
     */
    public void reloadDrawerData() {
        // Neither sets isRefreshingMode nor shows the loading dialog. The result is handled by
        // getAllClassMenuSuccess according to the flag's current value.
        getPresenter().getAllClassMenuByUid();
    }

    /**
     * Adds the initial fragment (moments or notifications)
     */
    private void initFragment() {
        // After recreation the fragment manager has already restored the fragments, so they are
        // picked up again instead of adding new ones.
        mMomentFragment = (ChildMainFragment) getSupportFragmentManager().findFragmentByTag(ChildMainFragment.class.getName());
        mNotificationFragment = (ChildNotificationFragment) getSupportFragmentManager().findFragmentByTag(ChildNotificationFragment.class.getName());
        if (mMomentFragment != null || mNotificationFragment != null) {
            mCurrentFragment = (mMomentFragment != null && !mMomentFragment.isHidden()) ? mMomentFragment : mNotificationFragment;
            return;
        }
        boolean isNotify = getIntent().getBooleanExtra("is_notification",false);
        if(isNotify) {
            // The first fragment is created with no class. getAllClassMenuSuccess later passes the
            // current menu class through reloadData. The other fragment stays null until
            // showFragment creates it.
            mNotificationFragment = ChildNotificationFragment.newInstance(null);
            mCurrentFragment = mNotificationFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mNotificationFragment, ChildNotificationFragment.class.getName()).commit();
        } else {
            mMomentFragment = ChildMainFragment.newInstance(null);
            mCurrentFragment = mMomentFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mMomentFragment, ChildMainFragment.class.getName()).commit();
        }
    }

    /**
     * flagType 0 selects moments and 1 selects notifications; any other value does nothing. Each
     * fragment is created on first use with the given class and reused afterwards.
     */
    private void showFragment(int flagType, ClassForMenu classForMenu) {
        switch (flagType) {
            case 0:
                if (mMomentFragment == null) {
                    mMomentFragment = ChildMainFragment.newInstance(classForMenu);
                }
                showContent(mCurrentFragment, mMomentFragment, classForMenu);
                break;

            case 1:
                if (mNotificationFragment == null) {
                    mNotificationFragment = ChildNotificationFragment.newInstance(classForMenu);
                }
                showContent(mCurrentFragment, mNotificationFragment, classForMenu);
                break;

        }
    }



    private void showContent(BaseMenuFragment from, BaseMenuFragment to, ClassForMenu classForMenu) {
        // mCurrentFragment is updated first, so the reloadData call below reaches the fragment
        // being shown.
        mCurrentFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A newly added fragment already has its class from newInstance, so it is not reloaded. An
        // already added one is only shown again, so reloadData passes the new class. Example: with
        // moments for class A visible, choosing notifications for A adds that fragment; then
        // choosing class B shows moments again and reloads it with B.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.fragment_container, to, to.getClass().getName()).commit();
        } else {
            transaction.hide(from).show(to).commit();
            mCurrentFragment.reloadData(classForMenu);
        }
    }

    @Override
    public int getContentViewId() {
        // Layout inflated by BaseActivity; it must contain drawer_layout, main_menu_container and
        // fragment_container.
        return R.layout.activity_student_main;
    }
}
