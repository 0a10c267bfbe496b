package settingsres;

/**
 * The about page's preference screen.
 */
public final class XmlIds {
    public static final int about_app_settings = R.xml.about_app_settings;
}
