/*
 * Holds the app's custom permission name for cloud-to-device messages.
 */
package com.renvetia;

public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE = "se.renvetia_599.permission.C2D_MESSAGE";
  }
}
