package com.nearme.play.module.components.render;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dc.Component;

import qa.GameDevInfoData;
import qa.GameInfoData;
import qa.GameIntroData;
import qa.InformationData;
import qa.MediaSlidingData;
import qa.VoucherData;

import ta.ComponentCallback;
import ta.GameDevInfoRenderer;
import ta.GameInfoRenderer;
import ta.GameIntroRenderer;
import ta.InformationRenderer;
import ta.MediaSlidingRenderer;
import ta.VoucherRenderer;

import xd.ComponentEventHandler;

/**
 * Maps each component data class to one renderer and one stable view type, so an adapter can
 * recycle convertViews per type.
 */
public class GameComponentRenderHelper {

    private final LayoutInflater layoutInflater;
    private final int renderMode;
    protected Context context;

    private final GameInfoRenderer gameInfoRenderer;
    private final GameIntroRenderer gameIntroRenderer;
    private final MediaSlidingRenderer mediaSlidingRenderer;
    private final VoucherRenderer voucherRenderer;
    private final InformationRenderer informationRenderer;
    private final GameDevInfoRenderer gameDevInfoRenderer;

    public GameComponentRenderHelper(
        Context context,
        int renderMode,
        ComponentCallback callback,
        ComponentEventHandler eventHandler,
        Handler handler) {
        this.layoutInflater = LayoutInflater.from(context);
        this.renderMode = renderMode;
        this.context = context;
        gameInfoRenderer = new GameInfoRenderer(context, renderMode);
        gameIntroRenderer = new GameIntroRenderer(context, renderMode);
        mediaSlidingRenderer =
                new MediaSlidingRenderer(context, renderMode, callback, eventHandler, handler);
        voucherRenderer = new VoucherRenderer(context, renderMode, callback);
        informationRenderer = new InformationRenderer(context, renderMode, callback);
        gameDevInfoRenderer = new GameDevInfoRenderer(context, renderMode);
    }

    /**
     * Dispatch must use getViewType so the renderer chosen here always matches the type the
     * adapter used when it picked this convertView.
     */
    public View getView(Component component, int position, View convertView, ViewGroup parent) {
        int viewType = getViewType(component);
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
                // A plain View stands in for null or unrecognized components so the adapter never
                // receives null from getView.
                convertView = new View(context);
            }
            // Set to GONE on every call, since a recycled view of this type may have been made
            // visible elsewhere.
            convertView.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Returns an enum ordinal, so the value is always within 0 to getViewTypeCount() - 1 as list
     * adapters require; null and unmatched classes map to 0.
     */
    public int getViewType(Component component) {
        if (component != null) {
            if (component instanceof GameInfoData) {
                return ViewType.GAME_INFO_COMPENT.ordinal();
            } else if (component instanceof GameIntroData) {
                return ViewType.GAME_INTRO_COMPENT.ordinal();
            } else if (component instanceof MediaSlidingData) {
                return ViewType.MEDIA_SLIDING_COMPENT.ordinal();
            } else if (component instanceof VoucherData) {
                return ViewType.VOUCHER_COMPENT.ordinal();
            } else if (component instanceof InformationData) {
                return ViewType.INFORMATION_COMPENT.ordinal();
            } else if (component instanceof GameDevInfoData) {
                return ViewType.GAME_DEV_INFO_COMPENT.ordinal();
            } else return ViewType.UNKNOW_COMPONENT.ordinal();
        } else return ViewType.UNKNOW_COMPONENT.ordinal();
    }

    /**
     * Counts every enum constant, including UNKNOW_COMPONENT, so the count stays correct when
     * constants are added.
     */
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * Ordinals are the view type ids; appending constants at the end keeps existing ids stable,
     * while reordering changes every id after the moved one.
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
