/*
 * Abstract base for one card in a list. A subclass builds the card's view in createView and stores
 * it in itemView, fills it in bindData, supplies exposure data and reacts to scroll start,
 * progress and end. The base holds the context, the host callback, the card's row and column, and
 * an enabled flag. The recycle, show and hide hooks do nothing unless overridden.
 */
package app.card.base;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import app.card.bind.CardEventListener;

public abstract class BaseCardView {
    protected CardCallback2 cardCallback;
    protected Context context;
    protected ItemViewListener itemViewListener;
    /**
     * 创建的View
     */
    protected View itemView;
    /**
     * 创建的bodyView
     */
    protected CardBody bodyView;
    /**
     * Starts true and changes only through setEnabled.
     */
    protected boolean enabled=true;

    public BaseCardView(Context context) {
        TraceWeaver.i(100675);
        this.context = context;
        TraceWeaver.o(100675);
    }

    public void setCardCallback(CardCallback2 callback) {
        TraceWeaver.i(100683);
        this.cardCallback = callback;
        TraceWeaver.o(100683);
    }

    /**
     * -1 means no column yet; hasPosition reads this default.
     */
    protected int column=-1;

    public void setColumn(int column) {
        TraceWeaver.i(100700);
        this.column=column;
        TraceWeaver.o(100700);

    }

    /**
     * -1 means no row yet, matching the column default.
     */
    protected int row=-1;

    public void setRow(int row) {
        TraceWeaver.i(100695);
        this.row =row;
        TraceWeaver.o(100695);

    }
    public void setEnabled(boolean enable){
        TraceWeaver.i(100709);
        this.enabled=enable;
        TraceWeaver.o(100709);
    }
    /**
     * 创建View
     */
    public abstract View createView();

    public View getView() {
        TraceWeaver.i(100677);
        // The base never assigns itemView, so this stays null until a subclass stores the view it
        // created.
        View v = itemView;
        TraceWeaver.o(100677);
        return v;
    }

    /**
     * 返回曝光的数据
     */
    public abstract ExposureData getExposeData(Map<String, String> extendParams,
            CardDto cardDto);

    /** Clips the card's view to a rounded rectangle of the given radius (px). */
    public void setCornerRadius(float radius) {
        // If the view does not exist yet, the call does nothing and the radius is not kept, so it
        // must come after the view is created.
        if (itemView == null) {
            return;
        }
        itemView.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                // The size is read each time the outline is requested, not when the radius is set.
                // For example, a 200 by 100 view with radius 16 gets a round rect from 0,0 to
                // 200,100 with 16 px corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // An outline alone shapes only the shadow; enabling clipping also cuts drawing to the
        // rounded shape.
        itemView.setClipToOutline(true);
    }

    public Context getContext() {
        return context;
    }

    public CardCallback2 getCardCallback() {
        TraceWeaver.i(100681);
        CardCallback2 cb = cardCallback;
        TraceWeaver.o(100681);
        return cb;
    }

    public abstract void bindData(CardViewHolder cardViewHolder, CardDto dto, CardEventListener listener);
    /**
     * 是否已设置行和列
     */
    public boolean hasPosition(){
        TraceWeaver.i(100701);
        // Both values must be set. For example, row 2 with column -1 gives false.
        boolean b= row!=-1&&column!=-1;
        TraceWeaver.o(100701);
        return b;
    }

    /**
     * 是否启用
     */

    public boolean isEnabled() {
        TraceWeaver.i(100705);
        boolean b= enabled;
        TraceWeaver.o(100705);
        return b;
    }
    /**
     * 被复用
     */
    public void onRecycle(){
        // Empty by default; subclasses override it to reset state when the card is reused.
        TraceWeaver.i(100686);
        TraceWeaver.o(100686);
    }

    /**
     * 显示到页面上
     */
    public void onShow(){
        // Empty by default; subclasses override it to react when the card comes on screen.
        TraceWeaver.i(100689);
        TraceWeaver.o(100689);
    }
    /**
     * 隐藏到不显示
     */
    public void onHide(){
        // Empty by default; subclasses override it to react when the card leaves the screen.
        TraceWeaver.i(100687);
        TraceWeaver.o(100687);
    }

    public abstract void  onScrollProgress(float progress);
    public abstract void  onScrollEnd(float progress);
    public abstract void  onScrollStart(float progress);


}
