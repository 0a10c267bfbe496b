package app.resid;

import com.nearme.play.R;

/**
 * View ids that the base activities, fragments and views look up.
 */
public final class ViewIds {
    public static final int actionIconView = R.id.actionIconView;
    public static final int actionImage = R.id.actionImage;
    public static final int actionMenuItem = R.id.actionMenuItem;
    public static final int actionTextView = R.id.actionTextView;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int backButton = R.id.backButton;
    public static final int backText = R.id.backText;
    public static final int cardList = R.id.cardList;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentContainer = R.id.contentContainer;
    public static final int emptyView = R.id.emptyView;
    public static final int header = R.id.header;
    public static final int loadingAnimation = R.id.loadingAnimation;
    public static final int loadingView = R.id.loadingView;
    public static final int messageText = R.id.messageText;
    public static final int progressBar = R.id.progressBar;
    public static final int progressText = R.id.progressText;
    public static final int snackBarAnchor = R.id.snackBarAnchor;
    public static final int snack_bar_root = R.id.snack_bar_root;
    public static final int switchView = R.id.switchView;
    public static final int tabIcon = R.id.tabIcon;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tipClose = R.id.tipClose;
    public static final int tipConfirm = R.id.tipConfirm;
    public static final int tipIcon = R.id.tipIcon;
    public static final int tipTitle = R.id.tipTitle;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int view_id_viewpager = R.id.view_id_viewpager;
}
