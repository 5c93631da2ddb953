/*
 * Builds a speech-bubble popup with one text item and forwards a tap on it to an optional
 * listener. The constructor styles the bubble, sets its position to TOP, inflates the item layout
 * and registers the dialog itself as the item's click handler. setText changes the item's label.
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

public class TranslateDialog extends BubbleDialog implements View.OnClickListener {
    private ViewHolder mViewHolder;
    private OnClickCustomButtonListener mListener;
    public TranslateDialog(Context context) {
        super(context);

        BubbleLayout bl = new BubbleLayout(getContext());
        // parseColor reads the string as #AARRGGBB, so the bubble fill has an alpha component and
        // is partly transparent.
        bl.setBubbleColor(Color.parseColor("#80262728"));
        calBar(true);
        setBubbleLayout(bl);
        setTransParentBackground();
        setPosition(Position.TOP);
        View contentView = LayoutInflater.from(context).inflate(R.layout.tv_translate, null);
        mViewHolder = new ViewHolder(contentView);
        addContentView(contentView);
        mViewHolder.tv.setOnClickListener(this);
    }

    private static class ViewHolder {
        TextView tv;
        public ViewHolder(View convertView) {
            tv = (TextView) convertView.findViewById(R.id.translate);
        }
    }

    public void setText(String text) {
        mViewHolder.tv.setText(text);
    }
    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if(mListener != null) {
            mListener.onClick();
        }
    }
    public void setClickListener(OnClickCustomButtonListener listener) {
        mListener = listener;
    }

    public interface OnClickCustomButtonListener {
        void onClick();
    }
}
