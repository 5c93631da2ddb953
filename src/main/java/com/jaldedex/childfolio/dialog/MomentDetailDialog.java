/*
 * Fills one list dialog in two ways. showSkillDialog and showTagsDialog each turn a moment into a
 * list of names, and skills also get a parallel list of colours. The private show then sets the
 * title, installs a fresh adapter over those lists and shows the dialog. Skill rows get a coloured
 * dot; tags pass no colours, so their rows hide the dot.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.tag.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 瞬间详情对话框: lists a moment's skills (each with its domain's colour, gray when not rated) or
 * its tags, with a Close button.
 */
public class MomentDetailDialog extends Dialog {
    /**
     * Fallback for skills without a rating or domain and for colours that cannot be parsed.
     */
    private static final int GRAY = Color.parseColor("#9D9D9D");
    private final TextView mTitleView;
    private final ListView mListView;

    public MomentDetailDialog(Context context) {
        // Theme 0 selects the platform's default dialog theme.
        this(context, 0);
    }

    public MomentDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_moment_detail);
        // Transparent window background, so only the layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mTitleView = (TextView) findViewById(R.id.tv_moment_detail_dialog_title);
        mListView = (ListView) findViewById(R.id.lv_moment_detail_dialog);
        findViewById(R.id.tv_moment_detail_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One row per skill; a skill rated several times (for several children) shows once.
     */
    public void showSkillDialog(Moment moment) {
        List<String> names = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (MomentSkill skill : moment.getUnDuplicateSkill()) {
            // A skill missing its childSkill shows as an empty row but still takes a gray dot,
            // keeping names and colours the same length.
            names.add(skill.childSkill == null ? "" : skill.childSkill.SkillName);
            // A skill counts as rated only with a rating guide id and a domain to take the colour
            // from; otherwise it is gray.
            boolean rated = !TextUtils.isEmpty(skill.ratingGuideId) && skill.childSkill != null && skill.childSkill.childfolio_domain != null;
            colors.add(rated ? parseColor(skill.childSkill.childfolio_domain.DomainColor) : GRAY);
        }
        show(R.string.moment_detail_dialog_skills, names, colors);
    }

    public void showTagsDialog(Moment moment) {
        List<String> names = new ArrayList<>();
        // A moment with no tags shows an empty list.
        if (moment.childfolioMomentTags != null) {
            for (Tag tag : moment.childfolioMomentTags) {
                names.add(tag.getTagName());
            }
        }
        show(R.string.moment_detail_dialog_tags, names, null);
    }

    /**
     * Colours come as "#RRGGBB" or "RRGGBB"; anything else shows gray.
     */
    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return GRAY;
        }
        try {
            // "FF0000" becomes "#FF0000"; a malformed value such as "#12" makes parseColor throw,
            // and the catch returns gray.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return GRAY;
        }
    }

    /**
     * Each call installs a new adapter, so the same dialog can switch between skills and tags.
     */
    private void show(int title, final List<String> names, final List<Integer> colors) {
        mTitleView.setText(title);
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_moment_detail_item, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tv_moment_detail_item_name)).setText(names.get(position));
                View dot = convertView.findViewById(R.id.v_moment_detail_item_color);
                // With null colours the dot is hidden, and a reused row for skills sets it visible
                // again.
                dot.setVisibility(colors == null ? View.GONE : View.VISIBLE);
                if (colors != null) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.OVAL);
                    // A new oval per bind, filled with the colour at the same position as the
                    // name.
                    drawable.setColor(colors.get(position));
                    dot.setBackground(drawable);
                }
                return convertView;
            }
        });
        show();
    }
}
