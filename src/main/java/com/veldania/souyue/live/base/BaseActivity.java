/*
 * Base activity of the live screens; onCreate keeps the activity itself in context, so subclasses
 * can pass it wherever a Context is wanted.
 */
package com.veldania.souyue.live.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Base of the live screens. */
public class BaseActivity extends FragmentActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
