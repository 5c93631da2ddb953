/*
 * Lets the user pick a default avatar from a grid of 25 animal icons. showIconHeaderDialog stores
 * the listener, gives the content view a new HeaderAdapter and shows the dialog. The adapter
 * resolves icon resources by name, and each cell shows one of them as its image. A tap on a cell
 * dismisses the dialog and passes that resource id to the listener.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renraria.commonlibrary.util.DipUtils;
import com.jaldedex.childfolio.R;

import java.util.ArrayList;
import java.util.List;

public class SelectHeadDialog extends Dialog {
    private SelectDefaultHeaderView contentView;
    private Context mContext;
    private OnDefaultHeaderClickListener mListener;
    public SelectHeadDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        contentView = new SelectDefaultHeaderView(context);
        setContentView(contentView);
    }

    /**
     * The plain constructor leaves the window at its default size, while this themed one stretches
     * it over the whole screen.
     */
    public SelectHeadDialog(Context context, int themeResId){
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        contentView = new SelectDefaultHeaderView(context);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void showIconHeaderDialog(OnDefaultHeaderClickListener listener){
        mListener = listener;
        HeaderAdapter headerAdapter = new HeaderAdapter();
        contentView.setGridAdapter(headerAdapter);
        // A new adapter is built on every call, so the icon ids are resolved again each time.
        super.show();
    }

    public class SelectDefaultHeaderView extends FrameLayout {

        RecyclerView mRecyclerView;

        public SelectDefaultHeaderView(Context context) {
            super(context);
            setupView();
        }

        private void setupView(){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_photo, this);
            View toolbar_done = view.findViewById(R.id.toolbar_done);
            // The done button is hidden, because choosing happens by tapping an icon, which also
            // closes the dialog.
            toolbar_done.setVisibility(GONE);
            view.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mRecyclerView = view.findViewById(R.id.rv_select);
            ButterKnife.bind(view);
        }

        public void setGridAdapter(RecyclerView.Adapter adapter){
            // Five columns, so the 25 icons fill five rows.
            GridLayoutManager albumPhotosLayoutManager = new GridLayoutManager(getContext(), 5);
            mRecyclerView.setLayoutManager(albumPhotosLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }

        public RecyclerView getRecycleView(){
            return mRecyclerView;
        }
    }

    private class HeaderAdapter extends RecyclerView.Adapter<HeaderViewHolder> {

        List<Integer> headerIds;

        private HeaderAdapter(){
            initHeaderRes();
        }
        private void initHeaderRes() {
            headerIds = new ArrayList<>(25);
            // Resolves icon_animal_1 through icon_animal_25 in mipmap by name; a name with no
            // matching resource yields id 0, and that 0 is still added.
            for (int i = 1; i <= 25; i++) {
                String name = "icon_animal_" + i;
                int id = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
                headerIds.add(id);
            }
        }

        @Override
        public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleDraweeView  view = new SimpleDraweeView(parent.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DipUtils.dp2px(mContext, 60),
                                                                                    DipUtils.dp2px(mContext, 60));
            // The right gap spreads what is left of 350 dp after five 60 dp cells over four gaps,
            // (350 − 300) / 4, about 12.5 dp. The bottom gap does the same with 330 dp, about 7.5
            // dp. Both are integer divisions in pixels.
            layoutParams.setMargins(0, 0,
                                    (DipUtils.dp2px(mContext, 350) - DipUtils.dp2px(mContext, 60) *5)/4,
                                    (DipUtils.dp2px(mContext, 330) - DipUtils.dp2px(mContext, 60) *5)/4);
            view.setLayoutParams(layoutParams);
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HeaderViewHolder holder, int position) {
            // The position indexes headerIds directly, so cell order matches the icon numbering 1
            // to 25.
            holder.bindView(headerIds.get(position));
        }

        @Override
        public int getItemCount() {
            return headerIds.size();
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView mHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mHeader = (SimpleDraweeView) itemView;

        }

        private void bindView(final int headerId){
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            // The icon is shown as the placeholder of a new hierarchy built on every bind; no
            // image URI is ever set.
            builder.setPlaceholderImage(headerId);
            GenericDraweeHierarchy headerHierarchy = builder.build();
            mHeader.setHierarchy(headerHierarchy);
            mHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and the listener receives
                    // the mipmap resource id, not the grid position.
                    dismiss();
                    if (mListener != null){
                        mListener.getDefaultHeaderId(headerId);
                    }

                }
            });


        }
    }

    /**
     * Implemented by callers of showIconHeaderDialog to receive the chosen icon's resource id.
     */
    public interface OnDefaultHeaderClickListener{
        void getDefaultHeaderId(int headerId);
    }

}
