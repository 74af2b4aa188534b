package com.pridelor.libbase.scafflibbase.ui.start;

import com.pridelor.libbase.appbase.ui.start.StartActivity;

/**
 * 启动界面
 */
public class BaseScaffStartActivity extends StartActivity {
}
