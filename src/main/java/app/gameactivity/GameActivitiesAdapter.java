/*
 * Backs a list of game notices and activities with a private list of GameInformationDto. Callers
 * feed pages through setItems or appendItems, which copy the input and update the list later in a
 * runnable. getView then binds each row's tagged title, month-day date, optional picture and click
 * handler. A click opens the item's snippet screen and reports the click with its position.
 */
package app.gameactivity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.collection.component.BaseComponentActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.DateUtils2;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.image.ColorImageLoader;
import game.voucher.VoucherStatReporter;
import logging.Logger2;
import text.TagTextHelper;
import ui.placeholder.PlaceholderAdapter;

/**
 * List adapter for game notices and activities; the backing list is changed and the adapter is
 * notified together, in a posted runnable.
 */
public class GameActivitiesAdapter extends PlaceholderAdapter {
    /**
     * Read by getCount, getItem and getView; written only inside the posted runnables.
     */
    private final List<GameInformationDto> items;
    private final Context context;

    public GameActivitiesAdapter(Context context) {
        TraceWeaver.i(121417);
        items = new ArrayList<>();
        this.context = context;
        TraceWeaver.o(121417);
    }


    class ViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView timeView;
        RoundedImageView picView;

        ViewHolder() {
            TraceWeaver.i(121405);
            TraceWeaver.o(121405);
        }
    }

    /**
     * The snippet id is turned into a string for the start call; the same id, together with the
     * app id, info id and list position, goes to the click report.
     */
    private void onItemClick(GameInformationDto dto, int position, View v) {
        BaseComponentActivity.start(context, dto.getSnippetId() + "");
        VoucherStatReporter.reportActivityClick(position, dto.getAppId(), dto.getInfoId(), dto.getSnippetId());
    }

    public void appendItems(List<GameInformationDto> dtos) {
        TraceWeaver.i(121435);
        if (dtos != null) {
            // Copying lets the caller change its own list before the runnable runs; a null list is
            // ignored.
            final List<GameInformationDto> added = new ArrayList<>(dtos);
            // The list is grown inside the posted runnable, right before the refresh, so getCount
            // never reports the new size before the list view is told.
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(121402);
                    TraceWeaver.o(121402);
                }

                @Override
                public void run() {
                    TraceWeaver.i(121404);
                    items.addAll(added);
                    notifyDataSetChanged();
                    TraceWeaver.o(121404);
                }
            }, 0L);
        }
        TraceWeaver.o(121435);
    }

    public void setItems(List<GameInformationDto> dtos) {
        TraceWeaver.i(121425);
        if (dtos != null) {
            // Clearing and refilling happen in one run, so the list view never sees an empty list
            // between the two steps; a null list leaves the current items in place.
            final List<GameInformationDto> replaced = new ArrayList<>(dtos);
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(121409);
                    TraceWeaver.o(121409);
                }

                @Override
                public void run() {
                    TraceWeaver.i(121413);
                    items.clear();
                    items.addAll(replaced);
                    notifyDataSetChanged();
                    TraceWeaver.o(121413);
                }
            }, 0L);
        }
        TraceWeaver.o(121425);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(121440);
        // The view returned by the superclass is discarded; the row below is built or reused
        // independently of it.
        super.getView(position, convertView, parent);
        final ViewHolder viewHolder;
        final GameInformationDto gameActivitiesDto = items.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.card_item_game_activity_recycler_view_item, parent, false);
            viewHolder.container = convertView.findViewById(R.id.voucher_item);
            viewHolder.titleView = convertView.findViewById(R.id.tv_activity_title);
            viewHolder.timeView = convertView.findViewById(R.id.tv_activity_time);
            viewHolder.picView = convertView.findViewById(R.id.rv_activity_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty or null title hides the view, but the tagged text is still set below.
        viewHolder.titleView.setVisibility(TextUtils.isEmpty(gameActivitiesDto.getTitle()) ? View.GONE : View.VISIBLE);
        // Type 1 gets the notice tag; every other type, including unknown ones, gets the activity
        // tag.
        if (gameActivitiesDto.getType() == 1) {
            viewHolder.titleView.setText(TagTextHelper.buildTaggedTitle(context, context.getResources().getString(R.string.game_notice), gameActivitiesDto.getTitle()));
        } else {
            viewHolder.titleView.setText(TagTextHelper.buildTaggedTitle(context, context.getResources().getString(R.string.game_activity), gameActivitiesDto.getTitle()));
        }
        viewHolder.timeView.setText(DateUtils2.formatMonthDay(gameActivitiesDto.getUpdateTime()));
        Logger2.log("GameActivitiesAdapter", "gameActivitiesDto.getShowPic()\uff1b" + gameActivitiesDto.getShowPic());
        // Without a picture URL the picture view is hidden, so a recycled row does not show an
        // older item's image.
        if (TextUtils.isEmpty(gameActivitiesDto.getShowPic())) {
            viewHolder.picView.setVisibility(View.GONE);
        } else {
            viewHolder.picView.setVisibility(View.VISIBLE);
            // A nearly transparent black drawable fills the view until the image loads.
            ColorImageLoader.displayImageWithDrawable(viewHolder.picView, gameActivitiesDto.getShowPic(), new ColorDrawable(0x0D000000));
        }
        // The listener is replaced on every bind, so a recycled row reports its current item and
        // position.
        viewHolder.container.setOnClickListener((v) -> onItemClick(gameActivitiesDto, position, v));
        TraceWeaver.o(121440);
        return convertView;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(121469);
        int size = items.size();
        TraceWeaver.o(121469);
        return size;
    }

    @Override
    public Object getItem(int position) {
        TraceWeaver.i(121475);
        Object object = items.get(position);
        TraceWeaver.o(121475);
        return object;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(121483);
        TraceWeaver.o(121483);
        // The position serves as the id, so ids do not follow items when the list is replaced.
        return position;
    }
}
