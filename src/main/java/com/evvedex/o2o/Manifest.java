/*
 * Exposes one custom permission name as the nested constant Manifest.permission.JPUSH_MESSAGE for
 * other code to reference.
 */
package com.evvedex.o2o;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evvedex.o2o.permission.JPUSH_MESSAGE";
  }
}
