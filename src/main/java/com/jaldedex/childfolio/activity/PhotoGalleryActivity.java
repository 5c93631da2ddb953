/*
 * Full-screen gallery of a moment's photos. The callers pass the photo addresses (web URLs or
 * local paths) in the "urls" String[] extra and the page to open first in "position". Each page
 * is a zoomable PhotoView; swiping moves between photos, the counter shows "n/total" and a tap on
 * a photo closes the gallery.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

public class PhotoGalleryActivity extends BaseActivity {

    /**
     * Never null or empty after onCreate, because the screen finishes before anything else runs
     * when no addresses are given.
     */
    private String[] mUrls;
    private TextView mIndexView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayExtra("urls");
        if (mUrls == null || mUrls.length == 0) {
            finish();
            return;
        }
        // Clamps the starting page into range: with 3 addresses, a position of 7 opens page 2 and
        // a position of -1 opens page 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), mUrls.length - 1));
        mIndexView = (TextView) findViewById(R.id.tv_gallery_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(new GalleryAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // When the page is 0 the pager reports no change, so showIndex is called directly below to
        // fill the counter for the first page.
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Pages count from 1 for the user: position 0 of 5 photos shows "1/5".
        mIndexView.setText((position + 1) + "/" + mUrls.length);
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView with no recycling; destroyItem removes it from the
            // container when the pager lets it go.
            PhotoView photoView = new PhotoView(getContext());
            // enable() turns on the zoom gestures that a plain PhotoView leaves off.
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photoView);
            // The same loader takes both web URLs and local paths, so the array may mix them.
            ImageUtil.loadImage(getContext(), mUrls[position], photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity is the match.
            return view == object;
        }
    }
}
