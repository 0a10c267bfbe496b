package resources;

/**
 * Preference screens of the settings pages.
 */
public final class XmlIds {
    public static final int filingsPreferences = R.xml.settings_filings_page;
}
