/*
 * Shows a class's rating periods in a list and opens RatingPeriodEditActivity to add one or change
 * one. On start it asks the presenter for every period of the class, and getRatingPeriodSuccess
 * sorts them and hands them to the adapter. Each edit screen is started for a result. A RESULT_OK
 * reloads the list and records that something changed, so that leaving the screen posts the latest
 * list on the EventBus as a RatingPeriodEditEvent.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.RatingPeriodEditEvent;
import com.jaldedex.childfolio.mvp.contract.IRatingPeriodContract;
import com.jaldedex.childfolio.mvp.presenter.RatingPeriodManagePresenter;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RatingPeriodManageActivity extends BaseActivity implements IRatingPeriodContract.IRatingPeriodManageView {

    @BindView(R.id.lv_manage_rating_period_list)
    ListView mRatingPeriodListView;

    private String mClassId;
    /**
     * The latest list from the presenter, shared by the adapter and by the event posted on back.
     */
    private List<RatingPeriod> mRatingPeriods;
    /**
     * Set once any edit screen reports success; it is never reset while this screen lives.
     */
    private boolean isEditSuccess = false;

    private RatingPeriodAdapter mRatingPeriodAdapter;
    IRatingPeriodContract.IRatingPeriodManagePresenter mPresenter;

    /**
     * Marks edit-screen requests so onActivityResult can recognise them; both the add button and
     * row clicks use it.
     */
    private static final int REQUEST_CODE_RATING_PERIOD_EDIT = 7777;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRatingPeriodAdapter = new RatingPeriodAdapter();
        mRatingPeriodListView.setAdapter(mRatingPeriodAdapter);
        Bundle bundle = getIntent().getExtras();
        // Without extras no class id is known and nothing is loaded, so the list stays empty.
        if (bundle != null) {
            mClassId = bundle.getString("class_id");
            // get all rating period by class id
            showLoadingDialog();
            getPresenter().getRatingPeriodByClassId(mClassId);
        }
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_submit:
                Intent intent = new Intent(getContext(), RatingPeriodEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("class_id", mClassId);
                // A null period puts the edit screen into new mode, where it creates the period
                // and then activates it.
                bundle.putSerializable("rating_period", null);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_RATING_PERIOD_EDIT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests are ignored, as are edits left with the edit screen's back
        // button, which returns without RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_RATING_PERIOD_EDIT) {
            showLoadingDialog();
            getPresenter().getRatingPeriodByClassId(mClassId);
            isEditSuccess = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Listeners hear about changes only when an edit succeeded; the event carries
        // mRatingPeriods as last loaded.
        if (isEditSuccess) {
            EventBus.getDefault().post(new RatingPeriodEditEvent(mRatingPeriods));
        }
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rating_period_manage;
    }

    @Override
    public IRatingPeriodContract.IRatingPeriodManagePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RatingPeriodManagePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getRatingPeriodSuccess(List<RatingPeriod> ratingPeriods) {
        dismissLoadingDialog();
        // Sorting is skipped for a null or empty list, but either is still passed on and the
        // adapter shows zero rows.
        if (ratingPeriods != null && ratingPeriods.size() > 0) {
            CollectionUtils.sortRatingPeriod(ratingPeriods);
        }
        mRatingPeriods = ratingPeriods;
        mRatingPeriodAdapter.setItems(mRatingPeriods);

    }

    /**
     * setItems keeps the caller's list reference rather than a copy, so the order set in
     * getRatingPeriodSuccess is the row order.
     */
    class RatingPeriodAdapter extends BaseAdapter {

        private List<RatingPeriod> mItems;

        public void setItems(List<RatingPeriod> items) {
            this.mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes whenever the list is reloaded or
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            class ViewHolder {
                TextView titleTV;
                TextView timeTV;
                TextView tipTV;
            }
            ViewHolder holder = null;
            // Rows are recycled: a new row caches its three text views in a ViewHolder stored as
            // its tag, and a reused row reads them back.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mng_class_list_item, parent, false);
                holder.titleTV = (TextView) view.findViewById(R.id.tv_manage_class_item_title);
                holder.timeTV = (TextView) view.findViewById(R.id.tv_manage_class_item_time);
                holder.tipTV = (TextView) view.findViewById(R.id.tv_manage_class_item_tip);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            final RatingPeriod ratingPeriod = mItems.get(position);
            holder.titleTV.setText(ratingPeriod == null ? "" : ratingPeriod.ratingPeriodName);
            holder.timeTV.setText(ComUtils.makeRatingPeriodNew(ratingPeriod));
            // The tip must be cleared for an inactive period, because a recycled row may still
            // show the active suffix from an earlier item.
            if (ratingPeriod.status) {
                holder.tipTV.setText(" (" + getString(R.string.str_manage_class_rat_time_active) + ")");
            } else {
                holder.tipTV.setText("");
            }
            // The listener is replaced on every bind so that a recycled row opens the period now
            // at its position. The period is passed whole, so the edit screen starts in edit mode.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // go to rating period edit page
                    Intent editIntent = new Intent(getContext(), RatingPeriodEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", mClassId);
                    bundle.putSerializable("rating_period", ratingPeriod);
                    editIntent.putExtras(bundle);
                    startActivityForResult(editIntent, REQUEST_CODE_RATING_PERIOD_EDIT);
                }
            });

            return view;
        }
    }
}
