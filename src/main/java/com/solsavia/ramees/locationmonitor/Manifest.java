/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.solsavia.ramees.locationmonitor;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE = "com.solsavia.ramees.locationmonitor.permission.MAPS_RECEIVE"; 
  }
}
