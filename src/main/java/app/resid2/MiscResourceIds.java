/*
 * Holds two fixed int id literals whose field names also appear in ExtraResourceIds, with
 * different values.
 */
package app.resid2;

public final class MiscResourceIds {

  public static final int resourceIdA = 2131623939;

  public static final int resourceIdB = 2131623940;

}
