/*
 * The scale type of the large photo and video frames on the moment detail screens: the image
 * fills the view's width, keeps its proportions and starts at the top.
 */
package com.jaldedex.childfolio.util;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

public class BitmapScaleType extends ScalingUtils.AbstractScaleType {

    @Override
    public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight,
                                 float focusX, float focusY, float scaleX, float scaleY) {
        outTransform.setScale(scaleX, scaleX);
        outTransform.postTranslate((int) (parentRect.left + 0.5f), (int) (parentRect.top + 0.5f));
    }
}
