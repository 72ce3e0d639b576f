package com.veldania.souyue.circle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.DetailItem;

/** The detail page of a circle post or a news item: its web body, the comments and the menus. */
public class DetailActivity extends BaseActivity {
    /** The intent extra holding the DetailItem (the same key as DetailModuleActivity's). */
    public static final String EXTRA_ITEM = "SearchResultItem";

    DetailItem detailItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailItem = (DetailItem) getIntent().getSerializableExtra(EXTRA_ITEM);
        if (detailItem == null) {
            detailItem = new DetailItem();
        }
    }

    /** Shows the view in a dialog along the gravity's edge, as wide as the screen. */
    public static Dialog showAlert(Activity activity, View view, int gravity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
