package com.veldania.souyue.activity;

/** The post editor of an information channel ("信息发布"): the same editor, its posts without a column type. */
public class SendInfoActivity extends SendBlogActivity {
}
