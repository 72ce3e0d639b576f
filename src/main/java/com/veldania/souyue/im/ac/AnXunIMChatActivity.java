package com.veldania.souyue.im.ac;

import android.app.Activity;

/** The secure-chat screen of another build: the message renders show it no long-press menu. */
public class AnXunIMChatActivity extends Activity {
}
