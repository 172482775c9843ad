package com.jalrinor.vosmerka;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
