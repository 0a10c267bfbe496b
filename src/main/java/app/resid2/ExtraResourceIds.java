/*
 * Holds three fixed int id literals; MiscResourceIds reuses two of these field names, so callers
 * must qualify them by class.
 */
package app.resid2;

public final class ExtraResourceIds {

  public static final int resourceIdA = 2131886416;

  public static final int resourceIdB = 2131886755;

  public static final int resourceIdC = 2131886782;

}
