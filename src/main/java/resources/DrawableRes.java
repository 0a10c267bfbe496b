package resources;

/**
 * Drawables of the friend list rows (avatar and gender icons) and of the sign-out result page.
 */
public final class DrawableRes {
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int ic_gender_female = R.drawable.ic_gender_female;
    public static final int ic_gender_male = R.drawable.ic_gender_male;
    public static final int icon_success = R.drawable.icon_success;
    public static final int icon_fail = R.drawable.icon_fail;
}
