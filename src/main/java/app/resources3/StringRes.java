/*
 * Holds integer string resource ids as named constants.
 */
package app.resources3;

/**
 * @Description string 资源 id
 */
public final class StringRes {
	public static final int textOne = 2131886412;
	public static final int textTwo = 2131886414;
	public static final int textThree = 2131886589;
}
