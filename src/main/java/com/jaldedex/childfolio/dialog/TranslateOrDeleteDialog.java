/*
 * Builds a speech-bubble popup with a translate item and a second item, and reports taps on either
 * to one listener. The constructor styles the bubble the same way as the single-item dialog,
 * inflates the two-item layout and makes the dialog the click handler for both items. setCopyType
 * relabels the second item and can hide the translate item.
 */
package com.jaldedex.childfolio.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public class TranslateOrDeleteDialog extends BubbleDialog implements View.OnClickListener {
    private ViewHolder mViewHolder;
    private OnClickCustomButtonListener mListener;
    public TranslateOrDeleteDialog(Context context) {
        super(context);

        BubbleLayout bl = new BubbleLayout(getContext());
        bl.setBubbleColor(Color.parseColor("#80262728"));
        calBar(true);
        setBubbleLayout(bl);
        setTransParentBackground();
        setPosition(Position.TOP);
        View contentView = LayoutInflater.from(context).inflate(R.layout.tv_translate_and_delete, null);
        mViewHolder = new ViewHolder(contentView);
        addContentView(contentView);
        mViewHolder.tv.setOnClickListener(this);
        mViewHolder.delete.setOnClickListener(this);
    }

    private static class ViewHolder {
        View v;
        TextView tv;
        TextView delete;
        public ViewHolder(View convertView) {
            tv = (TextView) convertView.findViewById(R.id.translate);
            delete = (TextView) convertView.findViewById(R.id.delete);
            v = convertView.findViewById(R.id.view);
        }
    }

    public void setText(String text) {
        mViewHolder.tv.setText(text);
    }

    /**
     * The second item gets the copy label for any value of types. Only a value of 1 also hides the
     * translate item and the view with id view, which leaves the relabelled item on its own.
     */
    public void setCopyType(int types){
        mViewHolder.delete.setText(getContext().getString(R.string.copy));
        if(types == 1){
            mViewHolder.v.setVisibility(View.GONE);
            mViewHolder.tv.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View v) {
        // Any click that is not on the translate item is reported as onDeleteClick, including taps
        // on the second item after it has been relabelled for copying. A listener must be set
        // before either item is tapped, because mListener is called without a check.
        if(v == mViewHolder.tv) {
            mListener.onTranslateClick();
        } else {
            mListener.onDeleteClick();
        }
    }
    public void setClickListener(OnClickCustomButtonListener listener) {
        mListener = listener;
    }

    public interface OnClickCustomButtonListener {
        void onTranslateClick();
        void onDeleteClick();
    }
}
