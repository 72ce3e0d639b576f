package com.veldania.souyue.circle.activity;

import android.os.Bundle;

import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.DetailItem;

/** A module's post (extra "SearchResultItem": its DetailItem). The module-detail issue fills it in. */
public class DetailModuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailItem item = (DetailItem) getIntent().getSerializableExtra("SearchResultItem");
        setTitle(item.getTitle());
    }
}
