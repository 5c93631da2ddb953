/*
 * Shows a full-height dialog that loads one user's moment templates through a presenter, lists
 * them, and lets the user tick one before confirming. showSelectDialog stores the listener and the
 * starting selection, shows this dialog and a loading dialog, and asks the presenter for
 * templates. getTemplateSuccess fills the list and networkRequestFailed shows a toast, and each of
 * them closes the loading dialog. The selectTemplate field is shared by the adapter rows, which
 * toggle it and redraw, and by the OK button, which hands it to the listener.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.SelectTemplatePresenter;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;

import java.util.List;

public class SelectTemplateDialog extends Dialog implements IAddMomentContract.ISelectTemplateView {
    private Context mContext;
    private TemplateView mTemplateView;
    private LoadingDialog mLoadingDialog;
    private IAddMomentContract.ISelectTemplatePresenter mPresenter;
    private SelectedTemplateListener mSelectedListener;
    private String mUserId;
    private MyTemplateAdapter mAdapter;
    //已选模板
    private MomentTemplate selectTemplate;

    /**
     * This constructor forces only the height to fill the screen and leaves the width at the
     * window default; the themed constructor below sets both.
     */
    public SelectTemplateDialog(Context context, String userId) {
        super(context);
        mContext = context;
        mUserId = userId;
        mTemplateView = new TemplateView(context);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(mTemplateView);//全屏化
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    public SelectTemplateDialog(Context context, String userId, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mUserId = userId;
        mTemplateView = new TemplateView(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(mTemplateView);//全屏化
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(lp);

    }

    /**
     * Root view of the dialog: it inflates its layout into itself and handles the close and OK
     * taps.
     */
    public class TemplateView extends FrameLayout {
        @BindView(R.id.btn_close)
        LinearLayout btn_close;
        @BindView(R.id.btn_ok)
        LinearLayout btn_ok;
        @BindView(R.id.list_template)
        ListView list_template;
        boolean isShowAdd = false;

        public TemplateView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a non-null root, inflate attaches the layout to this view and returns this
            // view, so bind receives the TemplateView and fills the three annotated fields.
            View view = inflater.inflate(R.layout.dialog_select_template, this);
            ButterKnife.bind(view);
        }

        public void setListViewAdapter(MyTemplateAdapter adapter) {
            list_template.setAdapter(adapter);
        }

        /**
         * Close dismisses without telling anyone. OK passes the current selection to the listener
         * only when both a listener and a selection exist, then dismisses in either case, so
         * confirming with nothing ticked just closes the dialog.
         */
        @OnClick({R.id.btn_close, R.id.btn_ok})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_close:
                    dismiss();
                    break;
                case R.id.btn_ok:
                    if (mSelectedListener != null && selectTemplate != null) {
                        mSelectedListener.selectedTemplate(selectTemplate);
                    }
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public IAddMomentContract.ISelectTemplatePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SelectTemplatePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        // A new LoadingDialog is built whenever dismissLoadingDialog has released the previous
        // one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void networkRequestFailed(String message) {
        dismissLoadingDialog();
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void getTemplateSuccess(List<MomentTemplate> list) {
        dismissLoadingDialog();
        if (mAdapter == null) {
            mAdapter = new MyTemplateAdapter(list);
            if (list != null) {
                mTemplateView.setListViewAdapter(mAdapter);
            }
        } else {
            mAdapter.updateData(list);
        }
    }

    /**
     * The passed template becomes the starting tick and is matched against the loaded rows with
     * equals in getView; null means nothing is preselected.
     */
    public void showSelectDialog(MomentTemplate selectTemplate, SelectedTemplateListener listener) {
        mSelectedListener = listener;
        show();
        this.selectTemplate = selectTemplate;
        // The loading dialog stays up until getTemplateSuccess or networkRequestFailed closes it.
        showLoadingDialog();
        getPresenter().getTemplateByUserId(mUserId);
    }

    public interface SelectedTemplateListener {
        void selectedTemplate(MomentTemplate selectedFolder);
    }

    public class MyTemplateAdapter extends BaseAdapter {
        List<MomentTemplate> mFolders;
        /**
         * Position of the last tapped row; the tick itself follows selectTemplate.
         */
        int selectPosition;

        public MyTemplateAdapter(List<MomentTemplate> folders) {
            mFolders = folders;
        }


        /**
         * Only the list reference is swapped, then every row is redrawn; a null list shows no
         * rows.
         */
        public void updateData(List<MomentTemplate> list) {
            mFolders = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mFolders == null) {
                return 0;
            }
            return mFolders.size();
        }

        @Override
        public Object getItem(int position) {
            return mFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TemplateHolder holder;
            // A recycled row brings its holder back through the tag, so row widgets are looked up
            // only when a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_template_item, parent, false);
                holder = new TemplateHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TemplateHolder) convertView.getTag();
            }
            // The checked state is refreshed for every row from the current selection.
            holder.checked = selectTemplate != null && selectTemplate.equals(mFolders.get(position));

            // checked must be set before bindView, which reads it to show or hide the tick.
            holder.bindView(mFolders.get(position));
            return convertView;
        }

        /**
         * Caches one row's widgets and its checked flag; getView recomputes the flag on every
         * bind.
         */
        private class TemplateHolder {
            public TextView mTagName;
            public ImageView mSelectedIcon;
            public TextView mAddTag;
            public LinearLayout mTagNameLayout;
            public Boolean checked = false;
            public View mView;

            public TemplateHolder(View convertView) {
                mTagName = convertView.findViewById(R.id.tv_tag_name);
                mSelectedIcon = convertView.findViewById(R.id.img_selected);
                mAddTag = convertView.findViewById(R.id.tv_add_tag);
                mTagNameLayout = convertView.findViewById(R.id.ll_tag_name);
                mView = convertView;
            }

            public void bindView(MomentTemplate template) {
                // Each bind resets the layout visibility and the tick, so a recycled row carries
                // nothing over from its previous template.
                mTagNameLayout.setVisibility(View.VISIBLE);
                mTagName.setText(StringUtils.decodeEmojiString(template.getContent()));

                if (!checked) {
                    mSelectedIcon.setVisibility(View.GONE);
                } else {
                    mSelectedIcon.setVisibility(View.VISIBLE);
                }
                // Each bind sets a new listener that captures this row's template.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf returns the first equal item, or -1 if the template is no longer
                        // in mFolders.
                        selectPosition = mFolders.indexOf(template);
                        // The tap toggles on the icon's current visibility: a ticked row clears
                        // the selection, and an unticked row becomes the selection.
                        // notifyDataSetChanged then rebinds every visible row from selectTemplate.
                        // For example, tapping row 2 while row 0 is ticked sets selectTemplate to
                        // row 2's template, and the redraw hides row 0's tick.
                        if (mSelectedIcon.getVisibility() == View.VISIBLE) {
                            mSelectedIcon.setVisibility(View.GONE);
                            selectTemplate = null;
                            synchronized (this) {
                                notifyDataSetChanged();
                            }
                        } else {
                            mSelectedIcon.setVisibility(View.VISIBLE);
                            selectTemplate = template;
                            synchronized (this) {
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    }

}
