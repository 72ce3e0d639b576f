package com.veldania.souyue.circle.activity;

import com.veldania.souyue.activity.WebSrcViewActivity;

/** The web page screen of the CDSB flavour; the same extras as WebSrcViewActivity. */
public class CDSBWebSrcActivity extends WebSrcViewActivity {
}
