/*
 * Drives a RecyclerView for a game download manager screen made of section title rows, one row per
 * game download and an optional trailing footer that expands or collapses a section. All rows live
 * in one ListItem list; getItemViewType takes each item's own type to pick HeaderHolder,
 * GameItemHolder or FooterHolder, and each holder's bind reads the same list again by position. An
 * adapter serves a single list type fixed at construction: 1 works from the GamesDownloadManager
 * update queue, any other value from its install queue, and the refresh methods recompute header
 * counts and footer text from those queue sizes. Every structural edit changes the list and sends
 * a matching notify call, while collapsed the code trims or refills the section toward two game
 * rows and expandList appends the queue entries not yet shown just above the footer.
 */
package com.nearme.play.module.gameload;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.stat2.StatCache;
import app.stat2.StatPositionData;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.module.components.widget.ClipTextView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import app.install.GamesDownloadManager;
import app.install.GamesDownloadStatUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import toast.ToastHelper;

import dialog.DialogHelper2;
import dialog.ItemPaddingHelper;

import app.navigation.TransferUtil;

import app.card.util.ViewUtils2;
import app.image.ColorImageLoader;
import app.exposure.ItemProvider;
import logging.Logger2;

/**
 * Implements ItemProvider so exposure code can find a package's row through indexOfPackage and ask
 * for per-position data through getItemAt.
 */
public class GameDownloadManagerAdapter extends RecyclerView.Adapter implements ItemProvider {
    private final ConcurrentHashMap<String, String> packageMap;
    /**
     * Whether the collapsible section currently shows every queue entry. Only the constructor,
     * expandList and collapseExpandedList assign it; footer binding and the refresh methods read
     * it to choose between trimming and leaving rows alone.
     */
    private Boolean moreExpanded;
    private final String emptyText;
    /**
     * 1 selects the update queue and the update-row layout in bind; any other value selects the
     * install queue. Also decides which exposure code bind reports.
     */
    private int listType;
    private int pendingCount;
    private final Context context;
    /**
     * Rows in display order; holders index it directly by adapter position, so each add or remove
     * must be paired with a notify call at the same index. Being a CopyOnWriteArrayList, every add
     * or remove copies the backing array.
     */
    private final List<ListItem> items;

    /**
     * Holds the views of one game row; bind fills them from the GameItem2 at its position and
     * attaches click handlers for the action icon, the progress bar and the detail area.
     */
    class GameItemHolder extends RecyclerView.ViewHolder {
        ImageView actionIcon;
        RelativeLayout actionLayout;
        ClipTextView descText;
        QgTextView errorText;
        ImageView expandArrow;
        ImageView icon;
        COUIInstallLoadProgress progressBar;
        TextView sizeText;
        RelativeLayout infoLayout;
        TextView titleText;
        LinearLayout detailLayout;
        QgTextView versionText;

        public GameItemHolder(@NonNull View itemView) {
            super(itemView);
            // Each TraceWeaver.i on entry is matched by TraceWeaver.o with the same id before
            // every return, which is why early returns throughout the class repeat the o call.
            TraceWeaver.i(122257);
            this.icon = (ImageView) itemView.findViewById(R.id.game_download_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.game_download_title);
            this.sizeText = (TextView) itemView.findViewById(R.id.user_game_load_speed);
            this.progressBar = (COUIInstallLoadProgress) itemView.findViewById(R.id.download_red_progress_bar);
            this.actionIcon = (ImageView) itemView.findViewById(R.id.iv_action_icon);
            this.errorText = (QgTextView) itemView.findViewById(R.id.tv_error_info);
            this.actionLayout = (RelativeLayout) itemView.findViewById(R.id.game_version_desc_layout);
            this.versionText = (QgTextView) itemView.findViewById(R.id.cloud_game_manager_version_name);
            this.infoLayout = (RelativeLayout) itemView.findViewById(R.id.game_download_info);
            this.detailLayout = (LinearLayout) itemView.findViewById(R.id.game_version_desc);
            this.descText = (ClipTextView) itemView.findViewById(R.id.version_desc);
            this.expandArrow = (ImageView) itemView.findViewById(R.id.arrow_in_desc);
            ViewUtils2.applyPressFeedback(this.actionIcon, this.actionIcon, false);
            // Converts 14dp to pixels with the app's resources for the progress bar text, then
            // invalidates the bar so it redraws at that size.
            this.progressBar.setTextSize(ScreenUtils.dpToPx(App.getSharedApp().getResources(), 14.0f));
            this.progressBar.invalidate();
            TraceWeaver.o(122257);
        }

        /**
         * Uses descText.expanded as the current state, flips it, stores the new state on the item
         * so a later bind restores it, and animates the arrow between 0 and 180 degrees over 500
         * ms.
         */
        private void toggleDetail(ListItem.GameItem2 gameItem2, View view) {
            if (this.descText.expanded) {
                this.descText.showCollapsed();
                gameItem2.setExpanded(false);
                // Collapsing rotates from 180 back to 0, the reverse of the expand branch, so the
                // arrow points the same way as after a rebind with isExpanded false.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.expandArrow, "rotation", 180.0f, 0.0f);
                ofFloat.setDuration(500L);
                ofFloat.start();
            } else {
                this.descText.showExpanded();
                gameItem2.setExpanded(true);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.expandArrow, "rotation", 0.0f, 180.0f);
                ofFloat2.setDuration(500L);
                ofFloat2.start();
            }
        }

        /**
         * Cancel only closes the dialog and reports the dialog click with false; the download is
         * left running.
         */
        private static void onDialogCancel(GameDownloadInfo gameDownloadInfo, DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            GamesDownloadStatUtil.INSTANCE.reportDeleteDialogClick(gameDownloadInfo, false);
        }

        /**
         * Confirm closes the dialog, asks the manager to stop the download for this package, then
         * reports the dialog click with true.
         */
        private static void onDialogConfirm(GameDownloadInfo gameDownloadInfo, DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            GamesDownloadManager.getInstance().stopDownload(gameDownloadInfo.getPackageName());
            GamesDownloadStatUtil.INSTANCE.reportDeleteDialogClick(gameDownloadInfo, true);
        }

        /**
         * Shows a two-button confirmation; its confirm path stops the download, cancel leaves it
         * alone.
         */
        private void showDownloadDialog(GameDownloadInfo gameDownloadInfo) {
            TraceWeaver.i(122300);
            // Message choice: an already installed package gets the update text, any other the
            // download text, both formatted with the percent plus a percent sign, e.g. percent 42
            // gives "42%".
            String string = GamesDownloadManager.getInstance().isPackageInstalled(gameDownloadInfo.getPackageName()) ? GameDownloadManagerAdapter.this.context.getResources().getString(R.string.game_manager_update_dialog, gameDownloadInfo.getPercent() + "%") : GameDownloadManagerAdapter.this.context.getResources().getString(R.string.game_manager_download_dialog, gameDownloadInfo.getPercent() + "%");
            QgAlertDialogProxy g02 = DialogHelper2.INSTANCE.newDualBuilder(GameDownloadManagerAdapter.this.context, GameDownloadManagerAdapter.this.context.getResources().getString(R.string.game_manager_dialog_title), string, new DialogHelper2.ButtonConfig(GameDownloadManagerAdapter.this.context.getString(R.string.common_text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    GameDownloadManagerAdapter.GameItemHolder.onDialogCancel(gameDownloadInfo, dialogInterface, which);
                }
            }), new DialogHelper2.ButtonConfig(GameDownloadManagerAdapter.this.context.getString(R.string.common_text_confirm), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    GameDownloadManagerAdapter.GameItemHolder.onDialogConfirm(gameDownloadInfo, dialogInterface, which);
                }
            })).buildProxy();
            // Builders are refreshed before show so the proxy displays the configured title,
            // message and buttons; exposure is reported only after the dialog is shown.
            g02.refreshBuilders();
            g02.show();
            GamesDownloadStatUtil.INSTANCE.reportDeleteDialogExpose(gameDownloadInfo);
            TraceWeaver.o(122300);
        }

        /**
         * Called from the progress bar handler after onDownloadClick; reads the status as it
         * stands then and fires at most one report, passing the bound position i through.
         */
        private void dispatchStatusAction(GameDownloadInfo gameDownloadInfo, int i) {
            TraceWeaver.i(122291);
            // STARTED reports suspend, PAUSED proceed, UPDATE install and INSTALLED an icon click;
            // any other status reports nothing.
            if (gameDownloadInfo.getStatus() == DownloadStatus.STARTED.index()) {
                GamesDownloadStatUtil.INSTANCE.reportSuspendClick(gameDownloadInfo, i);
            } else if (gameDownloadInfo.getStatus() == DownloadStatus.PAUSED.index()) {
                GamesDownloadStatUtil.INSTANCE.reportProceedClick(gameDownloadInfo, i);
            } else if (gameDownloadInfo.getStatus() == DownloadStatus.UPDATE.index()) {
                GamesDownloadStatUtil.INSTANCE.reportInstallClick(gameDownloadInfo, i);
            } else if (gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                GamesDownloadStatUtil.INSTANCE.reportIconClick(gameDownloadInfo, i);
            }
            TraceWeaver.o(122291);
        }

        /**
         * Fills the row from items[i], which must be a GameItem2 because onCreateViewHolder only
         * creates this holder for view type 0.
         */
        public void bind(int i) {
            TraceWeaver.i(122264);
            // isVisible is captured here, before any setVisible call below, so the exposure check
            // at the end uses the value from the start of this bind.
            final ListItem.GameItem2 gameItem2 = (ListItem.GameItem2) GameDownloadManagerAdapter.this.items.get(i);
            final GameDownloadInfo downloadInfo = gameItem2.getDownloadInfo();
            final boolean isVisible = gameItem2.isVisible();
            boolean isExpanded = gameItem2.isExpanded();
            // With no download info the method returns before touching any view, so a recycled
            // holder keeps the contents and listeners of its previous row.
            if (downloadInfo == null) {
                TraceWeaver.o(122264);
                return;
            }
            this.titleText.setText(downloadInfo.getName());
            // Update list: shows the update size and the version and description area, and hides
            // the action icon and error text further down.
            if (GameDownloadManagerAdapter.this.listType == 1) {
                this.sizeText.setText(QgCardUtils.formatGameSize(downloadInfo.getUpdateSize()));
                this.actionLayout.setVisibility(View.VISIBLE);
                // Update details come from the download cache; without a cache entry the
                // description and version stay empty and the arrow keeps its previous state.
                this.descText.setText("");
                this.descText.setOnClickListener(null);
                this.versionText.setText("");
                // The cache is looked up by package name; the same entry is fetched again for the
                // description and the version name.
                if (GamesDownloadManager.getInstance().getDownloadCache().containsKey(downloadInfo.getPackageName())) {
                    this.descText.setText(GamesDownloadManager.getInstance().getDownloadCache().get(downloadInfo.getPackageName()).getUpdateDesc());
                    this.expandArrow.setImageResource(R.drawable.arrow_down_icon);
                    // Restores the saved state without animation so a recycled row matches its
                    // item: collapsed text with the arrow at 0 degrees, expanded text at 180.
                    if (!isExpanded) {
                        this.descText.showCollapsed();
                        this.expandArrow.setRotation(0.0f);
                    } else {
                        this.descText.showExpanded();
                        this.expandArrow.setRotation(180.0f);
                    }
                    this.descText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            GameDownloadManagerAdapter.GameItemHolder.this.toggleDetail(gameItem2, view);
                        }
                    });
                    if (!TextUtils.isEmpty(GamesDownloadManager.getInstance().getDownloadCache().get(downloadInfo.getPackageName()).getVersionName())) {
                        this.versionText.setText("最新版本:" + GamesDownloadManager.getInstance().getDownloadCache().get(downloadInfo.getPackageName()).getVersionName());
                    }
                    // The flag is already set on the item here, but the local isVisible read
                    // earlier still decides the exposure reporting of this bind.
                    gameItem2.setVisible(true);
                }
                this.actionIcon.setVisibility(View.GONE);
                this.errorText.setVisibility(View.GONE);
            } else {
                // Type 1 rows show progress as done/total, where total is the update size for an
                // installed package and the full size otherwise.
                if (downloadInfo.getType() == 1) {
                    long size = GamesDownloadManager.getInstance().isPackageInstalled(downloadInfo.getPackageName()) ? downloadInfo.getUpdateSize() : downloadInfo.getSize();
                    // Below 99 percent, done is size times percent over 100, e.g. size 200000 at
                    // 40.0 gives 80000 before the slash; at 99 or above, done equals total.
                    this.sizeText.setText(QgCardUtils.formatIntSize((long) (downloadInfo.getPercent() < 99.0f ? (size * downloadInfo.getPercent()) / 100.0f : size)) + "/" + QgCardUtils.formatGameSize(size));
                    this.actionIcon.setVisibility(View.VISIBLE);
                } else {
                    // Other types show only the full size and no action icon or error text, unless
                    // the failure branch below turns them back on.
                    this.sizeText.setText(QgCardUtils.formatGameSize(downloadInfo.getSize()));
                    this.actionIcon.setVisibility(View.GONE);
                    this.errorText.setVisibility(View.GONE);
                }
                this.actionLayout.setVisibility(View.GONE);
                // A failed download shows the manager's error message and the action icon whatever
                // its type, since this check runs after the type branch.
                if (downloadInfo.getStatus() == DownloadStatus.FAILED.index()) {
                    this.errorText.setText(GamesDownloadManager.getInstance().getErrorMessage(GameDownloadManagerAdapter.this.context, downloadInfo));
                    this.errorText.setVisibility(View.VISIBLE);
                    this.actionIcon.setVisibility(View.VISIBLE);
                } else {
                    this.errorText.setVisibility(View.GONE);
                }
            }
            // Loads the icon from its URL with a fixed-color ColorDrawable as placeholder; the
            // manager then sets the progress bar state for this download.
            ColorImageLoader.displayImageWithDrawable(this.icon, downloadInfo.getGameIconUrl(), new ColorDrawable(218103808));
            GamesDownloadManager.getInstance().setProgressState(this.progressBar, downloadInfo, false, true);
            // A fresh listener is set on each bind so the captured downloadInfo and position
            // belong to the row now bound, not to the one the holder showed before.
            this.actionIcon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(122238);
                    TraceWeaver.o(122238);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(122239);
                    // Puts the progress bar in state 2 before opening the stop-download dialog and
                    // reporting the widget click.
                    GameItemHolder.this.progressBar.setState(2);
                    GameItemHolder.this.showDownloadDialog(downloadInfo);
                    GamesDownloadStatUtil.INSTANCE.reportDeleteWidgetClick(downloadInfo);
                    TraceWeaver.o(122239);
                }
            });
            // Progress bar taps take one of three exclusive paths, each ending in its own return.
            this.progressBar.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(122249);
                    TraceWeaver.o(122249);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(122253);
                    // Offline, a tap on an installed type 2 row only shows a toast; no download
                    // action or stat report runs.
                    if (!NetworkStateManager.isNetworkAvailable(GameDownloadManagerAdapter.this.context) && downloadInfo.getType() == 2 && downloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                        ToastHelper.getInstance(GameDownloadManagerAdapter.this.context).show(GameDownloadManagerAdapter.this.context.getString(R.string.game_install_not_network_tips), 0);
                        TraceWeaver.o(122253);
                        return;
                    } else if (downloadInfo.getStatus() == DownloadStatus.FAILED.index() && downloadInfo.getErrorCode() == -10006) {
                        GameItemHolder.this.progressBar.setState(2);
                        GameItemHolder.this.showDownloadDialog(downloadInfo);
                        GamesDownloadStatUtil.INSTANCE.reportDeleteWidgetClick(downloadInfo);
                        TraceWeaver.o(122253);
                        return;
                    } else {
                        // Any other tap is handed to the manager's onDownloadClick, followed by
                        // the status-based report using the position captured at bind.
                        GamesDownloadManager.getInstance().onDownloadClick(GameDownloadManagerAdapter.this.context, GameItemHolder.this.progressBar, downloadInfo, null, null);
                        GameItemHolder.this.dispatchStatusAction(downloadInfo, i);
                        TraceWeaver.o(122253);
                        return;
                    }
                }
            });
            // Tapping the description area opens the game detail page for the row's appId, passing
            // the module and page held in StatCache.
            this.detailLayout.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(122246);
                    TraceWeaver.o(122246);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(122247);
                    TransferUtil.openGameDetail(GameDownloadManagerAdapter.this.context, String.valueOf(downloadInfo.getAppId()), StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), "", "", false);
                    TraceWeaver.o(122247);
                }
            });
            // Exposure is reported once per item: the flag lives on the ListItem, not the holder,
            // so rebinding or recycling a view whose item is already flagged reports nothing.
            if (!isVisible) {
                if (this.actionIcon.getVisibility() == View.VISIBLE) {
                    GamesDownloadStatUtil.INSTANCE.reportDeleteWidgetExpose(downloadInfo);
                }
                // List type 0 reports with "5054", any other type with "5052"; the delete widget
                // exposure above is sent only while the action icon is visible.
                GamesDownloadStatUtil.INSTANCE.reportAppExpose(GameDownloadManagerAdapter.this.listType == 0 ? "5054" : "5052", i, downloadInfo);
                gameItem2.setVisible(true);
            }
            TraceWeaver.o(122264);
        }
    }

    /**
     * Holds the footer row that toggles the collapsible section.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        QgImageView moreArrow;
        LinearLayout moreLayout;
        QgTextView moreText;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(122227);
            this.moreText = (QgTextView) itemView.findViewById(R.id.tv_more);
            this.moreArrow = (QgImageView) itemView.findViewById(R.id.iv_more);
            this.moreLayout = (LinearLayout) itemView.findViewById(R.id.cloud_more_layout);
            TraceWeaver.o(122227);
        }

        /**
         * Binds the footer from the TextItem at position i, normally the last item.
         */
        public void bind(int i) {
            TraceWeaver.i(122235);
            ListItem.TextItem textItem = (ListItem.TextItem) GameDownloadManagerAdapter.this.items.get(i);
            this.moreText.setText(textItem.getText());
            ItemPaddingHelper.setPaddedBackground(this.moreLayout, ScreenUtils.dpToPx(GameDownloadManagerAdapter.this.context.getResources(), 16.0f), 14, 4, 14, 4);
            // The arrow picks arrow_down_icon_bold while expanded and arrow_up_icon_bold while
            // collapsed; the left margin below is 4dp only while expanded.
            this.moreArrow.setImageResource(GameDownloadManagerAdapter.this.moreExpanded ? R.drawable.arrow_down_icon_bold : R.drawable.arrow_up_icon_bold);
            ((ViewGroup.MarginLayoutParams) this.moreArrow.getLayoutParams()).leftMargin = GameDownloadManagerAdapter.this.moreExpanded ? ScreenUtils.dpToPx(GameDownloadManagerAdapter.this.context.getResources(), 4.0f) : 0;
            // Reassigns the same params object so the edited leftMargin is applied through a
            // layout request.
            this.moreArrow.setLayoutParams((ViewGroup.MarginLayoutParams) this.moreArrow.getLayoutParams());
            // The listener reads moreExpanded at click time, not at bind time, so it toggles
            // correctly even if the footer was not rebound after the last change.
            this.moreLayout.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(122215);
                    TraceWeaver.o(122215);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(122220);
                    ClickTracker.trackClick(view);
                    // Collapsed sections expand, expanded ones collapse; both methods finish by
                    // updating moreExpanded and the footer.
                    if (!GameDownloadManagerAdapter.this.moreExpanded) {
                        GameDownloadManagerAdapter.this.expandList();
                    } else {
                        GameDownloadManagerAdapter.this.collapseExpandedList();
                    }
                    TraceWeaver.o(122220);
                }
            });
            TraceWeaver.o(122235);
        }
    }

    /**
     * Holds a section title row.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        RelativeLayout headerLayout;
        TextView titleText;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(122221);
            this.titleText = (TextView) itemView.findViewById(R.id.download_section_title_text);
            this.headerLayout = (RelativeLayout) itemView.findViewById(R.id.download_section_title);
            TraceWeaver.o(122221);
        }

        /**
         * Position 0 gets a 48dp header, any other position 58dp, so a second section's header
         * sits 10dp taller than the first.
         */
        public void bind(int i) {
            TraceWeaver.i(122230);
            ListItem.TitleItem titleItem = (ListItem.TitleItem) GameDownloadManagerAdapter.this.items.get(i);
            ViewGroup.LayoutParams layoutParams = this.headerLayout.getLayoutParams();
            // The height is written into the existing params object without calling
            // setLayoutParams.
            if (i != 0) {
                layoutParams.height = ScreenUtils.dpToPx(GameDownloadManagerAdapter.this.context.getResources(), 58.0f);
            } else {
                layoutParams.height = ScreenUtils.dpToPx(GameDownloadManagerAdapter.this.context.getResources(), 48.0f);
            }
            this.titleText.setText(titleItem.getTitle());
            TraceWeaver.o(122230);
        }
    }

    /**
     * Rewrites the footer text from the queue size, doing nothing when the list is empty or its
     * last item is not a TextItem.
     */
    private void refreshMoreFooter() {
        int size;
        TraceWeaver.i(122343);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            List<ListItem> items = this.items;
            ListItem listItem = items.get(items.size() - 1);
            if (listItem instanceof ListItem.TextItem) {
                // Count shown is queue size minus the two rows a collapsed section keeps, e.g. 5
                // queued entries give 3; it is not clamped, so 2 entries give 0.
                if (this.listType == 1) {
                    size = GamesDownloadManager.getInstance().getUpdateQueue().size();
                } else {
                    size = GamesDownloadManager.getInstance().getInstallQueue().size();
                }
                ((ListItem.TextItem) listItem).setText(this.context.getResources().getString(R.string.game_manager_more_open, Integer.valueOf(size - 2)));
                // The TRUE payload marks this as a content change of the footer position rather
                // than a move.
                notifyItemChanged(this.items.size() - 1, Boolean.TRUE);
            }
        }
        TraceWeaver.o(122343);
    }

    /**
     * Returns, in list's order, the entries of list that have no equal key in list2, so duplicates
     * in list are all kept. An empty list2 gives a new list with all of list; matching uses
     * GameDownloadInfo equality as a HashMap sees it.
     */
    public static List<GameDownloadInfo> subtractEntities(List<GameDownloadInfo> list, List<GameDownloadInfo> list2) {
        TraceWeaver.i(122347);
        // Putting list2 into a HashMap makes each lookup constant time, so the whole subtraction
        // is linear in the two sizes.
        HashMap hashMap = new HashMap();
        for (GameDownloadInfo gameDownloadInfo : list2) {
            hashMap.put(gameDownloadInfo, gameDownloadInfo);
        }
        LinkedList linkedList = new LinkedList();
        for (GameDownloadInfo gameDownloadInfo2 : list) {
            if (!hashMap.containsKey(gameDownloadInfo2)) {
                linkedList.add(gameDownloadInfo2);
            }
        }
        TraceWeaver.o(122347);
        return linkedList;
    }

    /**
     * Returns the index of the first GameItem2 whose package name equals packageName, or -1 when
     * none matches or the list is empty; headers and footers are skipped.
     */
    @Override
    public int indexOfPackage(String packageName) {
        TraceWeaver.i(122373);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                if ((listItem instanceof ListItem.GameItem2) && ((ListItem.GameItem2) listItem).getDownloadInfo().getPackageName().equals(packageName)) {
                    TraceWeaver.o(122373);
                    return i;
                }
            }
        }
        TraceWeaver.o(122373);
        return -1;
    }

    /**
     * Gives a StatPositionData made with its no-argument constructor for any position from 1 to
     * size minus 1; position 0, out-of-range positions and an empty list give null.
     */
    @Override
    @Nullable
    public StatPositionData getItemAt(int position) {
        TraceWeaver.i(122371);
        List<ListItem> list = this.items;
        if (list != null && list.size() != 0 && position >= 1 && position < this.items.size()) {
            ListItem listItem = this.items.get(position);
            StatPositionData statPositionData = new StatPositionData();
            TraceWeaver.o(122371);
            return statPositionData;
        }
        TraceWeaver.o(122371);
        return null;
    }

    /**
     * Adds a row for a download at index 1, below the top item.
     */
    public void addGameItem(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(122295);
        if (this.items != null) {
            // Skips the add when a type 1 row with the same package is already listed; rows of
            // other types do not block it.
            if (hasUpdatingEntity(gameDownloadInfo)) {
                TraceWeaver.o(122295);
                return;
            }
            // The download header is refreshed first so that, when downloads exist, index 0 holds
            // that header and the new row lands directly under it.
            refreshDownloadHeader();
            this.items.add(1, new ListItem.GameItem2(gameDownloadInfo));
            // A full refresh is used because the header step may have inserted or changed index 0
            // and the row insert shifts everything after it.
            notifyDataSetChanged();
        }
        TraceWeaver.o(122295);
    }

    /**
     * Moves an installed game to the top of the install section, then trims the collapsed section
     * back to two installed rows and keeps the footer in step.
     */
    public void addInstalledGame(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(122301);
        // Rows without a name or an icon URL are logged and dropped before any list change.
        if (TextUtils.isEmpty(gameDownloadInfo.getName()) || TextUtils.isEmpty(gameDownloadInfo.getGameIconUrl())) {
            Logger2.d("GameDownloadManagerAdapter", "游戏信息缺失");
            TraceWeaver.o(122301);
            return;
        }
        // Acts only when the install queue already holds the package; otherwise the method changes
        // nothing.
        if (GamesDownloadManager.getInstance().getInstallQueue().containsKey(gameDownloadInfo.getPackageName())) {
            // Removing the old row also removes the manager's downloading info and refreshes the
            // download header, so the install header position found next reflects the shrunken
            // list.
            removeGameEntity(gameDownloadInfo);
            refreshInstallHeader();
            // Queue size is read after the header refresh and drives the footer count below.
            int findInstallHeaderPosition = findInstallHeaderPosition();
            int size = GamesDownloadManager.getInstance().getInstallQueue().size();
            // The new row goes just below the install header; with no header found, position -1
            // makes it index 0.
            int i = findInstallHeaderPosition + 1;
            this.items.add(i, new ListItem.GameItem2(gameDownloadInfo));
            notifyItemInserted(i);
            // Only a collapsed section is trimmed; an expanded one keeps every row.
            if (!this.moreExpanded) {
                LinkedList linkedList = new LinkedList();
                for (int i2 = 0; i2 < this.items.size(); i2++) {
                    ListItem listItem = this.items.get(i2);
                    if ((listItem instanceof ListItem.GameItem2) && ((ListItem.GameItem2) listItem).getDownloadInfo().getType() == 2) {
                        linkedList.add(listItem);
                    }
                }
                // With more than two type 2 rows shown, the footer is refreshed or created and the
                // last type 2 row is removed, e.g. three shown rows become two.
                if (linkedList.size() > 2) {
                    int i3 = size - 2;
                    // A queue of exactly two would give a count of 0, so a new footer is given 1
                    // instead; a footer that already exists goes through refreshMoreFooter, which
                    // has no such floor.
                    if (i3 == 0) {
                        i3 = 1;
                    }
                    List<ListItem> list = this.items;
                    if (list.get(list.size() - 1) instanceof ListItem.TextItem) {
                        refreshMoreFooter();
                    } else {
                        this.items.add(new ListItem.TextItem(this.context.getResources().getString(R.string.game_manager_more_open, Integer.valueOf(i3))));
                        notifyItemInserted(this.items.size() - 1);
                    }
                    // The removed row is the last type 2 row in list order, the one nearest the
                    // footer.
                    Object obj = (ListItem) linkedList.get(linkedList.size() - 1);
                    // The notify index size minus 2 holds only while the removed row is the item
                    // directly above the footer.
                    notifyItemRemoved(this.items.size() - 2);
                    this.items.remove(obj);
                } else {
                    refreshMoreFooter();
                }
            }
        }
        TraceWeaver.o(122301);
    }

    /**
     * Cuts the section back to its first two game rows and resets the footer and moreExpanded.
     */
    public void collapseExpandedList() {
        TraceWeaver.i(122341);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            if (this.listType == 1) {
                // Walks backward so each removal leaves the unvisited lower indices in place; in
                // the update list indices 0 to 2 stay, e.g. [header, A, B, C, D, footer] becomes
                // [header, A, B, footer].
                for (int size = this.items.size() - 1; size > 2; size--) {
                    if (this.items.get(size) instanceof ListItem.GameItem2) {
                        this.items.remove(size);
                        notifyItemRemoved(size);
                    }
                }
            } else {
                // The install list keeps the install header and the two rows after it; the bound
                // is recomputed each pass but removals sit after the header, so it does not move.
                for (int size2 = this.items.size() - 1; size2 > findInstallHeaderPosition() + 2; size2--) {
                    if (this.items.get(size2) instanceof ListItem.GameItem2) {
                        this.items.remove(size2);
                        notifyItemRemoved(size2);
                    }
                }
            }
            // Footer text is refreshed before moreExpanded turns false.
            refreshMoreFooter();
            this.moreExpanded = Boolean.FALSE;
        }
        TraceWeaver.o(122341);
    }

    /**
     * Returns the index of the first TitleItem whose title contains the whole install title
     * string, or -1; this differs from refreshInstallHeader, which matches by the first three
     * characters of another resource.
     */
    public int findInstallHeaderPosition() {
        TraceWeaver.i(122378);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                if ((listItem instanceof ListItem.TitleItem) && ((ListItem.TitleItem) listItem).getTitle().contains(this.context.getResources().getString(R.string.game_manager_install_title))) {
                    TraceWeaver.o(122378);
                    return i;
                }
            }
        }
        TraceWeaver.o(122378);
        return -1;
    }

    /**
     * Returns the download info of the first row whose package matches, or null when none does or
     * the list is empty.
     */
    public GameDownloadInfo findGameEntity(String packageName) {
        TraceWeaver.i(122376);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                if (listItem instanceof ListItem.GameItem2) {
                    ListItem.GameItem2 gameItem2 = (ListItem.GameItem2) listItem;
                    if (gameItem2.getDownloadInfo().getPackageName().equals(packageName)) {
                        GameDownloadInfo downloadInfo = gameItem2.getDownloadInfo();
                        TraceWeaver.o(122376);
                        return downloadInfo;
                    }
                }
            }
        }
        TraceWeaver.o(122376);
        return null;
    }

    /**
     * True only when a type 1 row has the same package; a row of another type for that package
     * does not count.
     */
    public boolean hasUpdatingEntity(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(122381);
        List<ListItem> list = this.items;
        boolean z = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                if (listItem instanceof ListItem.GameItem2) {
                    ListItem.GameItem2 gameItem2 = (ListItem.GameItem2) listItem;
                    if (gameItem2.getDownloadInfo().getType() == 1 && gameItem2.getDownloadInfo().getPackageName().equals(gameDownloadInfo.getPackageName())) {
                        z = true;
                        break;
                    }
                }
            }
        }
        TraceWeaver.o(122381);
        return z;
    }

    /**
     * Inserts every queue entry not yet shown, in the queue's iteration order, above the last
     * item, then switches the footer to its close text and sets moreExpanded.
     */
    public void expandList() {
        TraceWeaver.i(122345);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            List<GameDownloadInfo> playCloudHistoryList = new LinkedList<>();
            // The queue is copied into a LinkedList so the insert loop works on a snapshot of the
            // manager's values.
            List linkedList3 = this.listType == 1 ? new LinkedList(GamesDownloadManager.getInstance().getUpdateQueue().values()) : new LinkedList(GamesDownloadManager.getInstance().getInstallQueue().values());
            // What counts as already shown: type 3 and type 1 rows in the update list, type 2 rows
            // in any other list.
            if (this.listType == 1) {
                for (int i = 0; i < this.items.size(); i++) {
                    ListItem listItem = this.items.get(i);
                    if (listItem instanceof ListItem.GameItem2) {
                        ListItem.GameItem2 gameItem2 = (ListItem.GameItem2) listItem;
                        if (gameItem2.getDownloadInfo().getType() == 3 || gameItem2.getDownloadInfo().getType() == 1) {
                            playCloudHistoryList.add(gameItem2.getDownloadInfo());
                        }
                    }
                }
            } else {
                for (int i = 0; i < this.items.size(); i++) {
                    ListItem listItem2 = this.items.get(i);
                    if (listItem2 instanceof ListItem.GameItem2) {
                        ListItem.GameItem2 gameItem22 = (ListItem.GameItem2) listItem2;
                        if (gameItem22.getDownloadInfo().getType() == 2) {
                            playCloudHistoryList.add(gameItem22.getDownloadInfo());
                        }
                    }
                }
            }
            // E.g. queue [A, B, C, D] with A and B shown gives [C, D], which are inserted in that
            // order.
            List<GameDownloadInfo> subtractEntities = subtractEntities(linkedList3, playCloudHistoryList);
            for (int i = 0; i < subtractEntities.size(); i++) {
                ListItem.GameItem2 gameItem23 = new ListItem.GameItem2(subtractEntities.get(i));
                List<ListItem> list2 = this.items;
                // Each entry is inserted before the current last item, the footer slot, so the
                // footer stays last.
                list2.add(list2.size() - 1, gameItem23);
                // After the add, size minus 2 is exactly the index of the row just inserted.
                notifyItemInserted(this.items.size() - 2);
            }
            List<ListItem> list3 = this.items;
            ListItem listItem3 = list3.get(list3.size() - 1);
            // The footer text switches to the close string only when the last item is a TextItem;
            // moreExpanded is set either way.
            if (listItem3 instanceof ListItem.TextItem) {
                ((ListItem.TextItem) listItem3).setText(this.context.getResources().getString(R.string.game_manager_more_close));
                notifyItemChanged(this.items.size() - 1);
            }
            this.moreExpanded = Boolean.TRUE;
        }
        TraceWeaver.o(122345);
    }

    /**
     * Dispatches by holder class; any holder that is neither a header nor a game row is treated as
     * a footer.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TraceWeaver.i(122366);
        if (viewHolder instanceof HeaderHolder) {
            ((HeaderHolder) viewHolder).bind(position);
        } else if (viewHolder instanceof GameItemHolder) {
            ((GameItemHolder) viewHolder).bind(position);
        } else {
            ((FooterHolder) viewHolder).bind(position);
        }
        TraceWeaver.o(122366);
    }

    /**
     * View type 2 inflates a header, 0 a game row and any other value a footer, matching the types
     * returned by getItemViewType.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        TraceWeaver.i(122363);
        // Each layout is inflated with attachToRoot false, as RecyclerView attaches item views
        // itself.
        RecyclerView.ViewHolder gameItemHolder = viewType == 2 ? new HeaderHolder(LayoutInflater.from(this.context).inflate(R.layout.header_view, viewGroup, false)) : viewType == 0 ? new GameItemHolder(LayoutInflater.from(this.context).inflate(R.layout.download_mgr_item, viewGroup, false)) : new FooterHolder(LayoutInflater.from(this.context).inflate(R.layout.more_view, viewGroup, false));
        TraceWeaver.o(122363);
        return gameItemHolder;
    }

    /**
     * Keeps a downloading header at index 0 whose count matches the manager's downloading infos,
     * adding or removing it as that count crosses zero.
     */
    public void refreshDownloadHeader() {
        TraceWeaver.i(122353);
        if (this.items != null) {
            // The count comes from the manager, so callers must change the manager's data before
            // calling this.
            int size = GamesDownloadManager.getInstance().getDownloadingInfos().size();
            Logger2.d("GameDownloadManagerAdapter", "--downloadSize=" + size);
            // An empty list has no first item, so no downloading header is found.
            ListItem listItem = this.items.isEmpty() ? null : this.items.get(0);
            // header titles are matched by the first three characters of their format string
            String substring = this.context.getResources().getString(R.string.game_manager_download).substring(0, 3);
            // A header at 0 with matching text has its count rewritten in place; otherwise a new
            // header is inserted at 0 even if another title sits there.
            if (size > 0) {
                if ((listItem instanceof ListItem.TitleItem) && ((ListItem.TitleItem) listItem).getTitle().contains(substring)) {
                    setHeaderCount(this.context, (ListItem.TitleItem) listItem, R.string.game_manager_download, size);
                    notifyItemChanged(0, Boolean.TRUE);
                } else {
                    this.items.add(0, new ListItem.TitleItem(this.context.getResources().getString(R.string.game_manager_download, Integer.valueOf(size))));
                    notifyItemInserted(0);
                }
            } else if ((listItem instanceof ListItem.TitleItem) && ((ListItem.TitleItem) listItem).getTitle().contains(substring)) {
                notifyItemRemoved(0);
                this.items.remove(0);
            }
        }
        TraceWeaver.o(122353);
    }

    /**
     * Keeps the install section header in step with the install queue size.
     */
    public void refreshInstallHeader() {
        TraceWeaver.i(122357);
        if (this.items != null) {
            int findInstallHeaderPosition = findInstallHeaderPosition();
            int size = GamesDownloadManager.getInstance().getInstallQueue().size();
            Logger2.d("GameDownloadManagerAdapter", "---pos=" + findInstallHeaderPosition + "---size=" + size);
            String substring = this.context.getResources().getString(R.string.game_manager_install).substring(0, 3);
            // A header already present only has its count rewritten, and only if its text contains
            // the first three characters of the install string.
            if (size > 0) {
                if (findInstallHeaderPosition != -1) {
                    ListItem listItem = this.items.get(findInstallHeaderPosition);
                    if (listItem instanceof ListItem.TitleItem) {
                        ListItem.TitleItem titleItem = (ListItem.TitleItem) listItem;
                        if (titleItem.getTitle().contains(substring)) {
                            setHeaderCount(this.context, titleItem, R.string.game_manager_install, size);
                            notifyItemChanged(findInstallHeaderPosition, Boolean.TRUE);
                        }
                    }
                } else {
                    // A new install header goes to the top when nothing is downloading, otherwise
                    // to the end of the list, after the downloading section.
                    int size2 = GamesDownloadManager.getInstance().getDownloadingInfos().size();
                    ListItem.TitleItem titleItem2 = new ListItem.TitleItem(this.context.getResources().getString(R.string.game_manager_install, Integer.valueOf(size)));
                    if (size2 == 0) {
                        this.items.add(0, titleItem2);
                        notifyItemInserted(0);
                    } else {
                        this.items.add(titleItem2);
                        notifyItemInserted(this.items.size() - 1);
                    }
                }
            } else if (findInstallHeaderPosition != -1) {
                ListItem listItem2 = this.items.get(findInstallHeaderPosition);
                if ((listItem2 instanceof ListItem.TitleItem) && ((ListItem.TitleItem) listItem2).getTitle().contains(substring)) {
                    notifyItemRemoved(findInstallHeaderPosition);
                    this.items.remove(findInstallHeaderPosition);
                }
            }
        }
        TraceWeaver.o(122357);
    }

    /**
     * Same index-0 scheme as the downloading header, using the update queue size and update
     * string.
     */
    public void refreshUpdateHeader() {
        TraceWeaver.i(122362);
        if (this.items != null) {
            int size = GamesDownloadManager.getInstance().getUpdateQueue().size();
            // Expects at least one item: index 0 is read directly.
            ListItem listItem = this.items.get(0);
            // The first three characters of the update format string identify the update header;
            // the resource must have at least three characters.
            String substring = this.context.getResources().getString(R.string.game_manager_update).substring(0, 3);
            if (size > 0) {
                if ((listItem instanceof ListItem.TitleItem) && ((ListItem.TitleItem) listItem).getTitle().contains(substring)) {
                    setHeaderCount(this.context, (ListItem.TitleItem) listItem, R.string.game_manager_update, size);
                    notifyItemChanged(0, Boolean.TRUE);
                } else {
                    this.items.add(0, new ListItem.TitleItem(this.context.getResources().getString(R.string.game_manager_update, Integer.valueOf(size))));
                    notifyItemInserted(0);
                }
            } else if ((listItem instanceof ListItem.TitleItem) && ((ListItem.TitleItem) listItem).getTitle().contains(substring)) {
                notifyItemRemoved(0);
                this.items.remove(0);
            }
        }
        TraceWeaver.o(122362);
    }

    /**
     * Drops a game from the manager's downloading infos and removes its row.
     */
    public void removeGameEntity(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(122318);
        // The manager is updated first so the header refresh at the end counts without this game.
        GamesDownloadManager.getInstance().removeDownloadingInfo(gameDownloadInfo);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                // Only the first matching row is removed; the loop stops there.
                if ((listItem instanceof ListItem.GameItem2) && ((ListItem.GameItem2) listItem).getDownloadInfo().getPackageName().equals(gameDownloadInfo.getPackageName())) {
                    notifyItemRemoved(i);
                    this.items.remove(i);
                    break;
                }
            }
            // Runs whether or not a row matched, so the downloading header count is brought up to
            // date in both cases.
            refreshDownloadHeader();
        }
        TraceWeaver.o(122318);
    }

    /**
     * Replaces the contents of the existing list rather than the list object, so getItems callers
     * keep the same reference.
     */
    public void setDataList(List<ListItem> list) {
        TraceWeaver.i(122340);
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(122340);
    }

    /**
     * After an install-side change for one package, removes all its rows, updates the install
     * header and, when collapsed, refills toward two installed rows and fixes the footer.
     */
    public void refreshInstalledList(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(122322);
        List<ListItem> list = this.items;
        if (list != null && list.size() != 0) {
            // Snapshot of the install queue taken before any row changes; used for refilling and
            // for the two-or-fewer footer check.
            List linkedList = new LinkedList(GamesDownloadManager.getInstance().getInstallQueue().values());
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                // Every row for the package is removed, not only the first.
                if ((listItem instanceof ListItem.GameItem2) && ((ListItem.GameItem2) listItem).getDownloadInfo().getPackageName().equals(gameDownloadInfo.getPackageName())) {
                    notifyItemRemoved(i);
                    this.items.remove(i);
                    // Stepping back one index after a removal revisits the slot the next item
                    // shifted into.
                    i--;
                }
            }
            // Header is refreshed after the rows go, so its count reflects the queue rather than
            // the rows shown.
            refreshInstallHeader();
            List<GameDownloadInfo> playCloudHistoryList = new LinkedList<>();
            // Only a collapsed section is refilled; an expanded one already lists every queue
            // entry.
            if (!this.moreExpanded) {
                for (int i = 0; i < this.items.size(); i++) {
                    ListItem listItem2 = this.items.get(i);
                    if (listItem2 instanceof ListItem.GameItem2) {
                        ListItem.GameItem2 gameItem2 = (ListItem.GameItem2) listItem2;
                        if (gameItem2.getDownloadInfo().getType() == 2) {
                            playCloudHistoryList.add(gameItem2.getDownloadInfo());
                        }
                    }
                }
                // E.g. one type 2 row left and queue [A, B, C] with A shown gives B as the single
                // row inserted.
                if (playCloudHistoryList.size() < 2) {
                    List<GameDownloadInfo> subtractEntities = subtractEntities(linkedList, playCloudHistoryList);
                    if (subtractEntities.size() > 0) {
                        // Refills the collapsed section up to two installed rows from queue
                        // entries not yet shown, as far as there are enough of them.
                        for (int i = 0; i < 2 - playCloudHistoryList.size() && i < subtractEntities.size(); i++) {
                            ListItem.GameItem2 gameItem22 = new ListItem.GameItem2(subtractEntities.get(i));
                            List<ListItem> list2 = this.items;
                            list2.add(list2.size() - 1, gameItem22);
                            notifyItemInserted(this.items.size() - 2);
                        }
                    }
                }
                // Two or fewer queue entries all fit in the collapsed view, so a trailing footer
                // is removed.
                if (linkedList.size() <= 2 && this.items.size() > 0) {
                    List<ListItem> list3 = this.items;
                    Object obj = list3.get(list3.size() - 1);
                    if (obj instanceof ListItem.TextItem) {
                        notifyItemRemoved(this.items.size() - 1);
                        this.items.remove(obj);
                    }
                }
                refreshMoreFooter();
            } else {
                for (int i = 0; i < this.items.size(); i++) {
                    ListItem listItem3 = this.items.get(i);
                    if (listItem3 instanceof ListItem.GameItem2) {
                        ListItem.GameItem2 gameItem23 = (ListItem.GameItem2) listItem3;
                        if (gameItem23.getDownloadInfo().getType() == 2) {
                            playCloudHistoryList.add(gameItem23.getDownloadInfo());
                        }
                    }
                }
                // Same footer removal as the collapsed branch.
                if (linkedList.size() <= 2 && this.items.size() > 0) {
                    List<ListItem> list4 = this.items;
                    Object obj2 = list4.get(list4.size() - 1);
                    if (obj2 instanceof ListItem.TextItem) {
                        notifyItemRemoved(this.items.size() - 1);
                        this.items.remove(obj2);
                    }
                }
            }
            TraceWeaver.o(122322);
            return;
        }
        TraceWeaver.o(122322);
    }

    /**
     * Update-list version: removes every row for the package, refreshes the update header and,
     * while collapsed, refills toward two rows and refreshes the footer.
     */
    public void refreshUpdateList(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(122336);
        List<ListItem> list = this.items;
        if (list != null && list.size() != 0) {
            // Snapshot of the update queue taken before the rows change.
            List linkedList = new LinkedList(GamesDownloadManager.getInstance().getUpdateQueue().values());
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                if ((listItem instanceof ListItem.GameItem2) && ((ListItem.GameItem2) listItem).getDownloadInfo().getPackageName().equals(gameDownloadInfo.getPackageName())) {
                    notifyItemRemoved(i);
                    this.items.remove(i);
                    // Index steps back after each removal so the shifted next item is checked.
                    i--;
                }
            }
            refreshUpdateHeader();
            // Refilling and footer text refresh happen only while collapsed.
            if (!this.moreExpanded) {
                List<GameDownloadInfo> playCloudHistoryList = new LinkedList<>();
                for (int i = 0; i < this.items.size(); i++) {
                    ListItem listItem2 = this.items.get(i);
                    if (listItem2 instanceof ListItem.GameItem2) {
                        ListItem.GameItem2 gameItem2 = (ListItem.GameItem2) listItem2;
                        // In the update list type 3 and type 1 rows count as already shown when
                        // refilling.
                        if (gameItem2.getDownloadInfo().getType() == 3 || gameItem2.getDownloadInfo().getType() == 1) {
                            playCloudHistoryList.add(gameItem2.getDownloadInfo());
                        }
                    }
                }
                // Fewer than two counted rows triggers a refill from queue entries not yet shown,
                // up to the missing number and as far as they exist.
                if (playCloudHistoryList.size() < 2) {
                    List<GameDownloadInfo> subtractEntities = subtractEntities(linkedList, playCloudHistoryList);
                    if (subtractEntities.size() > 0) {
                        for (int i = 0; i < 2 - playCloudHistoryList.size() && i < subtractEntities.size(); i++) {
                            ListItem.GameItem2 gameItem22 = new ListItem.GameItem2(subtractEntities.get(i));
                            List<ListItem> list2 = this.items;
                            list2.add(list2.size() - 1, gameItem22);
                            notifyItemInserted(this.items.size() - 2);
                        }
                    }
                }
                // The footer text is refreshed before the small-queue check below may remove it.
                refreshMoreFooter();
            }
            // Unlike the install version, this removal runs whether the section is expanded or
            // collapsed.
            if (linkedList.size() <= 2 && this.items.size() > 0) {
                List<ListItem> list3 = this.items;
                ListItem listItem3 = list3.get(list3.size() - 1);
                if (listItem3 instanceof ListItem.TextItem) {
                    notifyItemRemoved(this.items.size() - 1);
                    this.items.remove(listItem3);
                }
            }
            TraceWeaver.o(122336);
            return;
        }
        TraceWeaver.o(122336);
    }

    /**
     * Swaps in the new download info on the first row with the same package and rebinds just that
     * position; the list structure and headers are untouched.
     */
    public void updateGameEntity(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(122285);
        List<ListItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ListItem listItem = this.items.get(i);
                if (listItem instanceof ListItem.GameItem2) {
                    ListItem.GameItem2 gameItem2 = (ListItem.GameItem2) listItem;
                    if (gameItem2.getDownloadInfo().getPackageName().equals(gameDownloadInfo.getPackageName())) {
                        // The item keeps its visible and expanded flags, so the rebind shows no
                        // new exposure and keeps the description state.
                        gameItem2.setDownloadInfo(gameDownloadInfo);
                        notifyItemChanged(i, Boolean.TRUE);
                        break;
                    }
                }
            }
        }
        TraceWeaver.o(122285);
    }

    /**
     * The list type is fixed here; a new adapter starts collapsed with an empty list.
     */
    public GameDownloadManagerAdapter(Context context, int listType) {
        TraceWeaver.i(122277);
        this.packageMap = new ConcurrentHashMap<>();
        this.moreExpanded = Boolean.FALSE;
        this.emptyText = "";
        this.listType = -1;
        this.pendingCount = 0;
        this.context = context;
        // Final field, so setDataList refills this same list instead of replacing it.
        this.items = new CopyOnWriteArrayList();
        this.listType = listType;
        TraceWeaver.o(122277);
    }

    /**
     * Rewrites the title with the format resource and count; the caller sends the notify call.
     */
    public void setHeaderCount(Context context, ListItem.TitleItem titleItem, int titleRes, int count) {
        TraceWeaver.i(122350);
        titleItem.setTitle(context.getResources().getString(titleRes, Integer.valueOf(count)));
        TraceWeaver.o(122350);
    }

    /**
     * Refreshes the install header and footer without adding or removing game rows.
     */
    public void refreshInstallSection() {
        TraceWeaver.i(122333);
        List<ListItem> list = this.items;
        if (list != null && list.size() != 0) {
            List linkedList = new LinkedList(GamesDownloadManager.getInstance().getInstallQueue().values());
            refreshInstallHeader();
            // Two or fewer queued installs fit in the collapsed view, so a trailing footer is
            // removed.
            if (linkedList.size() <= 2 && this.items.size() > 0) {
                List<ListItem> items = this.items;
                Object obj = items.get(items.size() - 1);
                if (obj instanceof ListItem.TextItem) {
                    notifyItemRemoved(this.items.size() - 1);
                    this.items.remove(obj);
                }
            }
            // Runs in both expanded and collapsed states; with the footer just removed it does
            // nothing.
            refreshMoreFooter();
            TraceWeaver.o(122333);
            return;
        }
        TraceWeaver.o(122333);
    }

    /**
     * Refreshes the update header and, only while collapsed, removes or updates the footer.
     */
    public void refreshUpdateSection() {
        TraceWeaver.i(122339);
        List<ListItem> list = this.items;
        if (list != null && list.size() != 0) {
            List linkedList = new LinkedList(GamesDownloadManager.getInstance().getUpdateQueue().values());
            refreshUpdateHeader();
            // An expanded update section keeps its footer and text unchanged.
            if (!this.moreExpanded) {
                if (linkedList.size() <= 2 && this.items.size() > 0) {
                    List<ListItem> items = this.items;
                    Object obj = items.get(items.size() - 1);
                    if (obj instanceof ListItem.TextItem) {
                        notifyItemRemoved(this.items.size() - 1);
                        this.items.remove(obj);
                    }
                }
                refreshMoreFooter();
            }
            TraceWeaver.o(122339);
            return;
        }
        TraceWeaver.o(122339);
    }

    /**
     * Counts every row, headers and footer included.
     */
    @Override
    public int getItemCount() {
        TraceWeaver.i(122369);
        int size = this.items.size();
        TraceWeaver.o(122369);
        return size;
    }

    /**
     * Each item reports its own type: 2 for a header, 0 for a game row, anything else builds a
     * footer in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(122367);
        int type = this.items.get(position).getType();
        TraceWeaver.o(122367);
        return type;
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass the notify calls.
     */
    public List<ListItem> getItems() {
        TraceWeaver.i(122282);
        List<ListItem> list = this.items;
        TraceWeaver.o(122282);
        return list;
    }
}
