package view;

/**
 * Controls the in-game toolbar, microphone and loading progress.
 */
public interface LoadingView {

    void setToolbarVisible(boolean visible);

    void setMicrophoneEnabled(boolean enabled);

    void hideLoading();

    void setLoadingProgress(int progress);
}
