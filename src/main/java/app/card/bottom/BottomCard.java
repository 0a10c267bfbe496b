/*
 * Base for a bottom card: bind inflates the subclass's layout into a parent view group and looks
 * up the layout, title, subtitle and button views, which setVisible and the two style methods then
 * act on. Subclasses supply the layout id and the onShow, onHide, onRecycle and onBind hooks. bind
 * must run before setVisible, which reads itemView without a null check.
 */
package app.card.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BottomCard {
    private Context context;
    protected View itemView;
    private RelativeLayout cardLayout;
    private TextView titleView;
    private TextView subTitleView;
    private Button actionButton;
    private View parentGroup;

    public BottomCard() {
        TraceWeaver.i(118536);
        TraceWeaver.o(118536);
    }

    /**
     * Inflates with a non-null root, so LayoutInflater attaches the new views to parent and
     * returns parent itself. itemView is therefore the parent group, and the id lookups below
     * search everything under it.
     */
    public void bind(Context context,ViewGroup parent, String buttonName, String goBackDescription, String title, String describe){
        TraceWeaver.i(118539);
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(getLayoutId(),parent);
        cardLayout = itemView.findViewById(R.id.layout_bottom_widget);
        titleView = itemView.findViewById(R.id.tv_title);
        subTitleView = itemView.findViewById(R.id.tv_sub_title);
        actionButton = itemView.findViewById(R.id.btn_market);

        parentGroup = parent;
        TraceWeaver.o(118539);
    }

    protected Context getContext() {
        TraceWeaver.i(118543);
        Context context = this.context;
        TraceWeaver.o(118543);
        return context;
    }

    protected abstract int getLayoutId();

    /**
     * Alpha is set together with visibility, 1 when shown and 0 when hidden, so the two always
     * stay in step after this call.
     */
    public void setVisible(boolean visible){
        TraceWeaver.i(118549);
        if(visible){
            itemView.setVisibility(View.VISIBLE);
            itemView.setAlpha(1f);
        }else {
            itemView.setVisibility(View.GONE);
            itemView.setAlpha(0f);
        }
        TraceWeaver.o(118549);
    }

    protected abstract void onShow();
    protected abstract void onHide();
    protected abstract void onRecycle();
    protected abstract void onBind(Bottom bottom);

    /**
     * Applies a fixed set of resource ids to the background and text colours. Only cardLayout is
     * checked, so this does nothing before bind or when the layout lacks layout_bottom_widget.
     * Otherwise it expects the title, subtitle and button views to exist as well.
     */
    public void applyPrimaryStyle() {
        TraceWeaver.i(118556);
        if (cardLayout != null) {
            cardLayout.setBackgroundResource(2131232251);
            titleView.setTextColor(context.getResources().getColor(2131102488));
            subTitleView.setTextColor(context.getResources().getColor(2131102545));
            actionButton.setBackground(context.getResources().getDrawable(2131231836));
            actionButton.setTextColor(context.getResources().getColor(com.oplus.play.R.color.qgBlack));
        }
        TraceWeaver.o(118556);
    }

    /**
     * Same steps as applyPrimaryStyle with different ids for the background and colours. The
     * button background id is the same in both styles.
     */
    public void applySecondaryStyle() {
        TraceWeaver.i(118561);
        if (cardLayout != null) {
            cardLayout.setBackgroundResource(2131232250);
            titleView.setTextColor(context.getResources().getColor(2131102544));
            subTitleView.setTextColor(context.getResources().getColor(2131101557));
            actionButton.setBackground(context.getResources().getDrawable(2131231836));
            actionButton.setTextColor(context.getResources().getColor(2131102428));
        }
        TraceWeaver.o(118561);
    }
}
