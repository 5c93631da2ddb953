/*
 * Helpers for Fresco SimpleDraweeView: one loads a network image decoded toward a given size, the
 * other gives a view a new hierarchy that uses BitmapScaleType scaling.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleDraweeViewUtil {
    /**
     * 设置网络图片和宽高,优化加载
     */
    public static void setImageViewUrl(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        Uri uri = Uri.parse(url);
        // The controller set at the end replaces the one this call creates, so this request is
        // superseded.
        simpleDraweeView.setImageURI(url);
        // ResizeOptions asks Fresco to decode the image near width by height pixels rather than at
        // full size, which cuts memory use.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController());
        controllerBuilder.setImageRequest(imageRequest);
        DraweeController controller = controllerBuilder.build();
        simpleDraweeView.setController(controller);
    }

    public static void setDraweeScaleType(Context context,SimpleDraweeView draweeView){
        // A new hierarchy replaces the current one, so any placeholder or other hierarchy settings
        // the view had are dropped.
        draweeView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(new BitmapScaleType())
                .build());
    }
}
