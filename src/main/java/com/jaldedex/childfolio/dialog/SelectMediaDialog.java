/*
 * Shows a full-height dialog where the user browses local photo or video folders, picks files from
 * them, and gets the picks back through a SelectListener. show() records the media type, the pick
 * limit and the listener, then loads folders from the LocalImageHelper singleton into a list of
 * folder rows. Tapping a row swaps the same RecyclerView to a three-column grid of that folder's
 * files. Grid taps add to or remove from mSelectedFiles, which the dialog, the grid holders and
 * the button handler all share. The list keeps its contents across folder changes and later show()
 * calls until Cancel is pressed in the grid; OK dismisses and passes the type and that list to the
 * listener.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectMediaDialog extends Dialog {
    public static final int PHOTO = 0;
    public static final int VIDEO = 1;
    /**
     * Current mode, PHOTO or VIDEO. It decides which folders load and which pick limit applies in
     * the grid.
     */
    private int mType = PHOTO;
    private SelectVideoAndPhotoView mSelectView;
    private SelectListener mSelectListener;
    /**
     * Files ticked in the grid, shared across all folders. It is null until the first grid tap and
     * is reset to null by Cancel in grid view, so every reader checks for null. It goes to the
     * listener as-is, so the listener may receive null or an empty list.
     */
    private List<LocalImageHelper.LocalFile> mSelectedFiles;
    private Context mContext;

    /**
     * Pick cap for PHOTO mode only; VIDEO mode is always capped at one file. Each show(type,
     * maxSelect, listener) call overwrites it.
     */
    private int mustSelectNum = 5;

    /**
     * Only the height is forced to MATCH_PARENT here, so the window width keeps the default from
     * the dialog theme.
     */
    public SelectMediaDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mSelectView = new SelectVideoAndPhotoView(context);
        setContentView(mSelectView);
        // The window attributes are read, changed and written back so the new size takes effect.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public SelectMediaDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mSelectView = new SelectVideoAndPhotoView(context);
        setContentView(mSelectView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * @param type     PHOTO or VIDEO
     */
    public void show(int type, SelectListener listener) {
        // The photo pick cap defaults to 5 here.
        show(type, 5, listener);
    }

    /**
     * Order matters: type and limit must be set before setPhotoGroupAdapter, which reads mType to
     * choose between photo and video folders. An earlier show's selection is dropped.
     */
    public void show(int type, int maxSelect, SelectListener listener) {
        mType = type;
        mSelectedFiles = null;
        mSelectView.btn_ok.setText(mContext.getString(R.string.add_moment_private_note_done));
        mSelectListener = listener;
        mustSelectNum = maxSelect;
        setPhotoGroupAdapter();
        show();
    }


    /**
     * Rescans media through LocalImageHelper and shows the folder list. The close and cancel
     * buttons also call it to return from the grid. With an empty folder map the list is hidden
     * and the no-data text is shown with an empty message.
     */
    private void setPhotoGroupAdapter() {
        if (mType == VIDEO) {
            LocalImageHelper.getInstance().loadVideo();
            mSelectView.setTitle(R.string.str_add_moment_videos);
            if (LocalImageHelper.getInstance().getVideoFolderMap().size() < 1) {
                mSelectView.showNoDataView(false, "");
            } else {
                mSelectView.showNoDataView(true, "");
                PhotoGroupAdapter adapter = new PhotoGroupAdapter(LocalImageHelper.getInstance().getVideoFolderMap());
                mSelectView.setListAdapter(adapter);
            }
            // The preview button is hidden only in VIDEO mode; in either mode the preview handler
            // passes only photo and unknown-type files to the gallery.
            mSelectView.btn_view.setVisibility(View.GONE);
        } else {
            LocalImageHelper.getInstance().loadImage();
            mSelectView.setTitle(R.string.str_add_moment_photos);
            if (LocalImageHelper.getInstance().getPhotoFolderMap().size() < 1) {
                mSelectView.showNoDataView(false, "");
            } else {
                mSelectView.showNoDataView(true, "");
                PhotoGroupAdapter adapter = new PhotoGroupAdapter(LocalImageHelper.getInstance().getPhotoFolderMap());
                mSelectView.setListAdapter(adapter);
            }

        }
    }

    /**
     * Called from a folder row tap with that folder's name and files. It switches the RecyclerView
     * to the grid layout and sets the back icon. btn_close and btn_cancel decide what to do from
     * the installed adapter's type, not from this icon.
     */
    private void setPhotoListAdapter(String title, List<LocalImageHelper.LocalFile> files) {
        if (files.size() < 1) {
            mSelectView.showNoDataView(false, "");
        } else {
            mSelectView.showNoDataView(true, "");
            GridAdapter adapter = new GridAdapter(files);
            mSelectView.setGridAdapter(adapter);
        }
        mSelectView.setTitle(title);
        mSelectView.setOpeImage(true);
    }

    /**
     * Content view of the dialog, holding the title, the one RecyclerView that shows either
     * folders or files, and the buttons. ButterKnife fills its annotated fields and wires
     * btnOnclick in setupView.
     */
    public class SelectVideoAndPhotoView extends FrameLayout {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.rv_select)
        RecyclerView mRecyclerView;
        @BindView(R.id.btn_close_icon)
        TextView mCloseIcon;
        @BindView(R.id.tv_no_data)
        TextView mNoData;
        @BindView(R.id.btn_view)
        TextView btn_view;
        @BindView(R.id.btn_ok)
        TextView btn_ok;

        public SelectVideoAndPhotoView(@NonNull Context context) {
            super(context);
            setupView();
        }

        private void setupView() {
            // Inflating with this view as root attaches the layout under this FrameLayout and
            // returns the root itself.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_photo, this);
            // Because contentView is this view, the bind call fills this view's annotated fields
            // and click handlers.
            ButterKnife.bind(contentView);
        }

        /**
         * One handler serves all four buttons. Close and cancel act on whichever adapter is
         * installed: a grid means go back to the folder list, and anything else dismisses the
         * dialog.
         */
        @OnClick({R.id.btn_cancel, R.id.btn_close, R.id.btn_view, R.id.btn_ok})
        public void btnOnclick(View view) {
            switch (view.getId()) {
                case R.id.btn_close:
                    // From the photo grid go back to the folder list, otherwise close the dialog
                    if (mSelectView.mRecyclerView.getAdapter() instanceof GridAdapter) {
                        setPhotoGroupAdapter();
                        setOpeImage(false);
                    } else {
                        dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    // Cancel in grid view does more than close: it also drops the whole selection
                    // and resets the OK label to its plain done text.
                    if (mSelectView.mRecyclerView.getAdapter() instanceof GridAdapter) {
                        setPhotoGroupAdapter();
                        setOpeImage(false);
                        if (mSelectedFiles != null) {
                            mSelectedFiles.clear();
                        }
                        mSelectedFiles = null;
                        mSelectView.btn_ok.setText(mContext.getString(R.string.add_moment_private_note_done));
                    } else {
                        dismiss();
                    }
                    break;
                case R.id.btn_ok:
                    // Dismisses before calling back. mSelectListener must have been supplied
                    // through show(...), and the list passed may be null if nothing was ever
                    // ticked.
                    dismiss();
                    mSelectListener.selectedFile(mType, mSelectedFiles);
                    break;
                case R.id.btn_view:
                    try {
                        // Opens PhotoGalleryActivity at position 0 with the selected photo paths,
                        // scaling up from the button's centre. It does nothing when there is no
                        // selection, and any exception while starting is only printed.
                        if (mSelectedFiles != null) {
                            Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                            String[] urls = getPhotoUrls();
                            intent.putExtra("urls", urls);
                            intent.putExtra("position", 0);
                            final ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                            Bundle bundle = options.toBundle();
                            mContext.startActivity(intent, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Copies the selection to an array in selection order, preferring originalPath and falling
         * back to previewPath; a file with both paths empty is dropped. Example: three picks where
         * the second is a video produce a two-element array.
         */
        private String[] getPhotoUrls() {
            List<String> list = new ArrayList<>();
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                // only photo (0) and unknown (-1) entries are shown in the gallery
                if (file.type == 0 || file.type == -1) {
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        list.add(file.originalPath);
                    } else if (!TextUtils.isEmpty(file.previewPath)) {
                        list.add(file.previewPath);
                    }
                }
            }
            String[] temp = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                temp[i] = list.get(i);
            }
            return temp;
        }

        public void setTitle(@StringRes int title) {
            mTitle.setText(title);
        }

        public void setTitle(String title) {
            mTitle.setText(title);
        }

        /**
         * true shows the back icon used in grid view; false shows the close icon used for the
         * folder list.
         */
        public void setOpeImage(boolean isBack) {
            if (isBack) {
                mCloseIcon.setBackgroundResource(R.mipmap.ic_back);
            } else {
                mCloseIcon.setBackgroundResource(R.mipmap.ic_close);
            }
        }

        /**
         * true shows the list and hides the no-data text. false hides the list and shows the text
         * with the given message. Callers pass false when there is nothing to show.
         */
        public void showNoDataView(boolean dataIsEmpty, String noDataMessage) {
            if (dataIsEmpty) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                mNoData.setText(noDataMessage);
            }
        }

        /**
         * A fresh vertical LinearLayoutManager goes in with the adapter, because the same
         * RecyclerView alternates between this list and the grid.
         */
        public void setListAdapter(RecyclerView.Adapter adapter) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
        }

        /**
         * A fresh three-column GridLayoutManager replaces the list layout for the file grid.
         */
        public void setGridAdapter(RecyclerView.Adapter adapter) {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Grid of one folder's files. The list is kept by reference, not copied.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        List<LocalImageHelper.LocalFile> files;

        private GridAdapter(List<LocalImageHelper.LocalFile> files) {
            this.files = files;
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_select_photo_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.bindView(files.get(position));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {
            ImageView mImage;
            ImageView mSelected;
            View itemView;

            public GridViewHolder(View itemView) {
                super(itemView);
                mImage = itemView.findViewById(R.id.sv_photo);
                mSelected = itemView.findViewById(R.id.img_selected);
                this.itemView = itemView;
            }

            /**
             * Runs on every bind, including for recycled holders. The tick icon and the click
             * listener are both reset each time, with the icon set from the file's current
             * membership in mSelectedFiles.
             */
            private void bindView(final LocalImageHelper.LocalFile localFile) {
                // Loads the preview path, resized to the item icon dimension and centre-cropped.
                Picasso.with(mContext)
                        .load(localFile.previewPath)
                        .resizeDimen(R.dimen.select_photo_dialog_item_icon_size, R.dimen.select_photo_dialog_item_icon_size)
                        .centerCrop()
                        .into(mImage);
                if (mSelectedFiles != null && mSelectedFiles.contains(localFile)) {
                    mSelected.setImageResource(R.mipmap.ico_selected_blue);
                    mSelected.setSelected(true);
                } else {
                    mSelected.setImageResource(R.mipmap.ico_unselected);
                    mSelected.setSelected(false);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's selected flag mirrors membership in mSelectedFiles and
                        // decides whether a tap unticks or ticks the file.
                        if (mSelected.isSelected()) {
                            mSelected.setImageResource(R.mipmap.ico_unselected);
                            mSelected.setSelected(false);
                            if (mSelectedFiles != null) {
                                mSelectedFiles.remove(localFile);
                            }
                        } else {
                            if (mSelectedFiles == null) {
                                mSelectedFiles = new ArrayList<>();
                            }
                            // A tap over the cap is silently ignored. With maxSelect 5 and five
                            // files ticked, a sixth tap adds nothing and leaves its icon unticked.
                            // VIDEO mode allows one file only.
                            if (mType == PHOTO) {
                                if (mSelectedFiles.size() < mustSelectNum) {
                                    mSelectedFiles.add(localFile);
                                    mSelected.setImageResource(R.mipmap.ico_selected_blue);
                                    mSelected.setSelected(true);
                                }
                            } else if (mType == VIDEO) {
                                if (mSelectedFiles.size() < 1) {
                                    mSelectedFiles.add(localFile);
                                    mSelected.setImageResource(R.mipmap.ico_selected_blue);
                                    mSelected.setSelected(true);
                                }
                            }
                        }
                        // The OK label shows the plain done text when nothing is ticked. Otherwise
                        // it shows the formatted count, for example add_photo_done filled with 3
                        // after three ticks.
                        if (mSelectedFiles == null) {
                            mSelectView.btn_ok.setText(mContext.getString(R.string.add_moment_private_note_done));
                        } else {
                            if (mSelectedFiles.size() == 0) {
                                mSelectView.btn_ok.setText(mContext.getString(R.string.add_moment_private_note_done));
                            } else {
                                mSelectView.btn_ok.setText(mContext.getString(R.string.add_photo_done, mSelectedFiles.size()));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Folder list built from a name-to-files map. The names are copied into their own list so
     * CollectionUtils.sortFolder can order them and rows can be looked up by position.
     */
    public class PhotoGroupAdapter extends RecyclerView.Adapter<PhotoGroupAdapter.PhotoGroupViewHolder> {
        Map<String, List<LocalImageHelper.LocalFile>> mFolders;
        List<String> fileNames;

        public PhotoGroupAdapter(Map<String, List<LocalImageHelper.LocalFile>> map) {
            mFolders = map;
            fileNames = new ArrayList<>();
            fileNames.addAll(mFolders.keySet());
            CollectionUtils.sortFolder(fileNames, mFolders);
        }

        @Override
        public PhotoGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoGroupViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_select_photo_group_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoGroupViewHolder holder, int position) {
            holder.bindView(fileNames.get(position), mFolders.get(fileNames.get(position)));
        }

        @Override
        public int getItemCount() {
            return fileNames.size();
        }

        public class PhotoGroupViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIcon;
            private TextView mName;
            private TextView mNum;
            private View itemView;

            public PhotoGroupViewHolder(View itemView) {
                super(itemView);
                mIcon = itemView.findViewById(R.id.sv_photo);
                mName = itemView.findViewById(R.id.tv_name);
                mNum = itemView.findViewById(R.id.tv_num);
                this.itemView = itemView;
            }

            /**
             * The first file's preview stands for the whole folder, so each folder's list must
             * hold at least one file. Tapping the row opens that folder's grid under the folder
             * name.
             */
            private void bindView(final String name, final List<LocalImageHelper.LocalFile> files) {
                mName.setText(name);
                mNum.setText(files.size() + "");
                Picasso.with(mContext)
                        .load(files.get(0).getPreviewPath())
                        .resizeDimen(R.dimen.select_photo_dialog_group_icon_size, R.dimen.select_photo_dialog_group_icon_size)
                        .centerCrop()
                        .into(mIcon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPhotoListAdapter(name, files);
                    }
                });
            }
        }
    }

    public interface SelectListener {
        void selectedFile(int type, List<LocalImageHelper.LocalFile> files);
    }
}
