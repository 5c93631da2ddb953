/*
 * Draws group section headers for a RecyclerView whose items are grouped by the string ids a
 * DecorationCallback returns for each adapter position. getItemOffsets reserves topGap pixels
 * above the first item of each group. onDraw paints a header band with the group's first-line text
 * into that gap. onDrawOver repaints a header for the first visible item of each group, so the
 * current group's header sticks to the top and is pushed up as the next group arrives. Items whose
 * id is "-1" or whose first-line text is empty get no header.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.jaldedex.childfolio.R;


public class SectionDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "SectionDecoration";
    private DecorationCallback callback;
    private Paint paint;
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    private Context context;
    /**
     * Height in pixels of every header band; it is both the offset reserved above a group's first
     * item and the pinned header's minimum bottom edge.
     */
    private int topGap;
    private int alignBottom;

    public SectionDecoration(Context context, DecorationCallback decorationCallback) {
        Resources res = context.getResources();
        this.context = context;
        this.callback = decorationCallback;
        paint = new Paint();
        paint.setColor(res.getColor(R.color.main_background_color));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.dp2px(context, 14f));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Align.CENTER);
        fontMetrics = new Paint.FontMetrics();
        topGap = res.getDimensionPixelSize(R.dimen.y18);
        alignBottom = res.getDimensionPixelSize(R.dimen.x6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // May be RecyclerView.NO_POSITION (-1) for a view that is being removed, and that value is
        // passed to the callback unchanged.
        int position = parent.getChildAdapterPosition(view);
        Log.i(TAG, "getItemOffsets：" + position);
        String groupId = callback.getGroupId(position);
        // Items the callback marks "-1" keep the offset the base class set, which is zero on every
        // side.
        if (groupId.equals("-1")) {
            return;
        }
        if (position == 0 || isFirstInGroup(position)) {// 同组的第一个才增加GroupHeight的ItemOffset，达到header踩在item上的效果
            outRect.top = topGap;
            // An empty header text gives zero offset.
            if ("".equals(callback.getGroupFirstLine(position))) {
                outRect.top = 0;
            }
        } else {
            outRect.top = 0;
        }
    }


    /**
     * Draws the in-list headers under the items. Hitting a "-1" group or an empty first line skips
     * just this child.
     */
    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int position = 0; position < childCount; position++) {
            View child = parent.getChildAt(position);
            int index = parent.getChildAdapterPosition(child);
            String groupId = callback.getGroupId(index);
            if (groupId.equals("-1")) {
                continue;
            }
            String textLine = callback.getGroupFirstLine(index);
            if (TextUtils.isEmpty(textLine)) {
                // With no text, the rectangle runs from the child's top to that same top, so it
                // has zero height; getItemOffsets also reserved no gap for this item.
                int headerBottom = child.getTop();
                c.drawRect(left, child.getTop(), right, headerBottom, paint);
                continue;
            }
            if (index == 0 || isFirstInGroup(index)) {//同组的第一个才画
                // The band fills exactly the topGap pixels reserved above this child; for example,
                // a child with top 200 and topGap 50 gets a band from 150 to 200.
                int headerTop = child.getTop() - topGap;
                int headerBottom = child.getTop();

                //draw background
                Rect groupHeaderRect = new Rect(left, headerTop, right, headerBottom);
                //draw text
                Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();

                // Vertically centres text in the rectangle, using the metrics of textPaint.
                int baseLine = groupHeaderRect.top + (groupHeaderRect.bottom - groupHeaderRect.top - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top;

                paint.setTextAlign(Align.CENTER);
                c.drawRect(groupHeaderRect, paint);
                c.drawText(textLine, groupHeaderRect.centerX(), baseLine, textPaint);

            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Counts adapter items rather than visible children, so position + 1 below is checked
        // against the whole data set.
        int itemNum = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        float textSize = textPaint.getTextSize();
        float descent = fontMetrics.descent;//文字字符的下邓线到baseline的距离
        // Starting groupId at "-1" means the first visible child never matches a previous id, so
        // its group always gets a pinned header unless its own id is "-1".
        String preGroupId, groupId = "-1";

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // preGroupId is updated before any skip, so each comparison is with the immediately
            // preceding visible child; only the first visible child of each run of equal ids draws
            // a header.
            preGroupId = groupId;
            groupId = callback.getGroupId(position);
            if (groupId.equals("-1") || groupId.equals(preGroupId)) {
                continue;
            }

            String textLine = callback.getGroupFirstLine(position);
            if (TextUtils.isEmpty(textLine)) {
                continue;
            }
            //处理吸顶
            int bottom = child.getBottom();

            // Keeps the header's bottom at least topGap, so a group whose first item has scrolled
            // above the list stays pinned at the top. For example, topGap 50 and child top -20
            // give headerTop 50, while child top 300 leaves it at 300, which matches where onDraw
            // puts it.
            int headerTop = Math.max(topGap, child.getTop());//解决第一个item Header位置问题
            //下一个和当前不一样移动当前
            if (position + 1 < itemNum) {//防止数组越界
                String nextGroupId = callback.getGroupId(position + 1);
                // The pinned header only moves up to the item's bottom once the next item starts
                // another group and that bottom is above headerTop.
                if (!groupId.equals(nextGroupId) && bottom < headerTop) {
                    // Example: topGap 50, headerTop 50 and this child's bottom 30 make headerTop
                    // 30, so the band spans -20 to 30 and slides up as the next group's first item
                    // approaches.
                    headerTop = bottom;
                }
            }

            //draw background
            Rect groupHeaderRect = new Rect(left, headerTop - topGap, right, headerTop);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

            // Example: a band from 100 to 150 with metrics top -30 and bottom 8 gives (50 - 8 -
            // 30) / 2 = 6, so the baseline is 100 + 6 + 30 = 136 and the glyphs span 106 to 144,
            // leaving 6 px at each end.
            int baseLine = groupHeaderRect.top + (groupHeaderRect.bottom - groupHeaderRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

            paint.setTextAlign(Align.CENTER);
            c.drawRect(groupHeaderRect, paint);
            c.drawText(textLine, groupHeaderRect.centerX(), baseLine, textPaint);
            //画分割线
            Paint linePaint = new Paint();
            linePaint.setColor(context.getResources().getColor(R.color.divider_line_color));
            linePaint.setStrokeWidth(1);
            // Thin lines mark both the bottom and the top edge of the pinned band.
            float y2 = (float) headerTop;
            c.drawLine((float) left, y2, (float) right, y2, linePaint);
            c.drawLine((float) left, headerTop - topGap, (float) right, headerTop - topGap, linePaint);
        }
    }

    /**
     * 判断是否是组内的第一个类型
     * 判断现在的组名跟上一个不同则是新的组内的第一个类型
     */
    private boolean isFirstInGroup(int pos) {
        // Position 0 always starts a group; any other position starts one when its id differs, by
        // equals, from the id at the previous position.
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = callback.getGroupId(pos - 1);
            String groupId = callback.getGroupId(pos);
            //上一条的组名 和这一条的组名 不同 才认为是新的组
            return !prevGroupId.equals(groupId);
        }
    }
    //  获得每个分组的名称
    public interface DecorationCallback {
        /**
         * 获取条目组名
         */
        String getGroupId(int position);

        /**
         * 获取组内第一个文字
         */
        String getGroupFirstLine(int position);
    }


    public static class NameBean {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
