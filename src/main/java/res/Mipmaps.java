package res;

/**
 * Mipmaps the notifications use.
 */
public final class Mipmaps {
    public static final int appIcon = R.mipmap.ic_launcher;
}
