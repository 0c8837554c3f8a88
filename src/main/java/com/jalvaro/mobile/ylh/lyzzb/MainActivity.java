package com.jalvaro.mobile.ylh.lyzzb;

import com.solsavio.mobile.webui.activity.H5Activity;

/**
 * h5入口界面，全部功能由H5Activity提供
 * */

public class MainActivity extends H5Activity {
}
