/*
 * Shows a preview of the students to be added in one batch and then submits them. onCreate
 * switches the shared network base URL to a gateway server, saves it under 'base_url' and rebuilds
 * the network, then lists the names from the intent's AddAllStudentRequest. Submit hands the
 * request to the presenter. On success, and again in onDestroy, setDefaultNetwork restores the
 * regular server. Confirming the success dialog posts a StudentEditEvent with no payload and
 * finishes.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.net.NetConfig;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.mvp.contract.IStudentContract;
import com.jaldedex.childfolio.mvp.presenter.StudentEditPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.request.AddAllStudentRequest;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;

import org.greenrobot.eventbus.EventBus;

public class ChildAddInfoActivity extends BaseActivity implements IStudentContract.IStudentEditView {

    private IStudentContract.IStudentEditPresenter mPresenter;

    @BindView(R.id.lv_manage_student_list)
    ListView mManageStudentLV;
    @BindView(R.id.tv_name_first)
    TextView firstName;
    @BindView(R.id.tv_name_last)
    TextView lastName;

    private StudentAdapter mStudentAdapter;
    /**
     * Passed in through the intent; it supplies both the preview names and the submitted payload.
     */
    private AddAllStudentRequest request;

    @Override
    public IStudentContract.IStudentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StudentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 批量添加的时候使用网关服务器，请求结束后需要再设置为业务使用的服务器
        if (CFConstant.isUSServer) {
            NetConfig.BASE_URL = "https://gateway.school-portal.example";
        } else {
            NetConfig.BASE_URL = "https://cn-gateway.school-portal.example";
        }
        // The URL is saved to preferences and the network is rebuilt so that later requests use
        // it.
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();

        request = (AddAllStudentRequest) getIntent().getSerializableExtra("request");
        // Column headers swap with language: 0 keeps first name then last name, and any other
        // value reverses them; the default here is 0.
        int language = SpHandler.getInstance(getContext()).getInteger("language", 0);
        if (language == 0) {
            firstName.setText(R.string.str_student_first);
            lastName.setText(R.string.str_student_last);
        } else {
            lastName.setText(R.string.str_student_first);
            firstName.setText(R.string.str_student_last);
        }
        mStudentAdapter = new StudentAdapter();
        mManageStudentLV.setAdapter(mStudentAdapter);
        // childString is comma-separated with one student per entry, so 'Ann Lee,Bo Wu' gives two
        // rows.
        mStudentAdapter.setItems(request.getRequest().getChildString().split(","));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the regular server however the screen is left, including going back without
        // submitting.
        setDefaultNetwork();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_student_add_info;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                // The loading dialog is dismissed in addAllStudentSuccess.
                showLoadingDialog();
                getPresenter().addAllStudent(request);
                break;
        }
    }

    @Override
    public void addAllStudentSuccess() {
        // The regular server is restored as soon as the batch succeeds, before the dialog is
        // shown.
        setDefaultNetwork();
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getContext().getString(R.string.student_batch_success));
        builder.setPositiveButton(getContext().getString(R.string.add_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new StudentEditEvent(null));
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Mirrors the switch in onCreate: it picks the app server for the same region, saves it and
     * rebuilds the network.
     */
    private void setDefaultNetwork() {
        NetConfig.BASE_URL = CFConstant.isUSServer ? "https://app.school-portal.example" : "https://cn-app.school-portal.example";
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    @Override
    public void addStudentSuccess(ClassChild student) {

    }

    class StudentAdapter extends BaseAdapter {

        private String[] mItems;

        public void setItems(String[] mItems) {
            this.mItems = mItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null array, before setItems runs, counts as an empty list.
            return mItems != null ? mItems.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StudentViewHolder holder;
            // Inflates a row and caches its two text views in a tag holder; recycled rows reuse
            // that holder.
            if (convertView == null) {
                holder = new StudentViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_student_add_info_item, parent, false);
                holder.firstName = (TextView) convertView.findViewById(R.id.tv_first_name);
                holder.lastName = (TextView) convertView.findViewById(R.id.tv_last_name);
                convertView.setTag(holder);
            } else {
                holder = (StudentViewHolder) convertView.getTag();
            }
            // Each entry is split on spaces, and parts 0 and 1 fill the two columns, swapped when
            // language is not 0; an entry needs at least one space, so 'Ann Lee' shows Ann and
            // Lee.
            int language = SpHandler.getInstance(getContext()).getInteger("language", 0);
            if (language == 0) {
                holder.firstName.setText(mItems[position].split(" ")[0]);
                holder.lastName.setText(mItems[position].split(" ")[1]);
            } else {
                holder.firstName.setText(mItems[position].split(" ")[1]);
                holder.lastName.setText(mItems[position].split(" ")[0]);
            }

            return convertView;
        }

        class StudentViewHolder {
            TextView firstName;
            TextView lastName;
        }
    }

}
