/*
 * Opens PhotoGalleryActivity for the fragment's current image, passed as a one-element "urls"
 * array with "position" 0.
 */
package com.jaldedex.childfolio.fragment;

import android.content.Intent;
import android.view.View;

import com.jaldedex.childfolio.activity.PhotoGalleryActivity;

class ImageClickListener implements View.OnClickListener {
  final ImageViewFragment fragment;

  ImageClickListener(ImageViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    // currentImg is read at click time, so the gallery shows whichever image is current when
    // tapped.
    String[] urls = {fragment.currentImg};
    Intent intent = new Intent(fragment.getContext(), PhotoGalleryActivity.class);
    intent.putExtra("urls", urls);
    intent.putExtra("position", 0);
    fragment.startActivity(intent);
  }
}
