/*
 * Shows the per-child notes passed in the starting Intent as a list, lets the user edit or delete
 * each one, and on submit posts the list back over EventBus as an IndividualizedEvent. Tapping a
 * row opens WriteIndividualizedNoteActivity with that note's text and remembers the row position
 * in selectId. The edited text comes back as a WritePsrsonalNoteEvent, which replaces the note at
 * that position and refreshes the list. The activity stays registered on EventBus from onCreate to
 * onDestroy, so it receives that event while the editor is on top.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.IndividualizedEvent;
import com.jaldedex.childfolio.event.WritePsrsonalNoteEvent;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentIndividualizedActivity extends BaseActivity {



    @BindView(R.id.rv_individualized)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private MyAdapter adapter;
    /**
     * Notes from the Intent extra "personalNote". This is the list that submit sends back, and the
     * one that edits and deletes change.
     */
    private List<PersonalNote> personalNote;

    /**
     * Children from the extra "mSelectedChilds", used only to turn each note's ChildId into a
     * display name.
     */
    private List<Child> mChildList;

    /**
     * Adapter position of the last tapped row; the next WritePsrsonalNoteEvent writes its note at
     * this position.
     */
    private int selectId;

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                EventBus.getDefault().post(new IndividualizedEvent(personalNote));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Either extra may be absent and come back null; if personalNote is null, initRecycler
        // adds nothing and the list starts empty.
        personalNote = (List<PersonalNote>) getIntent().getSerializableExtra("personalNote");
        mChildList = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
        initRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);
        if (personalNote != null) {
            adapter.addData(personalNote);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(WritePsrsonalNoteEvent writePsrsonalNoteEvent) {
        if (writePsrsonalNoteEvent != null) {
            // After the change the whole adapter list is rebuilt from personalNote instead of
            // updating the single row.
            personalNote.get(selectId).Notes = writePsrsonalNoteEvent.note;
            adapter.getData().clear();
            adapter.addData(personalNote);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_studio_moment_personal_notes;
    }


    private class MyAdapter extends BaseQuickAdapter<PersonalNote, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.layout_studio_individualized_item, null);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final PersonalNote item) {
            // Read for every row. It is -1 when no language is stored, which takes the
            // last-name-first branch below.
            int language = SpHandler.getInstance(mContext).getInteger("language", -1);
            String name = "";

            // If no child matches the note's ChildId, the name stays empty; if several match, the
            // last match wins.
            for (Child mChild : mChildList) {
                if (mChild.childID.equals(item.ChildId)) {

                    // language 0: first name before last name, separated by a space
                    if (0 == language) {
                        name = "@" + mChild.fam_member.firstName + " " + mChild.fam_member.lastName;
                    } else {
                        // Any other language value joins last name and first name with no space
                        // between them.
                        name = "@" + mChild.fam_member.lastName + mChild.fam_member.firstName;

                    }
                }
            }
            holder.setText(R.id.tv_name, name).setText(R.id.tv_text, item.Notes);
            ImageView iv_delete = holder.getView(R.id.iv_delete);
            iv_delete.bringToFront();
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The note is removed both from personalNote, which submit sends, and from the
                    // adapter's list, which the screen shows.
                    personalNote.remove(item);
                    adapter.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // selectId comes from the holder's current adapter position, not its position
                    // at bind time, so it stays correct after earlier rows were deleted.
                    Intent intent = new Intent(getContext(), WriteIndividualizedNoteActivity.class);
                    intent.putExtra("writenote", item.Notes);
                    startActivity(intent);
                    selectId = holder.getAdapterPosition();
                }
            });
        }
    }
}
