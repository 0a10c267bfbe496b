package app.resid;

import com.nearme.play.R;

/**
 * Layout ids used by the base activities.
 */
public final class LayoutIds {
    public static final int baseLayout = R.layout.base_title_layout;
    public static final int resLoadingView = R.layout.res_loading_view;
    public static final int installTip = R.layout.install_tip_gamestart;
    public static final int tabCustomView = R.layout.tab_custom_view;
    public static final int snack_bar_content = R.layout.snack_bar_content;
    public static final int custom_snack_bar = R.layout.custom_snack_bar;
    public static final int base_view_pager_activity = R.layout.base_view_pager_activity;
    public static final int cardListActivity = R.layout.card_list_activity;
    public static final int cardsFragment = R.layout.cards_fragment;
    public static final int toolbar = R.layout.game_toolbar_panel;
    public static final int itemPortrait = R.layout.game_toolbar_item_portrait;
    public static final int itemLandscape = R.layout.game_toolbar_item_landscape;
    public static final int portraitDialog = R.layout.game_toolbar_dialog_portrait;
    public static final int landscapeDialog = R.layout.game_toolbar_dialog_landscape;
    public static final int confirmDialogContent = R.layout.game_toolbar_confirm_content;
    public static final int customToast = R.layout.game_toolbar_toast;
}
