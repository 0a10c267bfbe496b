package lazyload;

/**
 * A page of a tab or pager host that builds its content when it is first shown rather than when it
 * is created. The host calls initLazyLoad when it creates the page and onShowPage each time it shows
 * it; onFirstShown runs once, the first time the page becomes visible, and is where the page loads.
 */
public interface LazyTabFragment {

    void initLazyLoad();

    void onShowPage();

    void onFirstShown();
}
