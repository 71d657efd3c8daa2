package com.solsavia.ramees.locationmonitor;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
