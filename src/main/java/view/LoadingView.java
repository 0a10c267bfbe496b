package view;

/**
 * Controls visibility, enabled state and progress of a loading indicator.
 */
public interface LoadingView {

    void setLoadingVisible(boolean visible);

    void setLoadingEnabled(boolean enabled);

    void hideLoading();

    void setLoadingProgress(int progress);
}
