package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;

/**
 * 圆形头像: shows a picture cropped to a circle, or, when there is no picture, text (the initials
 * of a name, or a count such as "+3") on a filled circle. A selected view gets a ring around it.
 */
public class TextCircleImageView extends FrameLayout {
    private static final int DEFAULT_COLOR = Color.parseColor("#333C48");
    private static final int SELECTED_COLOR = Color.parseColor("#2db6d2");

    @BindView(R.id.sdv_head_image)
    SimpleDraweeView mDraweeView;
    @BindView(R.id.tv_head_text)
    TextView mTextView;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRingWidth;
    /**
     * Fill of the text circle; with a picture it is drawn as a thin border once setImageColor set it.
     */
    private int mColor = DEFAULT_COLOR;
    private boolean mColorSet;

    public TextCircleImageView(Context context) {
        this(context, null);
    }

    public TextCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.circle_image_view, this);
        ButterKnife.bind(this);
        mDraweeView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        mRingWidth = 2 * getResources().getDisplayMetrics().density;
        // onDraw paints the text circle, so this layout must draw itself.
        setWillNotDraw(false);
    }

    /**
     * Shows the picture at url and hides the text.
     */
    public void setImageUrl(String url) {
        showImage();
        mDraweeView.setImageURI(url);
    }

    /**
     * Shows the initials of a name, e.g. "Ann", "Lee" gives "AL".
     */
    public void setHeadText(String firstName, String lastName) {
        setHeadText(initial(firstName) + initial(lastName));
    }

    /**
     * Shows the text as given on the filled circle and hides the picture.
     */
    public void setHeadText(String text) {
        mDraweeView.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
        mTextView.setText(text);
        invalidate();
    }

    /**
     * Colour of the circle, as "#RRGGBB".
     */
    public void setImageColor(String color) {
        mColor = Color.parseColor(color);
        mColorSet = true;
        invalidate();
    }

    /**
     * The picture view; the caller sets its image or hierarchy, so the picture is shown.
     */
    public SimpleDraweeView getHeader() {
        showImage();
        return mDraweeView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    private void showImage() {
        mTextView.setVisibility(GONE);
        mDraweeView.setVisibility(VISIBLE);
        invalidate();
    }

    private static String initial(String name) {
        String n = name == null ? "" : name.trim();
        return TextUtils.isEmpty(n) ? "" : n.substring(0, 1).toUpperCase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(w, h) * 0.38f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTextView.getVisibility() == VISIBLE) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean imageBorder = mColorSet && mDraweeView.getVisibility() == VISIBLE;
        if (isSelected() || imageBorder) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(isSelected() ? mRingWidth * 1.5f : mRingWidth);
            mPaint.setColor(isSelected() ? SELECTED_COLOR : mColor);
            float radius = (Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
