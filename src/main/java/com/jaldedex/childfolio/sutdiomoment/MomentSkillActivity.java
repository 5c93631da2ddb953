/*
 * Shows one skill of a moment: a title built from the passed skill, a horizontal list of the
 * children returned for that moment and skill, and a rating-guide detail panel for the selected
 * child. onCreate reads the skill and moment id, builds the adapter, then requests the child list.
 * The first child returned becomes selectChild and triggers a second request for its skill
 * example. Tapping a child's avatar repeats that request for the tapped child and redraws the list
 * so the highlight follows selectChild. Every failure path of both requests reports through
 * networkRequestFailed.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.response.SkillChildsResponse;
import com.jaldedex.childfolio.net.response.SkillExampleResponse;
import com.jaldedex.childfolio.net.service.IStudioMomentService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentSkillActivity extends BaseActivity {
    /**
     * Skill received under the "select_skill" extra; its skillId goes into both requests and its
     * childSkill names form the title.
     */
    private MomentSkill momentSkill;
    private LinearLayoutManager layoutManager;
    private MyAdapter adapter;
    /**
     * Sent as "momentid" in both requests.
     */
    private String momentId;
    @BindView(R.id.rv_moment_skill)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_skill_name)
    TextView mTitle;
    @BindView(R.id.tv_group_name)
    TextView mName;
    @BindView(R.id.tv_group_des)
    TextView mDes;
    @BindView(R.id.tv_group_example)
    TextView mStrategies;
    @BindView(R.id.tv_activity_example)
    TextView mSkillExample;
    @BindView(R.id.scroll_view)
    ScrollView view;
    @BindView(R.id.ll_group_example)
    LinearLayout layout1;
    @BindView(R.id.ll_activity_example)
    RelativeLayout layout2;
    /**
     * ChildId of the child whose example is shown; the adapter compares each row against it to
     * choose the highlight colours. It stays null until the child list first arrives, so no row is
     * highlighted before then.
     */
    private String selectChild;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The intent must carry a MomentSkill under "select_skill", because the title line below
         // dereferences it straight away.
         momentSkill = (MomentSkill) getIntent().getSerializableExtra("select_skill");
         momentId  =getIntent().getStringExtra("momentId");
        // The short name and the full name are joined by a colon with no space, e.g. "A1" and
        // "Counting" show as "A1:Counting".
        mTitle.setText(momentSkill.childSkill.SkillShortName+":"+momentSkill.childSkill.SkillName);
        // The adapter has to exist before getChildsData runs, because the response callback passes
        // the rows to adapter.addData.
        initRecycler();
        getChildsData();

    }

    @OnClick({R.id.toolbar_back})
    public void onToolbarClick(View view) {
        switch (view.getId()) {

            case R.id.toolbar_back:
                finish();

                break;
        }
    }

    public void initRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Checks connectivity first; when offline, no request is sent and the not-connected message is
     * shown instead.
     */
    public void getChildsData() {
        if (PhoneUtils.hasNetWork(getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("momentid", momentId);
            params.put("skillid", momentSkill.skillId);

            IStudioMomentService service = RetrofitNewPostUtils.create(IStudioMomentService.class);
            service.getMomentChildList(params).enqueue(new Callback<SkillChildsResponse>() {
                @Override
                public void onResponse(Call<SkillChildsResponse> call, Response<SkillChildsResponse> response) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, which this
                    // treats as a generic network error.
                    SkillChildsResponse result = response.body();
                    if (result == null) {
                        networkRequestFailed(getContext().getString(R.string.str_net_error));
                    } else {
                        // A null data block means the server reported an error, so its errormsg is
                        // shown. A null or empty result2 leaves the list empty and the detail
                        // panel untouched.
                        if (result.data != null) {
                            if (result.data.result2 != null&&result.data.result2.size()>0) {
                                // Only the first child's example loads automatically. selectChild
                                // is set before addData, so that first row binds already
                                // highlighted.
                                getSkillExample(result.data.result2.get(0).ChildId);
                                selectChild = result.data.result2.get(0).ChildId;
                                adapter.addData(result.data.result2);
                            }

                        } else {
                            networkRequestFailed(result.errormsg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SkillChildsResponse> call, Throwable t) {
                    // ComUtils.parseException turns the failure into a string resource id
                    // for the message.
                    networkRequestFailed(getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Same connectivity check as getChildsData; the request adds the child id to the moment and
     * skill ids.
     */
    public void getSkillExample(String childId) {
        if (PhoneUtils.hasNetWork(getContext())) {
            Map<String, String> params = new HashMap<>();
            params.put("childid", childId);
            params.put("momentid", momentId);
            params.put("skillid", momentSkill.skillId);

            IStudioMomentService service = RetrofitNewPostUtils.create(IStudioMomentService.class);
            service.getMomentSkillExample(params).enqueue(new Callback<SkillExampleResponse>() {
                @Override
                public void onResponse(Call<SkillExampleResponse> call, Response<SkillExampleResponse> response) {
                    if (!childId.equals(selectChild)) {
                        return;
                    }
                    SkillExampleResponse result = response.body();
                    if (result == null) {
                        networkRequestFailed(getContext().getString(R.string.str_net_error));
                    } else {
                        if (result.data != null) {
                            // The panel is shown only when the first entry has a non-empty
                            // RatingGuideName; an empty list hides it, and any entries after index
                            // 0 are ignored.
                            if(result.data.size()>0&&!TextUtils.isEmpty(result.data.get(0).RatingGuideName)){
                                setSKillExample(result.data.get(0));
                                view.setVisibility(View.VISIBLE);

                            }else{
                                view.setVisibility(View.GONE);
                            }

                        } else {
                            networkRequestFailed(result.errormsg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SkillExampleResponse> call, Throwable t) {
                    networkRequestFailed(getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Fills the detail panel. Each HTML field has its newlines turned into <br> before
     * Html.fromHtml, since HTML rendering would otherwise run the lines together; "a\nb" becomes
     * "a<br>b" and shows on two lines.
     */
    public void setSKillExample(SkillExampleResponse.SkillExample example) {
        mName.setText(example.RatingGuideName);
        if (TextUtils.isEmpty(example.RatingGuideDescription)) {
            // An empty description falls back to a hint string, while the other two sections are
            // hidden when empty.
            mDes.setText(R.string.str_add_moment_des_hint);
        } else {
            mDes.setText(Html.fromHtml(example.RatingGuideDescription.replace("\n", "<br>")));
        }
        // The support and example sections hide their whole container when empty, so no empty
        // section is left on screen.
        if(TextUtils.isEmpty(example.support)){
            layout1.setVisibility(View.GONE);
        }else{
            layout1.setVisibility(View.VISIBLE);
            mStrategies.setText(Html.fromHtml(example.support.replace("\n","<br>")));
        }
        if(TextUtils.isEmpty(example.example)){
            layout2.setVisibility(View.GONE);
        }else{
            layout2.setVisibility(View.VISIBLE);
            mSkillExample.setText(Html.fromHtml(example.example.replace("\n","<br>")));
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_studio_moment_skill;
    }

    /**
     * Starts with no data; rows arrive only through addData in getChildsData.
     */
    private class MyAdapter extends BaseQuickAdapter<SkillChildsResponse.SkillChildsData.ChildData, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.layout_studio_moment_child_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, SkillChildsResponse.SkillChildsData.ChildData item) {
            // Language 0 gives "First Last" with a space; any other value, including the -1
            // default when unset, gives LastName+FirstName with no space. FirstName "Ann" and
            // LastName "Lee" show as "Ann Lee" or "LeeAnn".
            int lan = SpHandler.getInstance(mContext).getInteger("language", -1);
            helper.setText(R.id.tv_title, lan == 0 ? item.FirstName + " " + item.LastName : item.LastName + item.FirstName);
            TextCircleImageView view = helper.getView(R.id.icon_header);
            // The avatar uses the picture URL when there is one; otherwise it shows head text
            // built from the names, in the same order as the title.
            if (!TextUtils.isEmpty(item.PictureUrl)) {
                view.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(item.PictureUrl, mContext));
            } else {
                if (lan == 0) {
                    view.setHeadText(item.FirstName, item.LastName);
                } else {
                    view.setHeadText(item.LastName, item.FirstName);
                }
            }
            // Both branches set both colours because recycled views would otherwise keep an
            // earlier row's highlight. The emptiness check keeps rows unhighlighted before any
            // child is selected.
            if(!TextUtils.isEmpty(selectChild)&&item.ChildId.equals(selectChild)){
                helper.setTextColor(R.id.tv_title,getResources().getColor(R.color.blue_color));
                view.setImageColor("#2db6d2");
            }else{
                helper.setTextColor(R.id.tv_title,getResources().getColor(R.color.text_primary_color));
                view.setImageColor("#333C48");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the tapped child's example, records that child as selected, then
                    // redraws every row so the old highlight clears and the new one appears.
                    getSkillExample(item.ChildId);
                    selectChild = item.ChildId;
                    notifyDataSetChanged();
                }
            });

        }
    }
}
