package res;

/**
 * Keeps references to these drawable ids in one class.
 */
public final class ErrorCode2 {
    /** Opaque where CircleSweepProgressView's dark sweep shows. */
    public static final int sweep_mask = R.drawable.sweep_mask;
}
