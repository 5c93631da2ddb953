/*
 * Shows a white bubble dialog, placed with Position.BOTTOM, that offers three text choices:
 * moment, story and daily. It reports taps to a listener supplied by the caller. The constructor
 * builds the bubble and inflates the choices. select highlights one of them, and onClick sends
 * each tap to the matching callback.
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

public class MomentSelectDialog extends BubbleDialog implements View.OnClickListener{
    private ViewHolder mViewHolder;
    private OnClickCustomButtonListener mListener;

    public MomentSelectDialog(Context context){
        super(context);
        BubbleLayout bubbleLayout = new BubbleLayout(getContext());
        bubbleLayout.setBubbleColor(Color.WHITE);
        calBar(true);
        setBubbleLayout(bubbleLayout);
        setTransParentBackground();
        setPosition(Position.BOTTOM);

        View view = LayoutInflater.from(context).inflate(R.layout.tv_moment_select,null);
        mViewHolder = new ViewHolder(view);
        addContentView(view);
        mViewHolder.moment.setOnClickListener(this);
        mViewHolder.story.setOnClickListener(this);
        mViewHolder.daily.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mListener is used without a null check, so setClickListener must be called before the
        // dialog can be tapped; any view other than moment or story falls through to onDailyClick.
        if (v == mViewHolder.moment){
            mListener.onMomentClick();
        } else if (v == mViewHolder.story){
            mListener.onStoryClick();
        } else {
            mListener.onDailyClick();
        }
    }

    public interface OnClickCustomButtonListener {
        void onMomentClick();
        void onStoryClick();
        void onDailyClick();
    }

    /**
     * Highlights exactly one choice and clears the other two: 0 is moment, 1 is story, and every
     * other value, such as 2 or -1, is daily.
     */
    public void select(int position){
        if (position == 0){
            mViewHolder.moment.setBackgroundResource(R.drawable.selector_button_bg_circle_gray);
            mViewHolder.story.setBackground(null);
            mViewHolder.daily.setBackground(null);
        } else if (position == 1) {
            mViewHolder.moment.setBackground(null);
            mViewHolder.story.setBackgroundResource(R.drawable.selector_button_bg_circle_gray);
            mViewHolder.daily.setBackground(null);
        } else {
            mViewHolder.moment.setBackground(null);
            mViewHolder.story.setBackground(null);
            mViewHolder.daily.setBackgroundResource(R.drawable.selector_button_bg_circle_gray);
        }

    }

    /**
     * Looks up the three choices once so onClick can compare the tapped view by identity.
     */
    private static class ViewHolder{
        TextView moment;
        TextView story;
        TextView daily;

        public ViewHolder(View view) {
            moment = view.findViewById(R.id.moment);
            story = view.findViewById(R.id.story);
            daily = view.findViewById(R.id.daily);
        }
    }

    public void setClickListener(OnClickCustomButtonListener listener){
        mListener = listener;
    }

}
