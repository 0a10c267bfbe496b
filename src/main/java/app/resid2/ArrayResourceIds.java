/*
 * Holds two fixed int id literals that are not read from any generated R class.
 */
package app.resid2;

public final class ArrayResourceIds {

  public static final int arrayIdA = 2130903055;

  public static final int arrayIdB = 2130903058;

}
