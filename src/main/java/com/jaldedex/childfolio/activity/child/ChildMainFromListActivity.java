/*
 * Runs the child-side main screen for a single class, passed in through the "class" extra.
 * initFragment turns that class into the ClassForMenu entry that every fragment switch uses.
 * onCreate then shows a loading dialog and asks the presenter for the configuration and the
 * notification count. getAllConfigSuccess reloads the first fragment with the class, and
 * getNotifyNumberSuccess passes the count to the drawer menu. The drawer offers moments,
 * notifications, a way back to the class list and logout. Fragment switching goes through
 * showFragment and showContent, which keep mCurrentFragment on the visible fragment.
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
import com.jaldedex.childfolio.mvp.presenter.child.ChildMainFromListPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ChildMainFromListMenu;

import org.greenrobot.eventbus.EventBus;

public class ChildMainFromListActivity extends BaseActivity implements IChildMainContract.IChildFromListView {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.main_menu_container)
    ChildMainFromListMenu mMainMenu;

    private ChildMainFragment mMomentFragment;

    private ChildNotificationFragment mNotificationFragment;

    private BaseMenuFragment mCurrentFragment;

    private IChildMainContract.IChildFromListPresenter mPresenter;

    /**
     * Built once in initFragment from the class's objectID and name. Every fragment switch and
     * reload uses this same entry.
     */
    private ClassForMenu mCurClassForMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer is set up before the fragment and the requests, so the callbacks find a ready
        // menu.
        initDrawer();
        initFragment();
        showLoadingDialog();
        // Two requests share one loading dialog, and whichever success callback runs first
        // dismisses it.
        getPresenter().getAllConfig();
        getPresenter().getNotifyNumber();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isNotify = intent.getBooleanExtra("is_notification",false);
        // A notification intent reaching the running activity switches to notifications for the
        // same fixed class.
        if(isNotify&&mCurClassForMenu!=null) {
            showFragment(1,mCurClassForMenu);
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
    public IChildMainContract.IChildFromListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChildMainFromListPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getNotifyNumberSuccess(int number) {
        dismissLoadingDialog();
        // The count is handed to the drawer menu.
        mMainMenu.setNotifyNumber(number);
    }

    @Override
    public void getAllConfigSuccess() {
        dismissLoadingDialog();
        // The fragment added in initFragment is reloaded with the class only after the
        // configuration has arrived.
        mCurrentFragment.reloadData(mCurClassForMenu);
    }

    private void initDrawer() {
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
        mMainMenu.setMenuHeader(CacheUtils.getCurrentUser(getContext()));

        mMainMenu.setOnMenuClickListener(new ChildMainFromListMenu.OnMenuClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_moment:
                        switchDrawer();
                        // Both drawer entries use the one class from the intent. switchDrawer is
                        // called first and closes the open drawer.
                        showFragment(0, mCurClassForMenu);
                        break;
                    case R.id.ll_notify:
                        switchDrawer();
                        showFragment(1, mCurClassForMenu);
                        break;
                    case R.id.tv_main_menu_add_class:
                        // The teacher and class ids are read from SpHandler and passed to
                        // ChildListActivity. This activity then finishes, so the class list
                        // replaces it.
                        String teacherId = SpHandler.getInstance(getContext()).getString("teacher_id");
                        String classId = SpHandler.getInstance(getContext()).getString("class_id");
                        Intent intent = new Intent(getContext(), ChildListActivity.class);
                        intent.putExtra("teacher_id", teacherId);
                        intent.putExtra("class_id", classId);
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.tv_main_menu_logout:
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getString(R.string.app_title));
                        builder.setMessage(getString(R.string.main_log_out));
                        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The logout steps are: broadcast LogoutEvent, handle the user's
                                // exit, open the login screen, and finish this activity.
                                EventBus.getDefault().post(new LogoutEvent());
                                ComUtils.userExit(getContext());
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
     * Reloads the notification count of the drawer
     */
    public void reloadDrawerData() {
        // Only the notification count is reloaded, because this screen's class never changes.
        getPresenter().getNotifyNumber();
    }

    /**
     * Builds the menu entry for the passed class and adds the initial fragment
     */
    private void initFragment() {
        // The "class" extra must hold a Class. If it is absent, currentClass is null and the next
        // line throws.
        com.jaldedex.childfolio.net.pojo.classes.Class currentClass = (com.jaldedex.childfolio.net.pojo.classes.Class)getIntent().getSerializableExtra("class");
        mCurClassForMenu = new ClassForMenu();
        mCurClassForMenu.classId = currentClass.objectID;
        mCurClassForMenu.name = currentClass.name;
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
            // The first fragment is created with the class already set. The other one stays null
            // until showFragment creates it.
            mNotificationFragment = ChildNotificationFragment.newInstance(mCurClassForMenu);
            mCurrentFragment = mNotificationFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mNotificationFragment, ChildNotificationFragment.class.getName()).commit();
        } else {
            mMomentFragment = ChildMainFragment.newInstance(mCurClassForMenu);
            mCurrentFragment = mMomentFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mMomentFragment, ChildMainFragment.class.getName()).commit();
        }
    }

    /**
     * flagType 0 selects moments and 1 selects notifications; other values do nothing. Each
     * fragment is created once and then reused.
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
        // mCurrentFragment is updated before the transaction, so the reloadData below targets the
        // fragment being shown.
        mCurrentFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A newly added fragment already has its class from newInstance, so it is not reloaded. A
        // fragment that was only hidden is shown and reloaded, so its data is refreshed each time
        // it is selected again.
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
        return R.layout.activity_student_from_list_main;
    }
}
