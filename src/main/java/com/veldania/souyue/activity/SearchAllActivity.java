/*
 * Search screen with an edit field and a button. invoke starts it with the uuid of the tab being
 * searched from, and each tap on the button hands the trimmed keyword and that uuid to
 * Navigator.startSrp.
 */
package com.veldania.souyue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.utils.Navigator;

/** Search, from a tab (extra "uuid": the tab searched from): a keyword opens its result page. */
public class SearchAllActivity extends BaseActivity implements View.OnClickListener {

    public static void invoke(Context context, String uuid) {
        Intent intent = new Intent(context, SearchAllActivity.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_all);
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String keyword = ((EditText) findViewById(R.id.search_edit)).getText().toString().trim();
        // A blank or all-space keyword is ignored, so no result page opens and the screen stays as
        // it is.
        if (keyword.length() > 0) {
            Navigator.startSrp(this, keyword, "", getIntent().getStringExtra("uuid"));
        }
    }
}
