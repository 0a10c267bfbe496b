package res;

/**
 * View ids of the preference, dialog, navigation and matching views.
 */
public final class IdRes2 {
    public static final int jumpLayout = R.id.jumpLayout;
    public static final int categoryDivider = R.id.categoryDivider;
    public static final int switchWidget = R.id.switchWidget;
    public static final int icon_frame = R.id.icon_frame;
    public static final int switch_loading = R.id.switch_loading;
    public static final int theme1SwitchWidget = R.id.theme1SwitchWidget;
    public static final int progress = R.id.progress;
    public static final int progress_content = R.id.progress_content;
    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_summary = R.id.dialog_summary;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int editTextContainer = R.id.editTextContainer;
    public static final int icon = R.id.icon;
    public static final int header = R.id.header;
    public static final int subTitle = R.id.subTitle;
    public static final int summary = R.id.summary;
    public static final int preferenceIcon = R.id.preferenceIcon;
    public static final int settingEntry = R.id.settingEntry;
    public static final int titleText = R.id.titleText;
    public static final int summaryText = R.id.summaryText;
    public static final int descriptionText = R.id.descriptionText;
    public static final int firstMark = R.id.firstMark;
    public static final int secondMark = R.id.secondMark;
    public static final int message = R.id.message;
    public static final int statement = R.id.statement;
    public static final int checkbox = R.id.checkbox;
    public static final int ICON_CONTAINER = R.id.icon_container;
    public static final int TITLE_TEXT = R.id.title_text;
    public static final int ITEM_LAYOUT = R.id.item_layout;
    public static final int game_progress_view = R.id.game_progress_view;
    public static final int game_action_text = R.id.game_action_text;
    public static final int recent_icon_image = R.id.recent_icon_image;
    public static final int recent_root_layout = R.id.recent_root_layout;
    public static final int recent_progress_view = R.id.recent_progress_view;
    public static final int recent_cover_image = R.id.recent_cover_image;
    public static final int recent_divider = R.id.recent_divider;
    public static final int selfHead = R.id.selfHead;
    public static final int opponentHead = R.id.opponentHead;
    public static final int matchResultImage = R.id.matchResultImage;
    public static final int matchPanel = R.id.matchPanel;
    public static final int matchBackground = R.id.matchBackground;
    public static final int decorLeft = R.id.decorLeft;
    public static final int decorMiddle = R.id.decorMiddle;
    public static final int decorRight = R.id.decorRight;
    public static final int gameIcon = R.id.gameIcon;
    public static final int statusIcon = R.id.statusIcon;
    public static final int countdownText = R.id.countdownText;
    public static final int playersContainer = R.id.playersContainer;
    public static final int cancelButton = R.id.cancelButton;
    public static final int iv_tab_icon = R.id.iv_tab_icon;
}
