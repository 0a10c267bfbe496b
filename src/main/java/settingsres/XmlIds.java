package settingsres;

/**
 * The about page's and the account page's preference screens.
 */
public final class XmlIds {
    public static final int about_app_settings = R.xml.about_app_settings;
    public static final int account_settings = R.xml.account_settings;
}
