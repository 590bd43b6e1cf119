package com.weldatra.paysdk.activity;

/**
 * 助手网页：extra "html" 里的地址，同 HfiveWebActivity
 */
public class ZhushouWebActivity extends HfiveWebActivity {
}
