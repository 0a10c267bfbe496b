package app.resources3;

/**
 * @Description dimen 资源 id
 */
public final class DimenRes2 {
	/**
	 * Fixed integer resource ids. Start and end differ by one.
	 */
	public static final int dimenStart = 2131166790;
	public static final int dimenEnd = 2131166791;
}
