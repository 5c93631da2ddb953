/*
 * Shows one photo in a Fresco view built in code, filling its parent and scaled to fit, with the
 * URL passed in through the fragment arguments.
 */
package com.jaldedex.childfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One page of a moment's photo pager: the photo, whole and centred; a tap opens it full screen in
 * the photo gallery (ImageClickListener).
 */
public class ImageViewFragment extends Fragment {
    /**
     * Key of the URL in the arguments bundle.
     */
    private static final String ARG_URL = "url";
    /**
     * URL of the photo this page shows.
     */
    String currentImg;

    /**
     * Stores the URL in the arguments, not in a field, so it survives the system recreating the
     * fragment through its empty constructor.
     */
    public static ImageViewFragment newInstance(String url) {
        ImageViewFragment fragment = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the URL stays null.
        currentImg = getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built directly instead of inflated, so container is not used.
        SimpleDraweeView imageView = new SimpleDraweeView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setImageURI(currentImg);
        imageView.setOnClickListener(new ImageClickListener(this));
        return imageView;
    }
}
