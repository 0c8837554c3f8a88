package com.jalvaro.mobile.ylh.lyzzb;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
