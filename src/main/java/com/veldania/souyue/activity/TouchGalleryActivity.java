/*
 * Shows one picture full screen in an ImageView made in code, loading the item at the gallery's
 * click index through the shared image loader and options. The extra must be present and the index
 * must lie within the list, because both are used unchecked.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.TouchGallerySerializable;
import com.veldania.souyue.utils.DefaultImageOptions;

/** Shows a picture of the extra "touchGalleryItems" full screen: the one it was opened on. */
public class TouchGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        TouchGallerySerializable gallery = (TouchGallerySerializable) getIntent().getSerializableExtra("touchGalleryItems");
        DefaultImageOptions.imageLoader.displayImage(gallery.getItems().get(gallery.getClickIndex()), image,
                DefaultImageOptions.options);
    }
}
