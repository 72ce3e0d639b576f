/*
 * Shows one mixed-module fragment built from the module uuid, title and url extras of the
 * launching intent, and answers the tab-host callbacks by refusing every tab switch and ignoring
 * message counts.
 */
package com.veldania.souyue.ydypt.activity;

import android.os.Bundle;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.ydypt.fragment.MixedModuleFragment;

public class SouyueTabActivity extends BaseActivity implements
		MyFragmentTabHost.TabHostCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_souyue_tab_activity);

		// An absent extra comes back as null and is passed to the fragment as is.
		String moduleUuid = getIntent().getStringExtra("ModuleUuid");
		String moduleTitle = getIntent().getStringExtra("ModuleTitle");
		String moduleUrl = getIntent().getStringExtra("ModuleUrl");

		// On recreation the fragment manager restores the earlier fragment, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.ydy_souyue_tab_fragment,
							MixedModuleFragment.newInstance(moduleUrl, moduleUuid,
									moduleTitle)).commit();
		}
	}

	@Override
	public final boolean canSwitchToTab(String tabId) {
		// The result is always false, so no tab switch is ever allowed from here.
		return false;
	}

	@Override
	public final void updateTabMsgCount(int pos, int newMsgCount) {

	}

}
