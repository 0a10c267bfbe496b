/*
 * Adds click handling to BottomCard. After the base bind, it looks up the cover image, title and
 * action button and makes this object their click listener. onClick tracks each click, then routes
 * it to onActionClick or onCoverClick by view id.
 */
package app.card.bottom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ClickTracker;

public abstract class ClickableBottomCard extends BottomCard implements View.OnClickListener {
    private QgRoundedImageView coverImage;
    protected TextView infoText;
    protected Button primaryButton;

    public ClickableBottomCard() {
        TraceWeaver.i(118541);
        TraceWeaver.o(118541);
    }

    @Override
    public void bind(Context context,ViewGroup parent, String buttonName, String goBackDescription, String title, String describe) {
        TraceWeaver.i(118545);
        // The base bind must run first because it sets itemView. The layout must contain
        // iv_activity and btn_market, or the setOnClickListener calls below fail.
        super.bind(context,parent,buttonName,goBackDescription,title,describe);
        coverImage = itemView.findViewById(R.id.iv_activity);
        infoText = itemView.findViewById(R.id.tv_title);
        primaryButton = itemView.findViewById(R.id.btn_market);
        primaryButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        TraceWeaver.o(118545);
    }

    protected abstract void onCoverClick();
    protected abstract void onActionClick();

    @Override
    public void onClick(View v) {
        TraceWeaver.i(118550);
        ClickTracker.trackClick(v);
        // Clicks from any other view are tracked but not routed.
        if(R.id.btn_market == v.getId()){
           onActionClick();
        }else if(R.id.iv_activity == v.getId()){
            onCoverClick();
        }
        TraceWeaver.o(118550);
    }
}
