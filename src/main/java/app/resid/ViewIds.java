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
    public static final int firstIconTag = R.id.gtb_first_icon_tag;
    public static final int secondIconTag = R.id.gtb_second_icon_tag;
    public static final int firstIcon = R.id.gtb_first_icon;
    public static final int secondIcon = R.id.gtb_second_icon;
    public static final int closeButton = R.id.gtb_close_button;
    public static final int controlButton = R.id.gtb_control_button;
    public static final int menuButton = R.id.gtb_menu_button;
    public static final int itemTitle = R.id.gtb_item_title;
    public static final int itemIcon = R.id.gtb_item_icon;
    public static final int primaryList = R.id.gtb_primary_list;
    public static final int secondaryList = R.id.gtb_secondary_list;
    public static final int gameName = R.id.gtb_game_name;
    public static final int gameIcon = R.id.gtb_game_icon;
    public static final int confirmTitle = R.id.gtb_confirm_title;
    public static final int confirmMessage = R.id.gtb_confirm_message;
    public static final int toastText = R.id.gtb_toast_text;
    public static final int toastIcon = R.id.gtb_toast_icon;
}
