/*
 * Shows a list of favorited games, one row per item, and handles taps, long presses and removal
 * for each row. getView fills a recycled row from the item at its position and wires three
 * listeners on the row container. A touch listener records lastTouchX, a click listener launches
 * the game or opens its detail page, and a long-click listener shows popupMenu beside the touched
 * side of the row. Picking the popup entry asks FavoriteManager to remove the item and drops it
 * from items on success, with requestInProgress blocking a second request while one is pending.
 * replaceData and appendData set items and traceId, and every statistics event sent here reads
 * that traceId or the current page and module from StatCache.
 */
package com.nearme.play.module.collection;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.display.DisplayUtils;
import launcher.MiniProgramLauncher;
import app.image.ColorImageLoader;
import app.install.GamesDownloadManager;
import app.navigation.TransferUtil;
import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;
import com.oplus.play.core.util.DarkModeUtils;
import ui.placeholder.PlaceholderAdapter;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.poplist.g_2;
import com.garberex.appcompat.poplist.s_2;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameTag;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.GameShowUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row positions passed to the listeners are fixed when a row is bound, so they index into items as
 * it was at that moment.
 */
public class FavoriteGameAdapter  extends PlaceholderAdapter {
    /**
     * Child views of one row, looked up once when the row is inflated and stored as the row's tag
     * so recycled rows skip findViewById.
     */
    private class ViewHolder {
        RelativeLayout container;
        QgRoundedImageView icon;
        QgTextView nameView;
        QgTextView subtitleView;
        COUIInstallLoadProgress progressBar;
        COUIButton actionButton;
        ComponentCardLabelView cornerLabel;//图标角标
        /**
         * Passed to popupMenu.k0 in onItemLongClick; which one is used depends on which half of
         * the row was touched.
         */
        View leftAnchor;
        View rightAnchor;
    }

    private final Context context;
    /**
     * The adapter's only data. replaceData refills it in place, appendData extends it, and a
     * successful removal shrinks it.
     */
    private List<FavoritePageItem> items = new ArrayList<>();
    private final g_2 popupMenu; // 用于显示长按的pop图标
    private final List<s_2> popupItems;//pop下拉的子条目
    /**
     * Set true in onDeleteSuccess. onDeleteFailure shows its toast and reports failure only while
     * this is still false.
     */
    private Boolean removeSucceeded = false;
    /**
     * X of the latest touch in a row, relative to that row because MotionEvent.getX is
     * view-relative. Written by recordTouchX and read by onItemLongClick.
     */
    private int lastTouchX;
    /**
     * Filled lazily on the first long press, with zero meaning not yet measured. viewWidth comes
     * from the first row pressed and is reused for every later row.
     */
    private int viewWidth, popupMinWidth, popupMaxWidth;//卡片宽度，以及pop中展示的最小宽度和最大宽度
    private String traceId = "";//上报需要的traceId
    /**
     * Set when a removal request starts and cleared in both FavoriteManager callbacks;
     * onPopupItemClick ignores picks while it is true.
     */
    private boolean requestInProgress = false;

    /**
     * popupItems is registered with popupMenu once here; onItemLongClick later clears and refills
     * the same list object.
     */
    public FavoriteGameAdapter(final Context context) {
        this.context = context;
        popupMenu = new g_2(context);
        popupMenu.h(true);
        popupItems = new ArrayList<>();

        s_2 item = new s_2.a_2()
                .x();
        popupItems.add(item);
        popupMenu.b0(popupItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class's getView runs for its own effects; its returned view is discarded and
        // this method builds its own.
        super.getView(position, convertView, parent);
        View view;
        ViewHolder holder;
        // Inflation happens only when no recycled view is offered. The text id and size of the
        // progress bar are set once here, and the non-type-4 branch below resets the text id on
        // every bind.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_favorite_game_item, parent, false);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.icon);
            holder.nameView = view.findViewById(R.id.title);
            holder.progressBar = view.findViewById(R.id.download_btn);
            holder.container = view.findViewById(R.id.container);
            holder.leftAnchor = view.findViewById(R.id.left_anchor);
            holder.rightAnchor = view.findViewById(R.id.right_anchor);
            holder.cornerLabel = view.findViewById(R.id.label);
            holder.subtitleView = view.findViewById(R.id.subtitle);
            holder.actionButton = view.findViewById(R.id.action_btn);
            holder.progressBar.setTextId(R.string.card_text_play);
            holder.progressBar.setTextSize(DisplayUtils.dpToPx(14));
            holder.progressBar.invalidate();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // A null name clears the previous text on a reused view.
        if(items.get(position).getGameName() != null) {
            holder.nameView.setText(items.get(position).getGameName());
        } else {
            holder.nameView.setText("");
        }

        // buildSubtitle returns an empty string for a null game, so a reused row's old subtitle is
        // cleared.
        holder.subtitleView.setText(buildSubtitle(items.get(position).getGame()));

        Game game = items.get(position).getGame();
        if(game != null){
            // The placeholder color 0x0D000000 is black at alpha 13 of 255, about 5% opacity.
            GameInfo.setGifIconPicUrl(holder.icon, game.getDynamicIcon(), items.get(position).getIcon(), new ColorDrawable(0x0D000000));
            // 获取下载信息
            GameInfo sLocalInfo = GamesDownloadManager.getInstance().getGameInfos()
                    .get(game.getPkgName());
            // Both lookups are keyed by package name. A game the download manager has no entry for
            // gets the freshly built gameDto in both roles: downloadDto becomes gameDto and
            // localInfo becomes gameDto.getGameInfo().
            GameDto downloadDto = GamesDownloadManager.getInstance().getGameDtos().get(game.getPkgName());
            GameDto gameDto = new GameDto();
            GameInfo localInfo;
            gameDto.setGameInfo(CardGameConverter.toGameInfo(game));
            if (downloadDto == null) {
                downloadDto = gameDto;
            }
            if (sLocalInfo == null) {
                localInfo = gameDto.getGameInfo();
            }else {
                localInfo = sLocalInfo;
            }

            // The container is marked unclickable here, but setOnClickListener below makes a view
            // clickable again on Android. A tap on a removed row therefore still reaches
            // onItemClick and its toast.
            if(items.get(position).getRemoved()){
                holder.container.setClickable(false);
                holder.actionButton.setVisibility(RelativeLayout.VISIBLE);
                holder.progressBar.setVisibility(RelativeLayout.GONE);
                holder.actionButton.setDrawableColor(context.getResources().getColor(R.color.color_text_gray));
            }else {
                holder.container.setClickable(true);
                holder.actionButton.setVisibility(RelativeLayout.GONE);
                holder.progressBar.setVisibility(RelativeLayout.VISIBLE);
                // Resource type 4 is bound with the trace id and page id set, and the final true
                // flag is passed. A listener set for another game is cleared. The buildSubtitle
                // and onItemClick methods also branch on this same type.
                if (game.getResourceType().intValue() == 4) {
                    holder.progressBar.setOnClickListener(null);
                    // traceId is whatever the latest replaceData or appendData stored.
                    downloadDto.setTraceId(traceId);
                    downloadDto.setPageId(Long.parseLong("506"));
                    AppBusinessProxy.INSTANCE.getDataStore().initDownloadResource(context, holder.progressBar, downloadDto, localInfo, position, true);
                } else {
                    // Text and progress are reset before binding so a recycled row does not keep
                    // an earlier game's state.
                    holder.progressBar.setTextId(R.string.card_text_play);
                    holder.progressBar.setProgress(0);
                    // 绑定进度
                    AppBusinessProxy.INSTANCE.getDataStore().initDownloadResource(context, holder.progressBar, downloadDto, localInfo, position, false);
                    holder.progressBar.setOnClickListener(view1 -> onDownloadClick(position, localInfo, view1));
                }
            }

            final GameInfo finalLocalInfo = localInfo;
            // The lambda captures position and the resolved GameInfo at bind time.
            holder.container.setOnClickListener(view12 -> onItemClick(position, finalLocalInfo, view12));
        }else{
            // Clearing the listener keeps a recycled row from launching the game it showed before;
            // the icon then comes from the item alone.
            holder.container.setOnClickListener(null);
            ColorImageLoader.displayImageWithDrawable(holder.icon, items.get(position).getIcon(), new ColorDrawable(0x0D000000));
        }

        // Only the first marker of the list is ever shown.
        List<CornerMarkerDto> cornerMarkerDtoList = getItem(position).getCornerMarkerDtoList();
        boolean markerTooLong = false;//游戏名称长度大于7且角标名称长度大于5时，不显示图标角标
        if (cornerMarkerDtoList != null && !cornerMarkerDtoList.isEmpty()) {
            CornerMarkerDto cornerMarkerDto = cornerMarkerDtoList != null && !cornerMarkerDtoList.isEmpty() ? cornerMarkerDtoList.get(0) : null ;
            if(cornerMarkerDto == null){
                holder.cornerLabel.setVisibility(View.GONE);
            }else{
                // Example: an 8-character name with a 6-character marker hides the label. A
                // 7-character name shows the marker whatever its length.
                if(!TextUtils.isEmpty(items.get(position).getGameName()) && items.get(position).getGameName().length() > 7){
                    if (!TextUtils.isEmpty(cornerMarkerDto.getCornerMarkerName()) && cornerMarkerDto.getCornerMarkerName().length() > 5) {
                        markerTooLong = true;
                    }
                }

                if(markerTooLong){
                    holder.cornerLabel.setVisibility(View.GONE);
                }else{
                    holder.cornerLabel.setText(cornerMarkerDto.getCornerMarkerName());
                    holder.cornerLabel.setBgColor(cornerMarkerDto.getBgColor());
                    holder.cornerLabel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.cornerLabel.setVisibility(View.GONE);
        }

        // The listener returns false, so the event still reaches the view's own handling that
        // fires long-press and click. lastTouchX is therefore set before onItemLongClick reads it.
        holder.container.setOnTouchListener((view2,motionEvent) -> recordTouchX(view2,motionEvent));
        holder.container.setOnLongClickListener(view3 -> onItemLongClick(position, holder, view3));

        // An exposure event is sent on every bind, including when the same row is rebound while
        // scrolling. The vId goes in as module id and the appId as main key.
        List<StatPositionData> statPositionDataList = new ArrayList<>();
        StatPositionData statPositionData = new StatPositionData();
        statPositionData.setModuleId(items.get(position).getvId());
        statPositionData.setMainKey(items.get(position).getAppId());
        statPositionDataList.add(statPositionData);
        String optObj = PageStatReporter.buildExposureLogExt(statPositionDataList);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                        .add("page_id", StatCache.getInstance().getPage())
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("opt_obj", optObj)
                        .add("trace_id", traceId)
                         .send();
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FavoritePageItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when an item is removed.
        return position;
    }

    /**
     * The guard size >= pos + 1 means pos < size. result is 1 for success and 0 for failure, and
     * content_id is the vId found at pos when the report is made.
     */
    private void reportUnfavoriteResult(int pos, int result) {
        if(items.size() >= pos + 1){
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("module_id",StatCache.getInstance().getModule() )
                    .add("type","15")
                    .add("content_type","app")
                    .add("action","4")
                    .add("button_content","取消收藏")
                    .add("content_id", items.get(pos).getvId())
                    .add("is_success", String.valueOf(result))
                   .send();
        }
    }

    /**
     * Writes process-wide static fields that the launch after this call reads. The position is
     * stored as a string, and the ods and card ids are fixed at "0".
     */
    private static void setStatIds(int pos) {
        RalneLiaStatData.MODULE_ID_VALUE = StatCache.getInstance().getModule();
        RalneLiaStatData.PAGE_ID_VALUE = StatCache.getInstance().getPage();
        RalneLiaStatData.ODS_ID_VALUE = "0";
        RalneLiaStatData.POS_VALUE = String.valueOf(pos);
        RalneLiaStatData.CARD_ID_VALUE = "0";
    }

    /**
     * Example: a type-4 game with null download count and size gives getInstallGameCount(0)
     * followed by the literal install suffix, " | " and formatSize(0). Otherwise a positive
     * session count gives the session text, and failing that the first tag is prepended to the
     * online player count.
     */
    private String buildSubtitle(Game game) {
        if (game == null) {
            return "";
        }
        // The online player count is the default subtitle; a null count is treated as 0.
        String subtitle = QgCardUtils.getPlayerCount(game.getOnlineCount() == null ? 0 : game.getOnlineCount());
        boolean useUserInfo = false;
        int type = game.getResourceType();
        if(type == 4){
            int downNum = game.getDownloadNum() == null ? 0 : game.getDownloadNum().intValue();
            long size = game.getSize() == null ? 0 : game.getSize().longValue();
            subtitle = QgCardUtils.getInstallGameCount(downNum) + "安装" + " | " + QgCardUtils.formatSize(size);
        }else if (game.getUserGaming() != null) {
            if(game.getUserGaming().getSessionCount() != null) {
                if(game.getUserGaming().getSessionCount() > 0){
                    useUserInfo = true;
                }
            }
        }

        if(useUserInfo){
            int count = game.getUserGaming().getSessionCount();
            // Counts are capped, so 1500 sessions display as 999.
            count = count >= 999 ? 999 : count;
            // The play time is appended only when the duration is positive; a null or non-positive
            // duration leaves just the session count.
            if(game.getUserGaming().getGamingDuration() == null || game.getUserGaming().getGamingDuration() <= 0){
                subtitle = String.format(context.getString(R.string.recent_play_session_count), count);
            }else{
                subtitle = String.format(context.getString(R.string.recent_play_session_count), count) + " | " + GameShowUtils.formatPlayTime(game.getUserGaming().getGamingDuration());
            }
        }else if (type != 4) {
            // With no tags the subtitle stays the bare player count.
            if (game.getGameTags() == null
                    || game.getGameTags().size() <= 0) {
            } else {
                GameTag tag = game.getGameTags().get(0);
                subtitle = tag.getName() + " | " + subtitle;
            }
        }
        return subtitle;
    }

    /**
     * allList must be non-null because ArrayList.addAll throws on null. The list object is kept
     * and refilled, and traceId is stored after the change notification.
     */
    public void replaceData(List<FavoritePageItem> allList, String traceId) {
        if(items == null){
            items = new ArrayList<>();
        }

        items.clear();
        items.addAll(allList);
        notifyDataSetChanged();
        this.traceId = traceId;
    }

    /**
     * The new traceId replaces the old one, so later reports for earlier rows also carry the
     * newest id.
     */
    public void appendData(List<FavoritePageItem> addList, String traceId) {
        if(items == null){
            items = new ArrayList<>();
        }
        items.addAll(addList);
        notifyDataSetChanged();
        this.traceId = traceId;
    }

    /**
     * Reports a click with type "button", writes the stat ids, then launches. A removed item shows
     * no progress bar, so this path only runs for items that were not removed.
     */
    private void onDownloadClick(int position, GameInfo localInfo, View view) {
        // "下载"按钮需要上报点击统计
        ClickTracker.trackClick(view);
        reportGameClick(items.get(position).getAppId(), "button", items.get(position).getvId(), position, items.get(position).getPackageName());
        setStatIds(position);
        MiniProgramLauncher.launch(localInfo);
    }
    /**
     * getGame() is not null-checked here because this listener is set only for rows whose game was
     * non-null at bind time.
     */
    private void onItemClick(int position, GameInfo localInfo, View view) {
        ClickTracker.trackClick(view);
        // Type 4 opens the game through TransferUtil and reports a resource click. Other types
        // report a game click and launch, unless the item is marked removed, in which case a toast
        // is shown instead; a removed type 4 item takes that path too.
        if(items.get(position).getGame().getResourceType().intValue() == 4 && !items.get(position).getRemoved()){
            TransferUtil.openGameDetail(context, items.get(position).getAppId(), StatCache.getInstance().getModule(),
                    StatCache.getInstance().getPage(), "0", "0", false);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK,StatContext.getDefaultType(true))
                    .add("mod_id",StatCache.getInstance().getModule())
                    .add("page_id",StatCache.getInstance().getPage())
                    .add("card_id","0")
                    .add("card_pos", "0")
                    .add("pos",String.valueOf(position))
                    .add("card_code", "0")
                    .add("cont_type","widget")
                    .add("cont_desc","normal_jump")
                    .add("rela_cont_type","card")
                    .add("rela_cont_desc","detail_in")
                    .add("experiment_id", null)
                    .add("target_id",null)
                    .add("trace_id", traceId)
                    .send();
        }else {
            reportGameClick(items.get(position).getAppId(), "container", items.get(position).getvId(), position, items.get(position).getPackageName());
            if (!items.get(position).getRemoved()) {
                setStatIds(position);
                MiniProgramLauncher.launch(localInfo);
            } else {
                Toast.makeText(context, "该游戏已下架，试试其他游戏吧", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs only when position is still in range and no request is pending. target holds the item
     * object itself, so a successful callback removes that exact entry even if positions have
     * shifted.
     */
    private void onPopupItemClick(int position, AdapterView<?> parent, View view, int index, long id) {
        if(items != null && items.size() > position && !requestInProgress){
            requestInProgress = true;
            final FavoritePageItem target = items.get(position);
            String appId = items.get(position).getAppId();

            FavoriteManager.getInstance().removeFavorite(appId, new FavoriteManager.FavoriteDelCallback(){
                @Override
                public void onDeleteSuccess() {
                    removeSucceeded = true;
                    reportUnfavoriteResult(position, 1);
                    // The list may have been replaced or shortened while the request was running,
                    // so the item is removed by identity only if it is still present. Otherwise it is
                    // left alone and no exception is thrown.
                    items.remove(target);
                    // Announces the collect status change for appId through EventSender, with 0L
                    // as the value.
                    EventSender.INSTANCE.sendEvent(
                            EventKeys.INSTANCE.getHOME_RECENT_PLAY_SECOND_PAGE_COLLECT_STATUS(),
                            (Application) BaseApp.getSharedBaseApp().getApplicationContext(), appId, 0L);
                    // Refreshes the list after the removal, then dismisses popupMenu; that
                    // dismissal triggers updateItemBackground.
                    notifyDataSetChanged();
                    popupMenu.dismiss();
                    requestInProgress = false;
                }
                @Override
                public void onDeleteFailure() {
                    if(!removeSucceeded){
                        Toast.makeText(context, "取消收藏失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        reportUnfavoriteResult(position, 0);
                        popupMenu.dismiss();
                    }
                    requestInProgress = false;
                }
            });

            // The click event is sent right after the request is started, without waiting for its
            // result.
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                            .add("page_id", StatCache.getInstance().getPage())
                               .add("module_id",StatCache.getInstance().getModule() )
                            .add("type","15")
                 .add("content_type","app")
                 .add("action","4")
                 .add("button_content","取消收藏")
                .add("content_id", items.get(position).getvId())
                            .send();
        }
    }

    private boolean recordTouchX(View view, MotionEvent event) {
        lastTouchX = (int) event.getX();
        // Returning false leaves the event unconsumed.
        return false;
    }

    /**
     * The popup entry is rebuilt on each long press, and the listeners are re-registered so they
     * capture this row's pos and holder.
     */
    private boolean onItemLongClick(final int pos, ViewHolder viewHolder, View view) {
        popupItems.clear();
        s_2 item = new s_2.a_2()
                .B(context.getResources().getDrawable(R.drawable.item_long_press_remove_favorite))
                .H("取消收藏")
                .E(true)
                .x();
        popupItems.add(item);
        //获取卡片宽度
        if (viewWidth == 0) {
            viewWidth = view.getWidth();
        }

        if(popupMinWidth == 0){
            popupMinWidth = ScreenUtils.resourcesDpToPx(context.getResources(), 67);
        }

        if (popupMaxWidth == 0) {
            popupMaxWidth = ScreenUtils.resourcesDpToPx(context.getResources(), 100);
        }

        // The pressed row gets a temporary translucent tint, white in dark mode and black
        // otherwise. The dismiss listener restores it through updateItemBackground on the same
        // container.
        if(DarkModeUtils.isDarkMode(context)) {
            view.setBackgroundColor(0x11FFFFFF);
        }else{
            view.setBackgroundColor(0x11000000);
        }

        popupMenu.f0((parent, view1, index, id) -> onPopupItemClick(pos, parent, view1, index, id));
        popupMenu.setOnDismissListener(() -> {
            updateItemBackground(viewHolder);
        });

        // This is the touch offset from the row's center. With viewWidth 1000, a touch at 700
        // gives 200 and picks the right anchor, while a touch at 300 gives -200 and picks the
        // left. A touch exactly at the center gives 0 and also picks the left.
        int halfWidth = lastTouchX - viewWidth / 2;
        if(pos == 0){
            if(halfWidth > 0){
                popupMenu.k0(viewHolder.rightAnchor);
            }else{
                popupMenu.k0(viewHolder.leftAnchor);
            }
        }else{
            if(halfWidth > 0){
                popupMenu.k0(viewHolder.rightAnchor);
            }else{
                popupMenu.k0(viewHolder.leftAnchor);
            }
        }

        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                        .add("page_id", StatCache.getInstance().getPage())
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("type", "15")
                        .add("content_type", "app")
                        .add("content_id", items.get(pos).getvId())
                        .send();
        // Returning true consumes the long press, so the click listener does not also fire when
        // the finger lifts.
        return true;
    }

    /**
     * Resets the row background: opaque black in dark mode, near-transparent light gray otherwise.
     */
    private void updateItemBackground(ViewHolder viewHolder) {
        viewHolder.container.setBackgroundColor(DarkModeUtils.isDarkMode(context) ? 0xff000000 : 0x11FAFAFA);
    }

    /**
     * Shared by both tap paths. clickType is "button" from the progress control and "container"
     * from the row, and objId is sent as opt_obj.
     */
    private void reportGameClick(String appId, String clickType, String objId,int pos, String pk_key) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", null)
                .add("click_type", clickType)
                .add("opt_obj", objId)
                .add("card_id", "0")
                .add("ods_id", "0")
                .add("card_code", "0")
                .add("card_pos", "0")
                .add("pos", String.valueOf(pos))
                .add("trace_id", traceId)
                .add("app_id", appId)
                .add("p_k", pk_key)
                .add("source_key", "0")
                .send();
    }
}
