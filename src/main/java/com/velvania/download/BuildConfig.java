package com.velvania.download;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
