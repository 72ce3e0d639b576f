package com.facebook.drawee.uil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stands in for the vendor image library's picture saver (obfuscated name e_2): c(urls) loads
 * each picture with Universal Image Loader and saves it as a JPEG in the app's pictures folder.
 */
public class e_2 {
    private final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    public void c(String[] urls) {
        for (final String url : urls) {
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    try {
                        FileOutputStream out = new FileOutputStream(new File(dir, Math.abs(url.hashCode()) + ".jpg"));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
