/*
 * Shows the keyword passed to invoke as the whole screen. invoke puts the keyword in the intent
 * and starts the screen through Navigator. onCreate then sets a bare TextView holding that text as
 * the content view, with no layout file.
 */
package com.souyue.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.souyue.utils.Navigator;

/**
 * 切换本地频道的城市
 */
public class ChangeCityActivity extends Activity {

    public static void invoke(Context context, String keyword) {
        Intent intent = new Intent(context, ChangeCityActivity.class);
        intent.putExtra("keyword", keyword);
        Navigator.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView city = new TextView(this);
        city.setText(getIntent().getStringExtra("keyword"));
        setContentView(city);
    }
}
