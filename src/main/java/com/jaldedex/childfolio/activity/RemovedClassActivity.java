/*
 * The teacher's removed (archived) classes, opened from the settings page. The list is loaded
 * on create; each row offers Restore, which asks for confirmation, takes the class out of the
 * archive and drops the row. ClassManageFragment's archive is the way in; this screen is the way
 * back out.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;
import com.jaldedex.childfolio.net.service.IRemovedClassService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemovedClassActivity extends BaseActivity {

    /**
     * The rows shown; a load replaces the whole list, and a restore removes one entry.
     * ClassAdapter reads the list directly, so each change is followed by showList.
     */
    private final List<ClassForMenu> mClasses = new ArrayList<>();
    private ClassAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_removed_class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = (TextView) findViewById(R.id.tv_removed_class_empty);
        mAdapter = new ClassAdapter();
        ((ListView) findViewById(R.id.lv_removed_class)).setAdapter(mAdapter);
        getArchivedClasses();
    }

    /**
     * Checks the network before showing the loading dialog, so the no-network path reports its
     * error with no dialog open.
     */
    private void getArchivedClasses() {
        if (!PhoneUtils.hasNetWork(getContext())) {
            networkRequestFailed(getString(R.string.str_net_not_connect));
            return;
        }
        showLoadingDialog();
        RetrofitUtils.create(IRemovedClassService.class).getArchivedClasses().enqueue(new Callback<AllClassMenuResponse>() {
            @Override
            public void onResponse(Call<AllClassMenuResponse> call, Response<AllClassMenuResponse> response) {
                AllClassMenuResponse body = response.body();
                // Retrofit gives a null body for a response that is not successful, which is
                // reported as a general network error.
                if (body == null) {
                    networkRequestFailed(getString(R.string.str_net_error));
                } else if (body.success) {
                    // Only the success branch dismisses the dialog here; the other branches hand
                    // over to networkRequestFailed.
                    dismissLoadingDialog();
                    mClasses.clear();
                    // A successful reply with no class list counts as no archived classes, so the
                    // empty view shows.
                    if (body.classes != null) {
                        mClasses.addAll(body.classes);
                    }
                    showList();
                } else {
                    networkRequestFailed(body.message);
                }
            }

            @Override
            public void onFailure(Call<AllClassMenuResponse> call, Throwable t) {
                // parseException turns the failure into a string resource id, which is then
                // resolved to the text shown.
                networkRequestFailed(getString(ComUtils.parseException(t)));
            }
        });
    }

    private void restoreClass(final ClassForMenu classForMenu) {
        if (!PhoneUtils.hasNetWork(getContext())) {
            networkRequestFailed(getString(R.string.str_net_not_connect));
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The request carries only the class id; the reply is checked through its success flag
        // alone.
        params.put("classId", classForMenu.classId);
        RetrofitUtils.create(IRemovedClassService.class).restoreClass(params).enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse body = response.body();
                if (body == null) {
                    networkRequestFailed(getString(R.string.str_net_error));
                } else if (body.success) {
                    dismissLoadingDialog();
                    // classForMenu is the same object that came from mClasses, so removal finds it
                    // even if ClassForMenu does not define equals.
                    mClasses.remove(classForMenu);
                    showList();
                    // The list is updated before the toast, so the restored row is already gone
                    // when the message appears.
                    ToastUtils.showToast(getContext(), R.string.screens_removed_class_restored);
                } else {
                    networkRequestFailed(body.message);
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                networkRequestFailed(getString(ComUtils.parseException(t)));
            }
        });
    }

    private void showList() {
        mAdapter.notifyDataSetChanged();
        // The empty view follows the list, both after a load and after the last class is restored.
        mEmptyView.setVisibility(mClasses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return mClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id; the ids are not kept stable when a restore
            // removes a row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_removed_class, parent, false);
            }
            final ClassForMenu classForMenu = mClasses.get(position);
            ((TextView) convertView.findViewById(R.id.tv_removed_class_name)).setText(StringUtils.decodeEmojiString(classForMenu.name));
            // The listener is set again on every bind and captures this row's class, so a recycled
            // row restores the class it now shows.
            convertView.findViewById(R.id.tv_removed_class_restore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restoring always asks first, naming the class; Cancel only closes the dialog
                    // and sends nothing.
                    new AlertDialog.Builder(getContext())
                            .setMessage(getString(R.string.screens_removed_class_restore_tip, StringUtils.decodeEmojiString(classForMenu.name)))
                            .setPositiveButton(R.string.screens_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the request, so the loading
                                    // dialog that restoreClass opens is not stacked on top of it.
                                    restoreClass(classForMenu);
                                }
                            })
                            .setNegativeButton(R.string.screens_cancel, null)
                            .create().show();
                }
            });
            return convertView;
        }
    }
}
