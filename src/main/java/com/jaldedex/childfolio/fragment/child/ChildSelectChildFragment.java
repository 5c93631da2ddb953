/*
 * Acts as the step of moment editing where the user picks which children a moment is for, and then
 * submits the moment. newInstance passes the moment being edited and the class id; a null moment
 * means a new one. onViewCreated fills the SelectChildView from the cached current class and
 * preselects children. The selection lives in mSelectedChilds, is replaced by the view's callback,
 * and setupRequest turns it into child IDs on a request. Submit validates the activity's shared
 * MomentEditRequest and then creates or edits through the presenter; the success callbacks close
 * the activity and post a MomentEditEvent.
 */
package com.jaldedex.childfolio.fragment.child;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMomentEditActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentEditPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.view.SelectChildView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChildSelectChildFragment extends BaseFragment implements IMomentContract.IMomentEditView{
    @BindView(R.id.fl_students)
    SelectChildView mClassDetailView;


    /**
     * Created lazily by getPresenter, so go through that method rather than reading the field.
     */
    IMomentContract.IMomentEditPresenter mPresenter;
    private Moment mMoment;
    private String mClassId;
    /**
     * The current child selection, starting empty; the view's click callback replaces its whole
     * contents.
     */
    private List<Child> mSelectedChilds = new ArrayList<>();

    /**
     * A null moment makes submit create a new moment instead of editing this one.
     */
    public static ChildSelectChildFragment newInstance(Moment moment, String classId) {
        ChildSelectChildFragment fragment = new ChildSelectChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("moment", moment);
        args.putString("class_id",classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMoment = (Moment)getArguments().getSerializable("moment");
        mClassId = getArguments().getString("class_id");

        // Without a cached class the child view is never filled and no click listener is attached,
        // so the selection stays empty.
        if (CacheUtils.getCurrentClass() != null) {
            getClassSuccess(CacheUtils.getCurrentClass());
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_child_select_child;
    }

    @OnClick({R.id.toolbar_submit, R.id.toolbar_close})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_submit:
                // The request belongs to the host activity and is shared across the edit steps;
                // the cast needs a ChildMomentEditActivity host.
                MomentEditRequest request = ((ChildMomentEditActivity)getActivity()).getMomentEditRequest();

                if (validateParams(request)) {
                    if (null==mMoment) {
                        showLoadingDialog();
                        // New moments default to accepted and switch to pending when the class
                        // setting requires approval; they are always private.
                        request.status = "accepted";
                        if(ChildConfigUtils.isStudentRequireApprovalToMoment(getContext(), mClassId)){
                            request.status = "pending";
                        }
                        request.isPrivate =true;
                        getPresenter().createMoment(request);
                    } else {
                        // Edits keep the existing moment's privacy and status rather than working
                        // them out again.
                        request.moment = mMoment;
                        request.isPrivate = mMoment.isPrivate;
                        request.status = mMoment.status;
                        showLoadingDialog();
                        getPresenter().editMoment(request);
                    }
                }
                break;
        }
    }

    private boolean validateParams(MomentEditRequest request) {
        // Rejects only when both caption and attachments are empty; a caption with no files passes
        // as a photo moment. localFiles must be non-null.
        if (TextUtils.isEmpty(request.momentCaption) && request.localFiles.size()<1) {
            ToastUtils.showToast(getContext(),R.string.str_add_moment_no_input);
            return false;
        }
        // Validation also sets momentType as a side effect, so submit depends on it running first.
        request.momentType = "photo";
        if (request.localFiles.size() != 0) {
            // any video file makes the whole moment a video moment
            for (LocalImageHelper.LocalFile file : request.localFiles) {
                if (file.type == 1) {
                    request.momentType = "video";
                    break;
                }
            }
        }

        return true;
    }

    @Override
    public IMomentContract.IMomentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentEditPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void createMomentSuccess() {
        // The created moment is not passed back here, so the event carries null to mark a new
        // moment.
        dismissLoadingDialog();
        getActivity().finish();
        EventBus.getDefault().post(new MomentEditEvent(null));
    }

    @Override
    public void editMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        getActivity().finish();
        EventBus.getDefault().post(new MomentEditEvent(moment));
    }

    @Override
    public void createMomentOffline(final MomentEditRequest request) {
        // new Handler() binds to the calling thread's Looper, so the work runs on a later turn of
        // that loop; the calling thread must have a Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Caches the unsent request, announces offline mode, and then reuses the normal
                // create-success path, which closes the activity.
                CacheUtils.saveMomentEditRequest(request);
                EventBus.getDefault().post(new OfflineEvent(true));
                createMomentSuccess();
            }
        });
    }

    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class classInfo) {
        mClassDetailView.setClassDetail(classInfo);
        if (null != mMoment) {
            // When editing, the moment's existing children are preselected;
            // childFolioMomentChildren must be non-null.
            mSelectedChilds.addAll(mMoment.childFolioMomentChildren);
            mClassDetailView.setMultiSelectedEnable(true, mSelectedChilds);
        } else {
            // For a new moment, the current user's student is preselected only if the user has a
            // non-empty student ID.
            String studentObjectID = "";
            //set the default selected student
            //if there is a student ID, then set it selected as default
            if (CacheUtils.getCurrentUser(getContext()) != null) {
                studentObjectID = CacheUtils.getCurrentUser(getContext()).getStudentObjectID();
            }
            if (!TextUtils.isEmpty(studentObjectID)) {
                mSelectedChilds.add(new Child(studentObjectID));
            }
            mClassDetailView.setMultiSelectedEnable(true, mSelectedChilds);
        }

        mClassDetailView.setChildClickListener(new SelectChildView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childs, boolean isOnlyChild) {
                // The callback delivers the full current selection, so it replaces the list rather
                // than merging into it; null clears it.
                mSelectedChilds.clear();
                if(childs != null) {
                    mSelectedChilds.addAll(childs);
                }
            }
        });
    }

    public void setupRequest(MomentEditRequest request) {
        // Collects each selected child's childID in selection order; an empty selection gives an
        // empty list, not null.
        List<String> selectedChilds = new ArrayList<>();
        if (null != mSelectedChilds) {
            for (Child child : mSelectedChilds) {
                selectedChilds.add(child.childID);
            }
        }
        request.childId = selectedChilds;
    }
}
