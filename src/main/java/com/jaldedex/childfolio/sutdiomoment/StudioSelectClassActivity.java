/*
 * Lets the user pick one class for a new studio moment. onCreate fetches a tree of providers and
 * classes from the studio service, generateData turns the providers of the first data entry into
 * expandable provider rows with class children, and ExpandableItemAdapter draws those rows and
 * records the tapped class in mSelectId. Submit passes that id, a stored framework id and the
 * incoming masterId on to MomentEditActivity. The screen stays open until a StudioMomentEvent with
 * isShow arrives on the main thread, which shows an upload toast and closes it. mSelectId and
 * onlyOne are shared between the adapter's binding code and the submit handler.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vod.common.utils.ToastUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.StudioMomentEvent;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.StudioClassResponse;
import com.jaldedex.childfolio.net.service.IStudioMomentService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity:  选择班级
 */

public class StudioSelectClassActivity extends BaseActivity {
    @BindView(R.id.rv_class)
    RecyclerView mClassRecyclerView;
    private LinearLayoutManager layoutManager;
    public ExpandableItemAdapter itemAdapter;
    /**
     * Holds the rows built by generateData; it is still null when the adapter is created, and the
     * fetched rows are added later by setData.
     */
    private ArrayList<MultiItemEntity> list;

    /**
     * Id of the chosen class; while it is empty or null, submit only shows a toast.
     */
    private String mSelectId;
    /**
     * True when the response has exactly one provider with exactly one class, which makes that
     * class selected as soon as its row is bound.
     */
    private boolean onlyOne;
    /**
     * Read from the incoming intent and passed unchanged to MomentEditActivity.
     */
    private String masterId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request so that the upload event can close this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initClassRecycler();
        // setData dismisses this dialog when the fetch succeeds.
        showLoadingDialog();
        getData();
        // masterId is used only when submit is tapped, so reading it after queuing the request is
        // enough.
        masterId = getIntent().getStringExtra("masterId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_studio_select_class;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                // mSelectId is set by tapping a class row, or during binding when onlyOne is true.
                if (TextUtils.isEmpty(mSelectId)){
                    // 请选择班级
                    ToastUtil.showToast(getContext(), R.string.studio_moment_choose_class);
                }else{
                    Intent intent = new Intent(getContext(),MomentEditActivity.class);
                    intent.putExtra("masterId",masterId);
                    intent.putExtra("isAddMoment",true);
                    // Only classId and frameworkID are filled; frameworkID comes from the value
                    // stored under the key studio-frameworkId.
                    ClassForMenu classForMenu = new ClassForMenu();
                    classForMenu.classId = mSelectId;
                    classForMenu.frameworkID = SpHandler.getInstance(getContext()).getString("studio-frameworkId");
                    intent.putExtra("class",classForMenu);
                    // This screen is not finished here; it closes when onMessageEvent receives an
                    // event with isShow set.
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudioMomentEvent event) {
        // Events with isShow false are ignored and leave the screen open.
        if (event != null && event.isShow) {
            ToastUtil.showToast(getContext(), R.string.studio_moment_upload);
            finish();
        }
    }

    public void initClassRecycler(){
        layoutManager = new LinearLayoutManager(getContext());
        mClassRecyclerView.setLayoutManager(layoutManager);
        // list is null at this point, so the adapter starts with no rows until setData adds the
        // fetched ones.
        itemAdapter = new ExpandableItemAdapter(list);
        mClassRecyclerView.setAdapter(itemAdapter);
    }


    public void setData(List<StudioClassResponse.StudioClassData.Provider> mList){

        dismissLoadingDialog();
        list = generateData(mList);
        itemAdapter.addData(list);
        itemAdapter.notifyDataSetChanged();
        // Expands the first provider so its classes show without a tap.
        itemAdapter.expand(0);
    }


    public void getData(){
        if (PhoneUtils.hasNetWork(getContext())) {
            // An empty object is sent as the request body.
            Object requestParam = new Object();
            IStudioMomentService service = RetrofitNewPostUtils.create(IStudioMomentService.class);
            Call<StudioClassResponse> call = service.getClassData(requestParam);

            call.enqueue(new Callback<StudioClassResponse>() {
                @Override
                public void onResponse(Call<StudioClassResponse> call, Response<StudioClassResponse> response) {
                    // A null body, as Retrofit gives for a non-success response, shows the generic
                    // network error. A body with data uses only the ProviderList of its first
                    // entry, and a body without data shows the server's errormsg.
                    StudioClassResponse body = response.body();
                    if (body == null) {
                        networkRequestFailed(getContext().getString(R.string.str_net_error));
                    } else if (body.data != null && body.data.size() > 0) {
                        setData(body.data.get(0).ProviderList);
                    } else {
                        networkRequestFailed(body.errormsg);
                    }
                }

                @Override
                public void onFailure(Call<StudioClassResponse> call, Throwable t) {
                    // parseException yields a string resource id for the failure, which getString
                    // resolves to the message text.
                    networkRequestFailed(getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Builds one ProviderData per provider with one ClassData child per class, keeping server
     * order. For example, provider A with classes 1 and 2 plus provider B with class 3 gives rows
     * A[1,2] and B[3], and onlyOne stays false. A single provider with a single class sets
     * onlyOne.
     */
    private ArrayList<MultiItemEntity> generateData(List<StudioClassResponse.StudioClassData.Provider> list) {
        int lv0Count = list.size();
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            ProviderData lv0 = new ProviderData(list.get(i).ProviderId,list.get(i).ProviderName);
            for (StudioClassResponse.StudioClassData.Provider.Class classes: list.get(i).ClassList) {
                ClassData lv1 = new ClassData(classes.ClassId,classes.ClassName);
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        if (list.size() == 1){
            if (list.get(0).ClassList.size() == 1){
                onlyOne = true;
            }
        }
        return res;
    }



    /**
     * Top-level row with item type 0 and level 0; its sub items are the provider's classes, and
     * its expanded state picks the arrow icon.
     */
    public class ProviderData extends AbstractExpandableItem<ClassData> implements MultiItemEntity, Serializable {
        public String ProviderId;
        public String ProviderName;

        public ProviderData(String providerId,String providerName) {
            this.ProviderId = providerId;
            this.ProviderName = providerName;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }


    /**
     * Child row with item type 1; ClassId is compared with mSelectId to draw the check mark.
     */
    public class ClassData implements MultiItemEntity, Serializable {
        public String ClassId;
        public String ClassName;

        public ClassData(String classId,String className) {
            this.ClassId = classId;
            this.ClassName = className;
        }

        @Override
        public int getItemType() {
            return 1;
        }

    }

    /**
     * Maps item types 0 and 1 to the provider and class row layouts; the constants match the
     * values returned by getItemType in ProviderData and ClassData.
     */
    public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public ExpandableItemAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.layout_studio_class_school_item);
            addItemType(TYPE_LEVEL_1, R.layout.layout_studio_class_class_item);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final ProviderData lv0 = (ProviderData) item;
                    holder.setText(R.id.tv_name, lv0.ProviderName)
                            .setImageResource(R.id.iv_arrow, lv0.isExpanded() ? R.mipmap.ico_msg_arrow_close : R.mipmap.ico_msg_arrow_open);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not at bind time, because
                            // expanding or collapsing an earlier provider shifts the rows below
                            // it.
                            int pos = holder.getAdapterPosition();
                            if (lv0.isExpanded()) {
                                collapse(pos);

                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    final ClassData lv = (ClassData) item;
                    holder.setText(R.id.tv_name, lv.ClassName);
                    ImageView imageView = holder.getView(R.id.iv_select);
                    // equals is called on ClassId, so a null mSelectId draws every row as
                    // unselected.
                    if (lv.ClassId.equals(mSelectId)){
                        imageView.setImageResource(R.mipmap.ico_selected_blue);
                    }else{
                        imageView.setImageResource(R.mipmap.ico_unselected);
                    }

                    // A single class is always selected
                    if (onlyOne){
                        imageView.setImageResource(R.mipmap.ico_selected_blue);
                        // Setting the id here is what lets submit go through without a tap; it
                        // happens only once this row has been bound.
                        mSelectId = lv.ClassId;
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSelectId = lv.ClassId;
                            // Rebinds every row so that the class selected before loses its check
                            // mark.
                            itemAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }

    }
}
