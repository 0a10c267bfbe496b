package okhttp3;

/**
 * Stands in for the vendor okhttp fork's URL class; wraps stock okhttp3.HttpUrl.
 */
public final class t_2 {
    private final HttpUrl url;

    private t_2(HttpUrl url) {
        this.url = url;
    }

    /** Parses a http or https url; throws IllegalArgumentException when it is not one. */
    public static t_2 m(String url) {
        return new t_2(HttpUrl.get(url));
    }

    /** The host: a name, or an IP address (IPv6 without brackets). */
    public String n() {
        return url.host();
    }
}
