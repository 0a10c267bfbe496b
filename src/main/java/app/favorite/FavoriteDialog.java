/*
 * Builds and runs a game menu dialog. It lays out a game header and one or two horizontal item
 * lists, depending on orientation, and turns item taps into shortcut, support, dial, restart or
 * favorite actions. The favorite button does the most work: toggleFavorite checks network, shelf
 * state and login, then submitFavorite flips the button at once, sends an add or delete request
 * through the game bridge, and on the reply either stores the new state in the data wrapper or
 * rolls the button back. Two copies of that state exist: the confirmed one in the wrapper and the
 * displayed one in the MARK_GAME item's extraData, which isMarked reads and applyMarkState writes.
 * checkFavoriteState resyncs both from the server, and onConfigChanged rebuilds the layout on
 * rotation or a night-mode switch.
 */
package app.favorite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteAddReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq;
import com.heytap.instant.game.web.proto.usergame.request.UserFavoriteGameAssertReq;
import com.heytap.instant.game.web.proto.usergame.response.UserFavoriteGameAssertRsp;
import com.nearme.play.sdk.game.toolbar.DialogDataWrapper;
import com.nearme.play.sdk.game.toolbar.DialogListItem;
import com.nearme.play.sdk.game.toolbar.RecyclerAdapter;
import com.nearme.transaction.TransactionEndUIListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import bridge.BitmapCallback;
import bridge.GameBridge;
import bridge.LoginListener;
import bridge.MenuCallback;
import sdkbase.ToastType;
import app.resid.ViewIds;
import app.resid.LayoutIds;
import app.resid.StyleIds;
import support.FavoriteHintStore;
import support.DialogUtil;
import bridge.TransactionRequest;

/**
 * 三点弹窗.
 */
public class FavoriteDialog extends Dialog{
    /**
     * The context the dialog was built with; it inflates every view, and when it is an Activity
     * its isFinishing() state gates show() and every network reply.
     */
    private Context context;
    /**
     * Source of the menu items, game name, icon, ids, token and bridge. It also holds the last
     * confirmed favorite state (getMarkState()), which only setMarked() and setMarkFlags() change
     * here.
     */
    private DialogDataWrapper dataWrapper;
    private Window dialogWindow;
    /**
     * Orientation the layout was last built for. Any value other than portrait or landscape stops
     * the constructor before any view is built and makes onConfigChanged return at once.
     */
    private int orientation;
    private RecyclerAdapter primaryAdapter;//竖屏时为唯一列表
    private RecyclerAdapter secondaryAdapter;//仅横屏时使用
    /**
     * Main-looper handler that moves the icon bitmap onto the UI thread, whatever thread the
     * bridge delivers it on.
     */
    private Handler mainHandler;
    /**
     * Root of the current layout. setupDialog replaces it on every call, and setupRecyclerViews
     * looks its lists up in it, so setupDialog must run first.
     */
    private View contentView;
    /**
     * Night-mode bits seen last. It starts at 0, which is neither UI_MODE_NIGHT_YES nor
     * UI_MODE_NIGHT_NO, so the first onConfigChanged call always rebuilds the layout.
     */
    private int lastUiMode;

    public FavoriteDialog(@NonNull Context context, DialogDataWrapper dataWrapper) {
        super(context, StyleIds.menuDialogTheme);

        mainHandler = new Handler(Looper.getMainLooper());

        this.context = context;
        this.dataWrapper = dataWrapper;
        this.dialogWindow = this.getWindow();
        this.orientation = context.getResources().getConfiguration().orientation;
        // With a null window or any other orientation value, contentView and both adapters stay
        // unset, so isMarked() returns false and applyMarkState() changes nothing.
        if(dialogWindow == null || (orientation != Configuration.ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_LANDSCAPE)){
            return;
        }
        // setupDialog(false) shows the dialog, and show() already calls checkFavoriteState()
        // before the adapters exist; the call after setupRecyclerViews runs it again, so with a
        // token two assert queries go out on construction.
        setupDialog(false);
        setupRecyclerViews();
        checkFavoriteState();
    }

    /**
     * 点击列表项回调.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog closes before any action, even when the tapped view's tag is not a list
            // item.
            dismiss();
            if (!(view.getTag() instanceof DialogListItem)) {
                return;
            }
            DialogListItem item = (DialogListItem) view.getTag();
            if (item == null) {
                return;
            }

            // The shortcut, online-service and restart branches notify the callback first and then
            // act through the bridge; each of the two is skipped when null.
            GameBridge gameBridge = dataWrapper.getGameBridge();
            MenuCallback callback = dataWrapper.getMenuCallback();
            // Items are compared by identity with the DialogListItem constants, so the tag must be
            // one of those instances, not an equal copy.
            if (item == DialogListItem.CREATE_SHORT_CUT) {
                if (callback != null) {
                    callback.onCreateShortcutClick();
                }
                if (gameBridge != null) {
                    gameBridge.createShortcut(context);
                }
            } else if (item == DialogListItem.ONLINE_SERVICE) {
                if (callback != null) {
                    callback.onOnlineService();
                }
                // The support page opens only when an online-service id is set; the callback fires
                // even without one.
                if (gameBridge != null && !TextUtils.isEmpty(dataWrapper.getOnlineServiceId())) {
                    gameBridge.openPage(context, dataWrapper.getOnlineServiceId(), "在线客服");
                }
            } else if (item == DialogListItem.SERVICE_PHONE) {
                if (callback != null) {
                    callback.onPhoneService();
                }
                // For the phone item, extraData carries the number; ACTION_DIAL only fills in the
                // dialer, so the user still has to start the call.
                String number = item.extraData;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                context.startActivity(intent);
            } else if (item == DialogListItem.RESTART_GAME) {
                if (callback != null) {
                    callback.onRestartClick();
                }
                if (gameBridge != null) {
                    gameBridge.restartGame();
                }
            } else if (item == DialogListItem.MARK_GAME) {
                // Favorite taps have no callback hook at this point; submitFavorite reports the
                // starting state through onCheckChanged.
                toggleFavorite();
            }

        }
    };

    /**
     * 点击收藏列表项触发事件.
     */
    private void toggleFavorite() {
        // The label comes from the displayed button (isMarked()), not from the confirmed state,
        // and the click stat goes out before any check, so it is sent even when the tap is then
        // refused.
        String action = isMarked() ? "取消收藏" : "收藏";
        Map<String, String> map = new HashMap<>();
        map.put("module_id", "110");
        map.put("page_id", "1101");
        map.put("type", "16");
        map.put("action", "4");
        map.put("button_content", action);
        map.put("content_type","app");
        map.put("content_id", dataWrapper.getGameId());
        dataWrapper.getGameBridge().reportStat("2032", "862", map);

        GameBridge gameBridge = dataWrapper.getGameBridge();
        if (!DialogUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络情况较差，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (gameBridge == null) {
            return;
        }

        // Only adding is blocked for an off-shelf game; a game that is already marked can still be
        // removed.
        if (dataWrapper.getMarkState().isOffShelf() && !dataWrapper.getMarkState().isMark()) {
            showToast(context, ToastType.offShelfIcon,"游戏已下架，无法添加至收藏列表");
            return;
        }

        //有token时直接提交，否则先获取token
        if (!TextUtils.isEmpty(dataWrapper.getToken())) {
            submitFavorite();
        } else {
            // The token passed to onLoginSuccess is not used; submitFavorite reads getToken() from
            // the wrapper again.
            dataWrapper.getGameBridge().login(new LoginListener() {
                @Override
                public void onLoginSuccess(String token) {
                    submitFavorite();
                }
            });
        }
    }

    /**
     * 初始化列表.
     */
    private void setupRecyclerViews() {
        //给列表设置监听
        ArrayList<DialogListItem> primaryItems = new ArrayList<DialogListItem>(dataWrapper.getPrimaryItems());
        // Both lists are copies, so merging or clearing them leaves the wrapper's own lists
        // unchanged, while the item objects themselves are shared.
        ArrayList<DialogListItem> secondaryItems = new ArrayList<DialogListItem>(dataWrapper.getSecondaryItems());
        // Example: primary [A, B] and secondary [C] give one portrait list [A, B, C]; in landscape
        // A and B go to primaryList and C to secondaryList. In portrait no secondary adapter is
        // built here.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //将全部项放到第一条列表
            primaryItems.addAll(secondaryItems);
            secondaryItems.clear();
        } else {
            secondaryAdapter = new RecyclerAdapter(context, secondaryItems, this);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            secondaryAdapter.setItemClickListener(itemClickListener);
            RecyclerView secondaryList = (RecyclerView) contentView.findViewById(ViewIds.secondaryList);
            secondaryList.setLayoutManager(manager);
            secondaryList.setAdapter(secondaryAdapter);
        }
        primaryAdapter = new RecyclerAdapter(context, primaryItems, this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Both lists scroll horizontally, in either orientation.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        primaryAdapter.setItemClickListener(itemClickListener);
        RecyclerView primaryList = (RecyclerView) contentView.findViewById(ViewIds.primaryList);
        primaryList.setLayoutManager(manager);
        primaryList.setAdapter(primaryAdapter);
    }

    /**
     * 初始化弹窗.
     *
     * @param justRefreshPos 为true时只刷新布局，不显示弹窗
     */
    private void setupDialog(boolean justRefreshPos) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentView = LayoutInflater.from(context).inflate(LayoutIds.portraitDialog, null);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentView = LayoutInflater.from(context).inflate(LayoutIds.landscapeDialog, null);
        }
        // A refresh inflates a fresh view, so the name and icon are filled in again on every
        // setupDialog call.
        TextView tvgamename = contentView.findViewById(ViewIds.gameName);
        tvgamename.setText(dataWrapper.getGameName());

        final ImageView icon = contentView.findViewById(ViewIds.gameIcon);

        String iconPath = dataWrapper.getGameIcon();
        if(!TextUtils.isEmpty(iconPath)) {
            // The callback captures the ImageView of this inflation, so a bitmap arriving after a
            // refresh is set on the view that was replaced.
            dataWrapper.getGameBridge().loadBitmap(iconPath, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            icon.setImageBitmap(bitmap);
                        }
                    });

                }
            });
        }

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // 获取显示屏的密度信息
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 适配刘海屏
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            dialogWindow.setWindowAnimations(StyleIds.portraitAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // dp are converted to px rounded to the nearest whole number: at density 3.0, 234 *
            // 3.0 + 0.5 = 702.5, cast to 702 px; at 2.75, 643.5 + 0.5 gives 644 px.
            params.height = (int) (234 * dm.density + 0.5);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape puts a full-height panel 220 dp wide at the end edge, e.g. 220 * 2.0 + 0.5
            // = 440 px at density 2.0.
            dialogWindow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            dialogWindow.setWindowAnimations(StyleIds.landscapeAnimation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            params.width = (int) (220 * dm.density + 0.5);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        dialogWindow.setContentView(contentView);

        contentView.findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A refresh only rebuilds the view and window attributes; the dialog is shown only on the
        // first build.
        if(!justRefreshPos){

            if(DialogUtil.canShowDirectly(context)){
                show();
            }
            else{
                // When canShowDirectly() is false, show() runs between prepareWindow() and
                // restoreWindow(), followed by adjustDialog(). An exception from show() is printed
                // so those later steps still run.
                DialogUtil.prepareWindow(dialogWindow);
                try{
                    show();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                DialogUtil.adjustDialog(this);
                DialogUtil.restoreWindow(dialogWindow);
            }

        }

        // The width, height and cutout mode in params take effect only here, after show() on the
        // first build.
        dialogWindow.setAttributes(params);
    }

    /**
     * 发送收藏请求.
     */
    private void submitFavorite() {
        // Unlike toggleFavorite, the label here follows the confirmed state; the listener captures
        // it for its failure toasts.
        String action = dataWrapper.getMarkState().isMark() ? "取消收藏" : "收藏";
        MenuCallback callback = dataWrapper.getMenuCallback();

        // oldIsMark comes from getMarkState().isMark(), while isMark below is read from the list items, which
        // updateFavoriteMark changes at once. A request only goes out when both agree; if they
        // differ, the buttons have been flipped but getMarkState() has not caught up yet, and the tap is
        // refused with a toast instead of a second request.
        boolean oldIsMark = dataWrapper.getMarkState().isMark();

        boolean isMark = isMarked();

        // onCheckChanged receives the button state as read before this call flips it, i.e. the
        // state the tap starts from.
        if (callback != null) {
            callback.onCheckChanged(isMark);
        }

        TransactionRequest request = new TransactionRequest();
        // Example: confirmed false and button false send an add and show the button marked; both
        // true send a delete and show it unmarked.
        if (!oldIsMark && !isMark) {
            FavoriteAddReq req = new FavoriteAddReq();
            req.setAppId(dataWrapper.getAppId());
            req.setToken(dataWrapper.getToken());

            request.setPath("/usergame/apk/user/favorite/add");
            request.setRequestBody(req);
            // 点击以后显示收藏状态
            updateFavoriteMark(true);
        } else if (oldIsMark && isMark) {
            FavoriteDelReq req = new FavoriteDelReq();
            req.setAppId(dataWrapper.getAppId());
            req.setToken(dataWrapper.getToken());

            request.setPath("/usergame/apk/user/favorite/del");
            request.setRequestBody(req);
            // 点击以后显示取消收藏状态
            updateFavoriteMark(false);
        } else {
            Toast.makeText(context, "网络情况较差，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Pre-tap confirmed state, captured by the listener; each reply branch either restores the
        // button to it or flips to its opposite.
        final boolean isCurrentMarked = oldIsMark;

        request.setListener(new TransactionEndUIListener<Response>() {
            @Override
            protected void onTransactionSuccessUI(int requestCode, int transCode, int statusCode, Response response) {

                // If the hosting activity is finishing, the reply is dropped entirely: no revert,
                // toast or stat.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // Anything other than status 200 with a response falls through to the generic
                // failure at the end.
                if (statusCode == 200 && response != null) {
                    String code = response.getCode();
                    if (ResponseCode.SUCCESS.getCode().equals(code)) {
                        // Only a success code stores the new state through setMarked(). Every failure
                        // branch touches the list items alone, so getMarkState() keeps the last confirmed
                        // state.
                        dataWrapper.setMarked(!isCurrentMarked);
                        updateFavoriteMark(!isCurrentMarked);
                        if (!isCurrentMarked) {
                            FavoriteHintStore hintStore = new FavoriteHintStore(context);
                            if (hintStore.shouldShowHint()) {
                                hintStore.setShowHint(false);
                                showToast(context, ToastType.doneIcon,"可在小游戏app\n中查看收藏");
                            } else {
                                showToast(context, ToastType.doneIcon, "已添加");
                            }

                            reportFavoriteStat(true, true);
                        } else {
                            showToast(context,ToastType.doneIcon, "已取消");
                            reportFavoriteStat(false, true);
                        }
                    } else if (ResponseCode.FAVORITE_LIMIT.getCode().equals(code) && !isCurrentMarked) {
                        showFavoriteLimitDialog();
                        // 恢复原来的收藏状态
                        updateFavoriteMark(isCurrentMarked);
                        reportFavoriteStat(!isCurrentMarked, false);
                    } else if (ResponseCode.TOURIST_FAVORITE_ERROR.getCode().equals(code) || ResponseCode.NOT_LOGIN.getCode().equals(code)) {
                        if (ResponseCode.TOURIST_FAVORITE_ERROR.getCode().equals(code)) {
                            // 恢复原来的收藏状态
                            updateFavoriteMark(isCurrentMarked);

                            Toast.makeText(context, action + "失败，请稍后再试", Toast.LENGTH_SHORT).show();

                            return;
                        }

                        // 恢复原来的收藏状态
                        updateFavoriteMark(isCurrentMarked);

                        showLoginDialog(new LoginListener() {
                            @Override
                            public void onLoginSuccess(String token) {
                                submitFavorite();
                            }
                        });

                    } else if (ResponseCode.GAME_REMOVED.getCode().equals(code)) {
                        // A removed game can't be added, but a cancel that meets this code is
                        // handled as a successful cancel. The add path reverts the button and
                        // returns without reporting a stat.
                        if (!isCurrentMarked) {
                            // 恢复原来的收藏状态
                            updateFavoriteMark(isCurrentMarked);
                            Toast.makeText(context, "游戏已下架，无法添加至收藏列表", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // 取消收藏成功
                            dataWrapper.setMarked(!isCurrentMarked);
                            updateFavoriteMark(!isCurrentMarked);

                            showToast(context,ToastType.doneIcon, "已取消");
                            reportFavoriteStat(false, true);
                        }
                        return;

                    } else if (ResponseCode.DUPLICATE_REQUEST.getCode().equals(code)) {
                        // A duplicate keeps the requested state on the button without setMarked().
                        // Confirmed and displayed state then differ, and submitFavorite refuses
                        // further taps until a query reply runs setMarkFlags().
                        checkFavoriteState();
                        updateFavoriteMark(!isCurrentMarked);
                        return;
                    } else if(ResponseCode.FAVORITE_REJECT.getCode().equals(code)){
                        // 恢复原来的收藏状态
                        updateFavoriteMark(isCurrentMarked);

                        Toast.makeText(context, "该游戏暂不支持收藏功能", Toast.LENGTH_SHORT).show();

                        reportFavoriteStat(!isCurrentMarked, false);
                    }else {
                        //收藏失败
                        // 恢复原来的收藏状态
                        updateFavoriteMark(isCurrentMarked);

                        Toast.makeText(context, action + "失败，请稍后再试", Toast.LENGTH_SHORT).show();

                        reportFavoriteStat(!isCurrentMarked, false);
                    }
                    // Every handled code returns here, so the generic failure below runs only for
                    // a non-200 status or a null response.
                    return;
                }
                // 恢复原来的收藏状态
                updateFavoriteMark(isCurrentMarked);

                Toast.makeText(context, action + "失败，请稍后再试", Toast.LENGTH_SHORT).show();

                reportFavoriteStat(!isCurrentMarked, false);

            }

            @Override
            protected void onTransactionFailedUI(int requestCode, int transCode, int statusCode, Object errMsg) {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                // 恢复原来的收藏状态
                updateFavoriteMark(isCurrentMarked);

                Toast.makeText(context, action + "失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        dataWrapper.getGameBridge().sendRequest(request);
    }

    /**
     * 查询收藏状态.
     */
    private void queryFavoriteState() {
        // Asks the server for the favorite state. Its only caller is checkFavoriteState, after the
        // network, bridge and token checks pass.
        UserFavoriteGameAssertReq req = new UserFavoriteGameAssertReq();
        req.setAppId(dataWrapper.getAppId());
        req.setToken(dataWrapper.getToken());
        TransactionRequest request = new TransactionRequest();
        request.setPath("/usergame/apk/user/favorite/assert");
        request.setRequestBody(req);
        request.setListener(new TransactionEndUIListener<Response>() {
            @Override
            protected void onTransactionSuccessUI(int requestCode, int transCode, int statusCode, Response response) {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // Any other reply goes to the empty failure handler, so the wrapper and buttons
                // keep their current state.
                if (statusCode == 200 && response != null && response.getData() != null && response.getData() instanceof UserFavoriteGameAssertRsp) {
                    UserFavoriteGameAssertRsp responseData = (UserFavoriteGameAssertRsp) response.getData();
                    boolean isUserFavoriteGame = responseData.isUserFavoriteGame();

                    //更新数据包装类
                    dataWrapper.setMarkFlags(isUserFavoriteGame, responseData.isRemoved());

                    // The server answer sets both the confirmed state and the buttons, including
                    // the removed flag that updateFavoriteMark always passes as false.
                    applyMarkState(isUserFavoriteGame, responseData.isRemoved());
                    return;
                }
                onTransactionFailedUI(requestCode, transCode, -1, "unknown error");
            }

            @Override
            protected void onTransactionFailedUI(int requestCode, int transCode, int statusCode, Object errMsg) {
            }
        });
        dataWrapper.getGameBridge().sendRequest(request);
    }

    /**
     * 打开收藏列表页.
     */
    private void openFavoriteList(Context context) {
        // The package name from getPkgName() is passed both as the page target and as the pkgName query
        // value.
        String path = "qg/favorite/list" + "?pkgName=" + dataWrapper.getPkgName();
        dataWrapper.getGameBridge().openPage(context, dataWrapper.getPkgName(), path);
    }

    /**
     * 屏幕旋转、切换深色模式时刷新布局.
     */
    private void refreshLayout() {
        // setupDialog(true) replaces contentView before setupRecyclerViews builds adapters on the
        // new lists. Because the lists hold the same item instances, the button state in extraData
        // carries over even before the query answers.
        setupDialog(true);
        setupRecyclerViews();
        checkFavoriteState();
    }

    /**
     * 收藏个数超过限制时的弹窗.
     */
    private void showFavoriteLimitDialog() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.confirmDialogContent, null);
        ((TextView) view.findViewById(ViewIds.confirmTitle)).setText("收藏数量已达上限");
        ((TextView) view.findViewById(ViewIds.confirmMessage)).setText("你是否去删除部分收藏内容");
        final ConfirmDialog dialog = new ConfirmDialog(context, view);
        dialog.setCancelable(false);
        dialog.setPositiveButton("管理收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFavoriteList(context);//打开收藏列表页
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The confirm dialog is built before this check, so for a finishing activity it is simply
        // dropped unshown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 登录弹窗.
     */
    private void showLoginDialog(final LoginListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.confirmDialogContent, null);
        ((TextView) view.findViewById(ViewIds.confirmTitle)).setText("未登录账号");
        ((TextView) view.findViewById(ViewIds.confirmMessage)).setText("登录正式账号后可使用收藏功能，请登录后重试");
        final ConfirmDialog dialog = new ConfirmDialog(context, view);
        dialog.setCancelable(false);
        dialog.setPositiveButton("去登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login runs with the caller's listener; from submitFavorite that listener resends
                // the request once login succeeds.
                dataWrapper.getGameBridge().login(listener);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 自定义Toast.
     */
    private void showToast(Context context, int resourceId, String description) {
        // Builds a short toast with a custom layout, centred on screen; resourceId is the image
        // shown beside the text, taken from ToastType.
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.customToast, null);
        TextView textView = (TextView) contentView.findViewById(ViewIds.toastText);
        textView.setText(description);
        ImageView imageView = (ImageView) contentView.findViewById(ViewIds.toastIcon);
        imageView.setImageResource(resourceId);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(contentView);
        toast.show();
    }

    /**
     * 上报收藏结果.
     *
     * @param isSave    是否收藏
     * @param isSucceed 是否成功
     */
    private void reportFavoriteStat(boolean isSave, boolean isSucceed) {
        // Uses the same keys as the click stat in toggleFavorite, sent with "864" instead of "862"
        // and with is_success added. button_content follows the intended action, e.g. a failed add
        // sends "收藏" with is_success "0".
        Map<String, String> map = new HashMap<>();
        map.put("module_id", "110");
        map.put("page_id", "1101");
        map.put("type", "16");
        map.put("action", "4");
        map.put("button_content", isSave ? "收藏" : "取消收藏");
        map.put("content_type", "app");
        map.put("is_success", isSucceed ? "1" : "0");
        map.put("content_id", dataWrapper.getGameId());
        dataWrapper.getGameBridge().reportStat("2032", "864", map);
    }

    //-----------------------------------Dialog对外开放接口----------------------------------------//

    /**
     * 收藏列表按钮的收藏状态.
     */
    public boolean isMarked() {
        // Only the exact MARK state string counts as marked; any other extraData, a missing
        // MARK_GAME item or an unbuilt adapter gives false. In the primary list the last MARK_GAME
        // entry decides; the secondary list can only turn the result to true.
        boolean isMarked = false;
        if(primaryAdapter != null && primaryAdapter.getItemCount() != 0){
            isMarked = false;
            for (int i = 0; i < primaryAdapter.getItemCount(); i++) {
                if (primaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    isMarked = DialogDataWrapper.MARK_STATE.MARK.toString().equals(primaryAdapter.items.get(i).extraData);
                }
            }
        }

        if(secondaryAdapter != null && secondaryAdapter.getItemCount() != 0){
            for (int i = 0; i < secondaryAdapter.getItemCount(); i++) {
                if (secondaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    isMarked = isMarked || DialogDataWrapper.MARK_STATE.MARK.toString().equals(secondaryAdapter.items.get(i).extraData);
                }
            }
        }
        return isMarked;
    }

    /**
     * 横竖屏切换、暗黑⇆亮色切换.
     */
    public void onConfigChanged(Configuration newConfig) {
        if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // Only the night bits are compared: UI_MODE_NIGHT_YES is 0x20 and UI_MODE_NIGHT_NO is 0x10
        // within UI_MODE_NIGHT_MASK 0x30.
        int newUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // On the first call lastUiMode is still 0, so the layout is rebuilt once and the mode
        // recorded; after that only a real switch rebuilds.
        if (lastUiMode != Configuration.UI_MODE_NIGHT_YES && lastUiMode != Configuration.UI_MODE_NIGHT_NO) {
            refreshLayout();
            lastUiMode = newUiMode;
        } else if (lastUiMode != newUiMode) {
            lastUiMode = newUiMode;
            refreshLayout();
        }

        // A rotation rebuilds again, so a call carrying both a rotation and a mode change, or the
        // first call with a rotation, rebuilds twice. orientation is stored before refreshLayout
        // because setupDialog and setupRecyclerViews read it.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            refreshLayout();
        }
    }

    /**
     * 显示弹窗.
     */
    @Override
    public void show() {
        // For a finishing activity show() does nothing, so neither the exposure stat nor the state
        // query is sent.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        final Map<String, String> map = new HashMap<>();
        map.put("module_id", "110");
        map.put("page_id", "1101");
        map.put("type", "16");
        map.put("content_type","app");
        map.put("content_id", dataWrapper.getGameId());
        // Exposure stat under "863", without the action and button keys of the click stats; the
        // favorite state is then re-synced.
        dataWrapper.getGameBridge().reportStat("2032", "863", map);

        //查询收藏状态
        checkFavoriteState();
    }

    /**
     * 查询收藏状态.
     */
    public void checkFavoriteState() {
        // Each check fails silently: no network, no bridge or no token leaves the buttons as they
        // are.
        if(!DialogUtil.isNetworkAvailable(context)){
            return;
        }

        if(dataWrapper.getGameBridge() == null){
            return;
        }

        if (!TextUtils.isEmpty(dataWrapper.getToken())) {
            queryFavoriteState();
        }
    }

    /**
     * 更新收藏按钮.
     *
     * @param isMark true为收藏，false为未收藏
     */
    public void updateFavoriteMark(boolean isMark) {
        // Optimistic flips and reverts go through here with isRemoved false, so only a query reply
        // can show the removed state.
        applyMarkState(isMark, false);
    }

    /**
     * 设置列表中收藏项的状态.
     */
    public void applyMarkState(boolean isMark, boolean isRemoved) {
        // Writing extraData changes the shared DialogListItem instance, so the state survives a
        // list rebuild and is what isMarked() reads. notifyDataSetChanged runs for each MARK_GAME
        // entry found so the lists redraw.
        String markState = DialogDataWrapper.MARK_STATE.booleanToEnum(isMark, isRemoved).toString();
        if(primaryAdapter != null && primaryAdapter.getItemCount() != 0){
            for (int i = 0; i < primaryAdapter.getItemCount(); i++) {
                if (primaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    primaryAdapter.items.get(i).extraData = markState;
                    primaryAdapter.notifyDataSetChanged();
                }
            }
        }
        if(secondaryAdapter != null && secondaryAdapter.getItemCount() != 0){
            for (int i = 0; i < secondaryAdapter.getItemCount(); i++) {
                if (secondaryAdapter.items.get(i) == DialogListItem.MARK_GAME) {
                    secondaryAdapter.items.get(i).extraData = markState;
                    secondaryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 获取弹窗数据.
     */
    public DialogDataWrapper getDataWrapper() {
        return dataWrapper;
    }
}
