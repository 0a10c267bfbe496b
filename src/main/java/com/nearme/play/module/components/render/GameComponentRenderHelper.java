/*
 * Turns game-detail component beans into list item views for an adapter-backed list.
 * getItemViewType classifies a component by its runtime class into an enum ordinal, and
 * getViewTypeCount reports how many ordinals exist. getView runs that same classification again to
 * choose one of six renderers, which the constructor builds once and which all share one context
 * and render mode. Each renderer receives the shared inflater, position, recycled view, parent and
 * component. A null or unmatched component gets a hidden placeholder view instead.
 */
package com.nearme.play.module.components.render;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import snippet.ComponentBase;

import app.detail.AppInfoBean;
import app.detail.GameInfoBean;
import app.detail.GameIntroBean;
import app.detail.InfoBean;
import app.detail.MediaSlidingBean;
import app.detail.VoucherBean;

import app.card3.WelfareActionListener;
import app.card3.PermissionCardBinder;
import app.card3.GameCardBinder;
import app.card3.VersionDescBinder;
import app.card3.NoticeCardAdapter;
import app.card3.VideoSlidingCardAdapter;
import app.card3.WelfareCouponAdapter;

import app.video.play.VideoPlayController;

public class GameComponentRenderHelper {

    private final LayoutInflater layoutInflater;
    private final int renderMode;
    protected Context context;

    private final GameCardBinder gameInfoRenderer;
    private final VersionDescBinder gameIntroRenderer;
    private final VideoSlidingCardAdapter mediaSlidingRenderer;
    private final WelfareCouponAdapter voucherRenderer;
    private final NoticeCardAdapter informationRenderer;
    private final PermissionCardBinder gameDevInfoRenderer;

    /**
     * The welfare callback is shared by the media sliding, voucher and information renderers,
     * while the video controller and handler go only to the media sliding renderer.
     */
    public GameComponentRenderHelper(
        Context context,
        int renderMode,
        WelfareActionListener callback,
        VideoPlayController eventHandler,
        Handler handler) {
        this.layoutInflater = LayoutInflater.from(context);
        this.renderMode = renderMode;
        this.context = context;
        gameInfoRenderer = new GameCardBinder(context, renderMode);
        gameIntroRenderer = new VersionDescBinder(context, renderMode);
        mediaSlidingRenderer =
                new VideoSlidingCardAdapter(context, renderMode, callback, eventHandler, handler);
        voucherRenderer = new WelfareCouponAdapter(context, renderMode, callback);
        informationRenderer = new NoticeCardAdapter(context, renderMode, callback);
        gameDevInfoRenderer = new PermissionCardBinder(context, renderMode);
    }

    /**
     * Dispatch must use getItemViewType so the renderer chosen here always matches the type the
     * adapter used when it picked this convertView.
     */
    public View getView(ComponentBase component, int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(component);
        if (viewType == ViewType.GAME_INFO_COMPENT.ordinal()) {
            return gameInfoRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.GAME_INTRO_COMPENT.ordinal()) {
            return gameIntroRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.MEDIA_SLIDING_COMPENT.ordinal()) {
            return mediaSlidingRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.VOUCHER_COMPENT.ordinal()) {
            return voucherRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.INFORMATION_COMPENT.ordinal()) {
            return informationRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.GAME_DEV_INFO_COMPENT.ordinal()) {
            return gameDevInfoRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else {
            // Unknown components are shown as an empty, hidden view
            if (convertView == null) {
                convertView = new View(context);
            }
            // GONE makes the placeholder draw nothing, so an unknown component leaves no visible
            // row content.
            convertView.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Checks run in order and the first instanceof match wins, so a bean extending two listed
     * classes gets the earlier type. Null and unlisted classes both yield ordinal 0. Example: a
     * VoucherBean returns VOUCHER_COMPENT, ordinal 4.
     */
    public int getItemViewType(ComponentBase component) {
        if (component != null) {
            if (component instanceof GameInfoBean) {
                return ViewType.GAME_INFO_COMPENT.ordinal();
            } else if (component instanceof GameIntroBean) {
                return ViewType.GAME_INTRO_COMPENT.ordinal();
            } else if (component instanceof MediaSlidingBean) {
                return ViewType.MEDIA_SLIDING_COMPENT.ordinal();
            } else if (component instanceof VoucherBean) {
                return ViewType.VOUCHER_COMPENT.ordinal();
            } else if (component instanceof InfoBean) {
                return ViewType.INFORMATION_COMPENT.ordinal();
            } else if (component instanceof AppInfoBean) {
                return ViewType.GAME_DEV_INFO_COMPENT.ordinal();
            } else return ViewType.UNKNOW_COMPONENT.ordinal();
        } else return ViewType.UNKNOW_COMPONENT.ordinal();
    }

    /**
     * Counts every constant, including UNKNOW_COMPONENT, giving 7, so all ids from getItemViewType
     * (0 to 6) fall below the count.
     */
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * Ordinals serve as view type ids, so inserting or reordering constants changes the ids handed
     * to the adapter; UNKNOW_COMPONENT being first gives it id 0.
     */
    private enum ViewType {
        UNKNOW_COMPONENT,
        GAME_INFO_COMPENT,
        GAME_INTRO_COMPENT,
        MEDIA_SLIDING_COMPENT,
        VOUCHER_COMPENT,
        INFORMATION_COMPENT,
        GAME_DEV_INFO_COMPENT
    }
}
