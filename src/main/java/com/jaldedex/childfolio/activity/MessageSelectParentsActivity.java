/*
 * Shows a channel's parents grouped by class in an expandable list, lets the user pick whole
 * classes or single parents, then posts the choice on the EventBus and closes. initView asks the
 * presenter for the parents of the channel passed in the "channelId" extra. getParentsSuccess
 * turns the reply into class rows that carry their parents as children and hands them to the
 * adapter. The selection lives in selectClass, selectParents and the isSelectAll flag, which the
 * row click handlers, the select-all row and the adapter's convert all read and rewrite. Every
 * change is followed by notifyDataSetChanged, so each row works out its state again from those
 * lists.
 */
package com.jaldedex.childfolio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MessageSelectParentsEvent;
import com.jaldedex.childfolio.mvp.contract.IMessageContract;
import com.jaldedex.childfolio.mvp.presenter.MessageSelectParentsPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageParents;
import com.jaldedex.childfolio.net.pojo.message.ParentData;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageSelectParentsActivity extends BaseActivity implements IMessageContract.IMessageSelectParentsView{

    @BindView(R.id.rv_message_parents)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_select)
    RelativeLayout selectAllLayout;
    @BindView(R.id.iv_select_all)
    ImageView mIvSelectAll;
    /**
     * Every class from the presenter's reply; the select-all logic compares the size of
     * selectClass against its size.
     */
    List<MessageParents> AllParents = new ArrayList<>();
    /**
     * Classes counted as fully selected. convert adds or removes each class on every bind,
     * depending on whether all of its parents are in selectParents.
     */
    List<MessageParents> selectClass = new ArrayList<>();
    /**
     * Individually selected parents across all classes, matched through contains and remove, so
     * ParentData equality decides membership.
     */
    List<ParentData> selectParents = new ArrayList<>();
    IMessageContract.IMessageSelectParentsPresenter mPresenter;
    ExpandableItemAdapter adapter;
    /**
     * Stays null until getParentsSuccess runs, so the adapter is built on it before any data
     * arrives.
     */
    ArrayList<MultiItemEntity> list;
    /**
     * When true, convert draws every class and parent row as selected, whatever the lists hold.
     */
    boolean isSelectAll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        // A cached current user is required, because its objectID is read without a null check.
        User user = CacheUtils.getCurrentUser(getContext());
        adapter = new ExpandableItemAdapter(list);
        // There is one column, so getSpanSize gives 1 for every row: parent rows get 1 directly
        // and class rows get the span count, which is also 1.
        final GridLayoutManager manager = new GridLayoutManager(this,1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter.getItemViewType(position) == ExpandableItemAdapter.TYPE_LEVEL_1) ? 1 : manager.getSpanCount();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        String channelId = getIntent().getStringExtra("channelId");
        // The channel id is passed on as read, even when the extra is absent.
        getPresenter().getParents(channelId,user.objectID);
    }

    @OnClick({R.id.toolbar_back,R.id.btn_ok,R.id.rl_select})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.btn_ok:
                // Collects the ids of the selected classes so that OK can test each selected
                // parent's classId against them.
                List<String> selectClassId = new ArrayList<>();
                for(int i=0;i<selectClass.size();i++){
                    selectClassId.add(selectClass.get(i).ClassId);
                }
                // Parents of fully selected classes are sent with their class, not individually
                List<ParentData> selectParents1 = new ArrayList<>();
                // Example: class A is in selectClass, and p1 (class A) and p2 (class B) are in
                // selectParents. Only p2 passes the filter, so the event carries [A] and [p2].
                for(int i=0;i<selectParents.size();i++){
                    if(!selectClassId.contains(selectParents.get(i).classId)){
                        selectParents1.add(selectParents.get(i));
                    }

                }
                EventBus.getDefault().post(new MessageSelectParentsEvent(selectClass,selectParents1));
                finish();
                break;
            case R.id.rl_select:
                // Toggles between two states. If every class is already selected, everything is
                // cleared. Otherwise every class and every one of their parents is selected.
                if(selectClass.size() == AllParents.size()){
                    mIvSelectAll.setImageResource(R.mipmap.ico_unselected);
                    selectAllLayout.setBackground(null);
                    // The fields are given new lists, and convert reads the fields on each bind,
                    // so the rows see the replaced lists.
                    selectClass = new ArrayList<>();
                    selectParents = new ArrayList<>();
                    isSelectAll = false;

                }else{
                    mIvSelectAll.setImageResource(R.mipmap.ico_selected_blue);
                    selectAllLayout.setBackgroundColor(getResources().getColor(R.color.message_select_color));
                    selectClass = new ArrayList<>();
                    selectParents = new ArrayList<>();
                    selectClass.addAll(AllParents);
                    // Filling selectParents with every parent makes classSelectAll true for each
                    // class on the next bind, so convert keeps all of them in selectClass.
                    for(MessageParents parents : selectClass){
                        selectParents.addAll(parents.Parents);
                    }
                    isSelectAll = true;
                }
                // Rebinding every row lets convert redraw class and parent rows from the new
                // state.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_add_parents;
    }

    @Override
    public IMessageContract.IMessageSelectParentsPresenter getPresenter() {
        // Creates the presenter on first use and reuses it afterwards.
        if(mPresenter == null){
            mPresenter = new MessageSelectParentsPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getParentsSuccess(List<MessageParents> parents) {
        AllParents = parents;
        list = generateData(parents);
        // Appends the class rows to the adapter. expand(0) then opens the first class so that its
        // parents are visible.
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        adapter.expand(0);
    }

    /**
     * Tags each parent with its class id, which the OK filter relies on, and attaches the parents
     * as sub items so that expand and collapse can show them. Only class rows are returned; parent
     * rows are added by the adapter when a class expands.
     */
    private ArrayList<MultiItemEntity> generateData(List<MessageParents> parentsList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < parentsList.size(); i++) {
            MessageParents cls = parentsList.get(i);
            for (int j = 0; j < cls.Parents.size(); j++) {
                ParentData parentData = cls.Parents.get(j);
                parentData.classId = cls.ClassId;
                cls.addSubItem(parentData);
            }
            res.add( cls);
        }
        return res;
    }

    /**
     * Updates the select-all icon, background and flag by count alone. For example, with 3 classes
     * loaded and 3 entries in selectClass, it shows as selected.
     */
    private void checkSelectAll(){
        if(selectClass.size() == AllParents.size()){
            mIvSelectAll.setImageResource(R.mipmap.ico_selected_blue);
            selectAllLayout.setBackgroundColor(getResources().getColor(R.color.message_select_color));
            isSelectAll = true;
        }else {
            mIvSelectAll.setImageResource(R.mipmap.ico_unselected);
            selectAllLayout.setBackground(null);
            isSelectAll = false;
        }
    }


    /**
     * Level 0 rows are classes and level 1 rows are parents. As an inner class, the adapter works
     * directly on the activity's selection lists.
     */
    public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public ExpandableItemAdapter( List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.layout_message_parents_team_item);
            addItemType(TYPE_LEVEL_1, R.layout.layout_message_parents_parent_item);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            // A stored language of 0 shows "first last" with a space; any other value, including
            // the default -1, shows last name then first name with no space.
            int language = SpHandler.getInstance(mContext).getInteger("language", -1);
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final MessageParents messageParents = (MessageParents) item;
                    // The header shows the decoded class name with its parent count, such as "name
                    // (3)". The arrow icon follows the expanded state.
                    holder.setText(R.id.tv_team_name, StringUtils.decodeUnicode(messageParents.ClassName)+" ("+messageParents.Parents.size()+")")
                            .setImageResource(R.id.iv_arrow, messageParents.isExpanded() ? R.mipmap.ico_msg_arrow_close : R.mipmap.ico_msg_arrow_open);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, because rows shift when other
                            // classes expand or collapse.
                            int pos = holder.getAdapterPosition();
                            if (messageParents.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    // The class row's selected look is set in three passes, and the last one that
                    // applies wins: membership in selectClass, then classSelectAll, then
                    // isSelectAll.
                    final ImageView selectIV = (ImageView)holder.getView(R.id.iv_select);
                    if(selectClass.contains(messageParents)){
                        selectIV.setImageResource(R.mipmap.ico_selected_blue);
                        selectIV.setSelected(true);
                        holder.itemView.setBackgroundColor(getResources().getColor(R.color.message_select_color));
                    }else {
                        selectIV.setImageResource(R.mipmap.ico_unselected);
                        selectIV.setSelected(false);
                        holder.itemView.setBackground(null);
                    }
                    // Binding also rewrites selectClass. A class ends up selected only when all
                    // its parents are in selectParents, so a class with 2 parents and 1 selected
                    // is removed and clears isSelectAll. A class with no parents counts as fully
                    // selected, since 0 equals 0.
                    if(classSelectAll(messageParents)){
                        selectIV.setImageResource(R.mipmap.ico_selected_blue);
                        selectIV.setSelected(true);
                        holder.itemView.setBackgroundColor(getResources().getColor(R.color.message_select_color));
                        selectClass.remove(messageParents);
                        selectClass.add(messageParents);
                        // Refreshes the select-all row as classes become fully selected during
                        // binding.
                        checkSelectAll();
                    }else {
                        selectIV.setImageResource(R.mipmap.ico_unselected);
                        selectIV.setSelected(false);
                        holder.itemView.setBackground(null);
                        selectClass.remove(messageParents);
                        isSelectAll = false;
                    }
                    if(isSelectAll){
                        selectIV.setImageResource(R.mipmap.ico_selected_blue);
                        selectIV.setSelected(true);
                        holder.itemView.setBackgroundColor(getResources().getColor(R.color.message_select_color));
                    }
                    selectIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deselecting a class drops it and all of its parents. Selecting it
                            // first removes its parents and then adds all of them again.
                            if(selectIV.isSelected()){
                                selectIV.setImageResource(R.mipmap.ico_unselected);
                                selectIV.setSelected(false);
                                holder.itemView.setBackground(null);
                                selectClass.remove(messageParents);
                                isSelectAll = false;
                                cleanClass(messageParents);
                            }else{
                                selectIV.setImageResource(R.mipmap.ico_selected_blue);
                                selectIV.setSelected(true);
                                holder.itemView.setBackgroundColor(getResources().getColor(R.color.message_select_color));
                                selectClass.remove(messageParents);
                                selectClass.add(messageParents);
                                // Clearing first prevents duplicates. For example, with 2 parents
                                // and 1 already selected, a plain addAll would leave 3 matching
                                // entries, and classSelectAll would see 3 against 2 and unselect
                                // the class.
                                cleanClass(messageParents);
                                selectParents.addAll(messageParents.Parents);
                            }
                            checkSelectAll();
                            // A full refresh makes the parent rows and the select-all row reflect
                            // the class change.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    final ParentData childData = (ParentData) item;
                    holder.setText(R.id.tv_name, language==0?childData.first_name+" "+childData.last_name:childData.last_name+childData.first_name);
                    TextCircleImageView headView = (TextCircleImageView) holder.getView(R.id.sv_header);
                    // A picture value without "http" is treated as a relative path and expanded
                    // through HeaderUtils. An empty picture falls back to initials, ordered by
                    // language like the name.
                    if (!TextUtils.isEmpty(childData.picture)) {
                        if (!childData.picture.contains("http")) {
                            String url = HeaderUtils.getUserFullHeaderUrl(childData.picture, getContext());
                            headView.setImageUrl(url);
                        } else {
                            headView.setImageUrl(childData.picture);
                        }
                    } else {
                        if(language == 0){
                            headView.setHeadText(childData.first_name, childData.last_name);
                        }else{
                            headView.setHeadText(childData.last_name, childData.first_name);
                        }

                    }

                    final ImageView selectIv = (ImageView)holder.getView(R.id.iv_select);
                    // The row is selected if the parent is in selectParents; isSelectAll then
                    // forces it on.
                    if(selectParents.contains(childData)){
                        selectIv.setImageResource(R.mipmap.ico_selected_blue);
                        selectIv.setSelected(true);
                        holder.setBackgroundColor(R.id.rl_msg_parent,getResources().getColor(R.color.message_select_color));
                    }else {
                        selectIv.setImageResource(R.mipmap.ico_unselected);
                        selectIv.setSelected(false);
                        holder.setBackgroundColor(R.id.rl_msg_parent,Color.TRANSPARENT);
                    }

                    if(isSelectAll){
                        selectIv.setImageResource(R.mipmap.ico_selected_blue);
                        selectIv.setSelected(true);
                        holder.setBackgroundColor(R.id.rl_msg_parent,getResources().getColor(R.color.message_select_color));
                    }
                    // Tapping anywhere on a parent row toggles that parent. The refresh that
                    // follows makes the class row run classSelectAll again, so picking a class's
                    // last parent also marks the class.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(selectIv.isSelected()) {
                                selectIv.setImageResource(R.mipmap.ico_unselected);
                                selectIv.setSelected(false);
                                holder.setBackgroundColor(R.id.rl_msg_parent,Color.TRANSPARENT);
                                selectParents.remove(childData);
                                for(int i=0;i<selectClass.size();i++){
                                    if(TextUtils.equals(selectClass.get(i).ClassId, childData.classId)){
                                        selectClass.remove(i);
                                        break;
                                    }
                                }
                                isSelectAll = false;

                            }else{
                                selectIv.setImageResource(R.mipmap.ico_selected_blue);
                                selectIv.setSelected(true);
                                holder.setBackgroundColor(R.id.rl_msg_parent,getResources().getColor(R.color.message_select_color));
                                selectParents.add(childData);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }

        /**
         * Counts the entries of selectParents that belong to this class and compares that count
         * with the class size. A class with no parents returns true.
         */
        public boolean classSelectAll(MessageParents messageParents){
            int selectSize = 0;
            for(int i=0;i<selectParents.size();i++){
                if (messageParents.Parents.contains(selectParents.get(i))){
                    selectSize++;
                }
            }
            return messageParents.Parents.size() == selectSize;
        }

        /**
         * Removes one occurrence of each of the class's parents from selectParents.
         */
        public void cleanClass(MessageParents messageParents){
            for(int i=0;i<messageParents.Parents.size();i++){
                selectParents.remove(messageParents.Parents.get(i));
            }
        }

    }
}
