package app.resources3;

/**
 * View ids of the settings screens.
 */
public final class ViewIds {
    public static final int personalRecommendSwitch = R.id.personalRecommendSwitch;
    public static final int title = R.id.title;
    public static final int summary = R.id.summary;
    public static final int chip = R.id.chip;
    public static final int container = R.id.container;
    public static final int setting_fragment_container = R.id.setting_fragment_container;
    public static final int checkBox1 = R.id.checkBox1;
    public static final int checkBox2 = R.id.checkBox2;
    public static final int checkBox3 = R.id.checkBox3;
    public static final int checkBox4 = R.id.checkBox4;
    public static final int actionButton = R.id.actionButton;
    public static final int hintTextView = R.id.hintTextView;
    public static final int scrollView = R.id.scrollView;
    public static final int topShadow = R.id.topShadow;
    public static final int bottomShadow = R.id.bottomShadow;
    public static final int labelTextView = R.id.labelTextView;
    public static final int closeButton = R.id.closeButton;
    public static final int titleTextView = R.id.titleTextView;
    public static final int messageTextView = R.id.messageTextView;
    public static final int iconImageView = R.id.iconImageView;
    public static final int preferenceIcon = R.id.preferenceIcon;
    public static final int preferenceTitle = R.id.preferenceTitle;
    public static final int preferenceSubtitle = R.id.preferenceSubtitle;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int content_layout = R.id.content_layout;
    public static final int error_layout = R.id.error_layout;
    public static final int success_icon = R.id.success_icon;
    public static final int status_text = R.id.status_text;
    public static final int retry_view = R.id.retry_view;
    public static final int switch_assistant = R.id.switch_assistant;
    public static final int switch_friends_apply = R.id.switch_friends_apply;
    public static final int switch_friends_message = R.id.switch_friends_message;
    public static final int notification_status_text = R.id.notification_status_text;
    public static final int item_assistant = R.id.item_assistant;
    public static final int item_friends_apply = R.id.item_friends_apply;
    public static final int item_friends_message = R.id.item_friends_message;
}
