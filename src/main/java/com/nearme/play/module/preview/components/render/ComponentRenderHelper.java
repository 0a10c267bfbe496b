/*
 * Turns preview-page component data objects (text, image, divider, title, logo and discussion)
 * into list item views. getItemViewType maps each object's class to an enum ordinal, and getView
 * calls it again to pick the matching renderer from six built once in the constructor. Every
 * renderer shares the same inflater, context and render mode. Null or unrecognised data becomes a
 * hidden placeholder. Because the enum also holds constants that are never produced, the view type
 * ids are not contiguous.
 */
package com.nearme.play.module.preview.components.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import snippet.ComponentBase;
import snippet.DiscussData;
import snippet.DividerData;
import snippet.ImageData;
import snippet.LogoData;
import snippet.TextData;
import snippet.TitleData;

import comment.CommentCardAdapter;

import app.card.view.ColoredCardView;

import app.ui.item.ImageItemAdapter;

import jc.ImageRenderer;

import kc.TitleRenderer;

import lc.TextRenderer;

public class ComponentRenderHelper {

    private final LayoutInflater layoutInflater;
    private final int renderMode;
    protected Context context;

    private final TextRenderer textRenderer;
    private final ImageRenderer imageRenderer;
    private final ColoredCardView dividerRenderer;
    private final TitleRenderer titleRenderer;
    private final ImageItemAdapter logoRenderer;
    private final CommentCardAdapter communityCommentRenderer;

    /**
     * Every renderer is built eagerly here with the same context and render mode, so one helper
     * serves every row of a list.
     */
    public ComponentRenderHelper(Context context, int renderMode) {
        this.layoutInflater = LayoutInflater.from(context);
        this.renderMode = renderMode;
        this.context = context;
        textRenderer = new TextRenderer(context, renderMode);
        imageRenderer = new ImageRenderer(context, renderMode);
        dividerRenderer = new ColoredCardView(context, renderMode);
        titleRenderer = new TitleRenderer(context, renderMode);
        logoRenderer = new ImageItemAdapter(context, renderMode);
        communityCommentRenderer = new CommentCardAdapter(context, renderMode);
    }

    /**
     * Branches follow the same order as getItemViewType; a class matched there but not here falls
     * through to the hidden placeholder.
     */
    public View getView(ComponentBase component, int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(component);
        if (viewType == ViewType.TEXT_COMPONENT.ordinal()) {
            return textRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.IMAGE_COMPONENT.ordinal()) {
            return imageRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.DIVIDER_LAYOUT.ordinal()) {
            return dividerRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.TITLE_COMPONENT.ordinal()) {
            return titleRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else if (viewType == ViewType.LOGO_COMPONENT.ordinal()) {
            return logoRenderer.getView(layoutInflater, position, convertView, parent, component);
        }  else if (viewType == ViewType.COMMUNITY_COMMENT.ordinal()) {
            return communityCommentRenderer.getView(layoutInflater, position, convertView, parent, component);
        } else {
            // Unknown components are shown as an empty, hidden view
            if (convertView == null) {
                // A recycled placeholder is reused; a fresh bare View is made only when the
                // adapter supplies none.
                convertView = new View(context);
            }
            // GONE keeps the unknown row from drawing anything.
            convertView.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * First matching instanceof wins, so subclass relationships between the data classes decide
     * which renderer is used. Null returns UNKNOW_COMPONENT (0). Example: LogoData returns
     * LOGO_COMPONENT, ordinal 8; only ids 0, 1, 2, 5, 7, 8 and 9 can come back.
     */
    public int getItemViewType(ComponentBase component) {
        if (component != null) {
            if (component instanceof TextData) {
                return ViewType.TEXT_COMPONENT.ordinal();
            } else if (component instanceof ImageData) {
                return ViewType.IMAGE_COMPONENT.ordinal();
            } else if (component instanceof DividerData) {
                return ViewType.DIVIDER_LAYOUT.ordinal();
            } else if (component instanceof TitleData) {
                return ViewType.TITLE_COMPONENT.ordinal();
            } else if (component instanceof LogoData) {
                return ViewType.LOGO_COMPONENT.ordinal();
            } else if (component instanceof DiscussData) {
                return ViewType.COMMUNITY_COMMENT.ordinal();
            } else return ViewType.UNKNOW_COMPONENT.ordinal();
        } else return ViewType.UNKNOW_COMPONENT.ordinal();
    }

    /**
     * Returns 10, the full constant count. That exceeds the highest returned id, 9, so every id
     * stays in range even though three constants are never used.
     */
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * Ordinals double as adapter view type ids, so the position of each constant matters,
     * including constants never returned by getItemViewType.
     */
    private enum ViewType {
        UNKNOW_COMPONENT,
        TEXT_COMPONENT,
        IMAGE_COMPONENT,
        CARD_COMPONENT,
        LAYOUT_COMPONENT,
        DIVIDER_LAYOUT,
        BIG_IMAGE_COMPONENT,
        TITLE_COMPONENT,
        LOGO_COMPONENT,
        COMMUNITY_COMMENT
    }
}
