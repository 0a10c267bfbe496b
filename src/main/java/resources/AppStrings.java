package resources;

/**
 * Titles of the settings pages.
 */
public final class AppStrings {
    public static final int settings_personal_recommend_title = R.string.settings_personal_recommend_title;

    private AppStrings() {
    }
}
