/*
 * Feeds a list view with daily recommendation rows, each showing a cover image, a game icon, name,
 * description and a date badge, and opening either the game or a detail screen when tapped.
 * getView builds every row from the items list, which setItems replaces and appendItems extends.
 * Exposure statistics flow through exposeRow, which records the game in exposedGames and hands a
 * one-entry batch to scheduleExposureReport, whose TimerTask sends the event about a second later.
 * Until the first scroll state change, each row getView builds is exposed at once; after that,
 * only onScrollStateChanged exposes rows, for visible games not yet recorded, when scrolling
 * stops. resetExposure drops pending reports and forgets exposed games, so the next stop exposes
 * every visible row again.
 */
package recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import launcher.MiniProgramLauncher;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.recommend.SingleDayRecommendComponentActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.glide.ImageLoadingListener;

import app.image.ColorChangeListener;
import app.image.ColorImageLoader;

import ui.placeholder.PlaceholderAdapter;

public class DailyRecommendAdapter extends PlaceholderAdapter implements AbsListView.OnScrollListener {

    private final Activity activity;
    /**
     * Row data in display order. getView, getItem and the click handlers index straight into it by
     * position, so a click on a row whose position is past the end of a shrunk list throws
     * IndexOutOfBoundsException.
     */
    private List<DailyRecommendDto> items = new ArrayList<>();
    /**
     * Sent as trace_id with game clicks; it stays null until setTraceId is called.
     */
    private String traceId;
    /**
     * Set by a cover click just before building the detail Intent, and kept between clicks.
     */
    private Long snippetId;
    private String picUrl;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The full
     * date-time pattern serves parseDate, and getView uses it to turn a recommend date back into
     * the string that isToday expects.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            TraceWeaver.i(119380);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TraceWeaver.o(119380);
            return format;
        }
    };
    /**
     * Date-only pattern: two times on the same calendar day in the default time zone format to
     * equal strings, which is how isToday compares days.
     */
    private static final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            TraceWeaver.i(119422);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            TraceWeaver.o(119422);
            return format;
        }
    };
    //曝光相关
    private List<StatPositionData> pendingReports;
    /**
     * Starts false and is set true by every handled scroll state, and nothing sets it back. While
     * it is false, getView exposes each row it builds.
     */
    private Boolean isIdle = false;
    private Boolean isScrolling = false;
    /**
     * One Timer thread runs every scheduled report. resetExposure cancels it and sets it to null,
     * and scheduleExposureReport creates a new one lazily.
     */
    private Timer timer = new Timer();
    /**
     * Holds only the most recently scheduled task. Earlier tasks still run on the timer unless
     * resetExposure cancels the timer.
     */
    private TimerTask exposeTask;
    /**
     * Every game passed to exposeRow. onScrollStateChanged matches its main keys against visible
     * rows' app ids to skip games already reported.
     */
    private final List<StatPositionData> exposedGames = new ArrayList<>();

    /**
     * Registers this adapter as a scroll listener of the list switch view, so onScrollStateChanged
     * receives its scroll states. items starts empty until setItems or appendItems fills it.
     */
    public DailyRecommendAdapter(Activity activity, RecyclerListSwitchView listSwitchView) {
        TraceWeaver.i(119403);
        this.activity = activity;
        listSwitchView.addOnScrollListener(this);
        TraceWeaver.o(119403);
    }

    /**
     * Reports one expose event about one second later on the shared Timer thread. resetExposure
     * cancels that timer, and with it every pending task.
     */
    private void scheduleExposureReport(final List<StatPositionData> pendingReports, int position) {
        TraceWeaver.i(119440);
        // Reading the id here throws for an out-of-range position before any task is created.
        final String textId = String.valueOf(items.get(position).getSnippetId());
        exposeTask = new TimerTask() {
            @Override
            public void run() {
                TraceWeaver.i(119363);
                // Runs on the timer thread. The snippet id was read when the task was scheduled.
                String optObj = PageStatReporter.buildExposureLogExt(pendingReports);
                StatContext statContext = StatContext.getInstance();
                // Module and page are read from StatCache when the task runs, not when it was
                // scheduled, so a page change within that second is reflected in the report.
                statContext.createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", StatCache.getInstance().getPage())
                        .add("opt_obj", optObj)
                        .add("text_id", textId)
                        .send();

                TraceWeaver.o(119363);
            }
        };
        // A fresh Timer is needed only after resetExposure cancels the old one and sets it to
        // null, because a cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(exposeTask, 1000);
        TraceWeaver.o(119440);
    }

    /** Marks the game of this row as exposed and reports it about one second later. */
    private void exposeRow(int position) {
        // A new list on each call means every scheduled task gets a batch with exactly one entry,
        // and later calls never add to a batch already handed to a timer task.
        pendingReports = new ArrayList<>();
        StatPositionData data = new StatPositionData();
        // vId becomes the module id and app id the main key; onScrollStateChanged compares only
        // the main key.
        data.setModuleId(String.valueOf(items.get(position).getGame().getvId()));
        data.setMainKey(String.valueOf(items.get(position).getGame().getAppId()));
        // Added without a duplicate check. Only the idle-stop path in onScrollStateChanged filters
        // already exposed games; the getView path does not.
        exposedGames.add(data);
        pendingReports.add(data);
        scheduleExposureReport(pendingReports, position);
    }

    /**
     * Returns true only when dateTime parses with the full pattern and falls on the current
     * calendar day. For example, a time of 23:59 checked at 00:01 the next day gives two different
     * day strings, so false. Text that does not parse gives false.
     */
    public static boolean isToday(String dateTime) {
        TraceWeaver.i(119456);
        //获取当前时间
        Date currentTime = new Date();
        Date webTime = parseDate(dateTime);
        // 获取当天时间
        boolean inTIme = false;
        if (webTime != null) {
            String strCurrentTime = dayFormat.get().format(currentTime);
            String strWebtime = dayFormat.get().format(webTime);
            inTIme = strCurrentTime.equals(strWebtime);

        }
        TraceWeaver.o(119456);
        return inTIme;

    }


    /**
     * Returns null instead of throwing when the text does not match the "yyyy-MM-dd HH:mm:ss"
     * pattern; isToday treats that null as not today.
     */
    public static Date parseDate(String dateTimeString) {
        TraceWeaver.i(119462);
        try {
            Date date = dateTimeFormat.get().parse(dateTimeString);
            TraceWeaver.o(119462);
            return date;
        } catch (ParseException e) {
            TraceWeaver.o(119462);
            return null;
        }

    }

    /**
     * Builds a new row on every call by inflating item_day_recommend over convertView, then binds
     * images, text, click handlers and the date badge, and sends a label expose event. Any
     * exposure for the row is scheduled last.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(119420);
        super.getView(position, convertView, parent);

        ViewHolder viewHolder;
        viewHolder = new ViewHolder();

        convertView = LayoutInflater.from(activity).inflate(R.layout.item_day_recommend,
                parent, false);

        viewHolder.cover = convertView.findViewById(R.id.iv_picture);
        viewHolder.todayLabel = convertView.findViewById(R.id.tv_day);
        viewHolder.icon = convertView.findViewById(R.id.iv_icon);
        viewHolder.nameText = convertView.findViewById(R.id.tv_game_name);
        viewHolder.descText = convertView.findViewById(R.id.tv_content);
        viewHolder.dateLayout = convertView.findViewById(R.id.rl_limit_time);
        viewHolder.dayText = convertView.findViewById(R.id.tv_time);
        viewHolder.monthText = convertView.findViewById(R.id.tv_month);
        viewHolder.overlayLayout = convertView.findViewById(R.id.rl_text);
        viewHolder.backgroundView = convertView.findViewById(R.id.iv_bg);
        // position is captured when the row is bound, so the handler reads whatever item sits at
        // that index when it is clicked.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceWeaver.i(119323);
                ClickTracker.trackClick(v);
                // Only online games send the click event and launch. Offline games show a long
                // toast and send nothing.
                if (items.get(position).getGameOnline()) {
                    StatContext statContext = StatContext.getInstance();
                    // card_id and card_pos both carry the row position, while pos and card_code
                    // are fixed at "0".
                    statContext.createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("page_id", StatCache.getInstance().getPage())
                            .add("experiment_id", null)
                            .add("text_id",String.valueOf(items.get(position).getSnippetId()))
                            .add("trace_id", traceId)
                            .add("click_type", "container")
                            .add("ods_id", String.valueOf(items.get(position).getGame().getOdsId()))
                            .add("card_id", String.valueOf(position))
                            .add("card_pos", String.valueOf(position))
                            .add("pos", "0")
                            .add("card_code", "0")
                            .add("opt_obj", String.valueOf(items.get(position).getGame().getvId()))
                            .add("app_id", String.valueOf(items.get(position).getGame().getAppId()))
                            .add("p_k", String.valueOf(items.get(position).getGame().getPkgName()))
                            .add("source_key", String.valueOf(items.get(position).getGame().getSrcKey()))
                            .add("target_id", items.get(position).getGame().getDeliveryId())
                            .sendNow(true);
                    // The launcher takes a GameInfo, so the card's game model is converted first.
                    GameInfo gameInfo = CardGameConverter.toGameDto(items.get(position).getGame()).getGameInfo();
                    MiniProgramLauncher.INSTANCE.launchGame(gameInfo);
                } else {
                    Toast.makeText(activity, R.string.recommend_game_remove, Toast.LENGTH_LONG).show();
                }
                TraceWeaver.o(119323);
            }
        });

        // Stores the row's snippet id and picture URL in the fields, then opens the detail screen
        // with the cover as the shared element.
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceWeaver.i(119333);
                if (items != null) {
                    snippetId = items.get(position).getSnippetId();
                    picUrl = items.get(position).getPicUrl();
                }
                Intent intent = new Intent(activity, SingleDayRecommendComponentActivity.class);
                intent.putExtra("id", String.valueOf(snippetId));
                // Rows started from this screen always pass "0" as the come extra.
                intent.putExtra("come", String.valueOf(0));
                intent.putExtra("imageUrl", picUrl);
                // A shared element transition pairs views by transition name, so this string
                // resource must match the name on the detail screen's image view.
                String transitionName = viewHolder.cover.getContext().getResources().getString(R.string.recommend_component_transition_name);
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, viewHolder.cover, transitionName);
                activity.startActivity(intent, activityOptions.toBundle());
                StatContext statContext = StatContext.getInstance();
                // The click event is sent after startActivity, so a failure to start the activity
                // would skip it.
                statContext.createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_CLICK, StatContext.getDefaultType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", StatCache.getInstance().getPage())
                        .add("content_type", "text")
                        .add("content_id", String.valueOf(items.get(position).getSnippetId()))
                        .send();
                TraceWeaver.o(119333);
            }
        });
        ColorDrawable mColorDrawable;
        // The row position picks one of four opaque tints, used as the cover placeholder and icon
        // drawable. For example, position 6 gives 6 % 4 = 2, so 0xFFEDF1EF. Java's remainder is
        // negative for negative positions, and only those could reach the default branch.
        switch ((position % 4)) {
            // 0->#EDEFF7  1->#EAF1F5    2->#EDF1EF    3->#F5F2ED
            case 0:
                // These literals carry a full alpha byte, so each drawable is opaque.
                mColorDrawable = new ColorDrawable(0xFFEDEFF7);
                break;
            case 1:
                mColorDrawable = new ColorDrawable(0xFFEAF1F5);
                break;
            case 2:
                mColorDrawable = new ColorDrawable(0xFFEDF1EF);
                break;
            case 3:
                mColorDrawable = new ColorDrawable(0xFFF5F2ED);
                break;
            default:
                IllegalStateException exception = new IllegalStateException("Unexpected value: " + (position % 4));
                TraceWeaver.o(119420);
                throw exception;
        }
        // Tags the cover with its URL, and the load below runs only while the tag equals this
        // row's URL.
        viewHolder.cover.setTag(items.get(position).getPicUrl());
        if (items.get(position).getPicUrl() != null) {
            if (viewHolder.cover.getTag() != null && viewHolder.cover.getTag().equals(items.get(position).getPicUrl())) {
                // Sizes the request from the cover's current width and height. On completion the
                // listener puts the bitmap on this row's cover; the start and failure callbacks do
                // nothing here.
                ColorImageLoader.loadImageSizedWithDrawable(activity,items.get(position).getPicUrl(), viewHolder.cover.getWidth(), viewHolder.cover.getHeight(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String url) {
                        TraceWeaver.i(119334);
                        TraceWeaver.o(119334);
                    }

                    @Override
                    public boolean onLoadingFailed(String url, Exception e) {
                        TraceWeaver.i(119336);
                        TraceWeaver.o(119336);
                        return false;
                    }

                    @Override
                    public boolean onLoadingComplete(String url, Bitmap resource) {
                        TraceWeaver.i(119340);
                        viewHolder.cover.setImageBitmap(resource);
                        TraceWeaver.o(119340);
                        return false;
                    }
                }, mColorDrawable);

            } else {
                // Without a loaded picture, the cover shows the row tint.
                viewHolder.cover.setImageDrawable(mColorDrawable);
            }
        } else {
            viewHolder.cover.setImageDrawable(mColorDrawable);
        }

        GameInfo.setGifIconPicUrl(viewHolder.icon, items.get(position).getGame().getDynamicIcon(), items.get(position).getGame().getIconUrl(), mColorDrawable);

        // A null name leaves the layout's default text in place.
        if (items.get(position).getGame().getName() != null) {
            viewHolder.nameText.setText(items.get(position).getGame().getName());
        }

        if (items.get(position).getGame().getSummary() != null) {
            viewHolder.descText.setText(items.get(position).getDesc());
        }

        // Extracts a color from the cover picture and paints the overlay background with it.
        ColorImageLoader.loadColorOrCategory(activity, items.get(position).getPicUrl(), "", viewHolder.backgroundView.getWidth(), viewHolder.backgroundView.getHeight(), 1, new ColorChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onColorChanged(int mResult) {
                TraceWeaver.i(119355);
                // 创建GradientDrawable对象
                int[] colors = {0x00000000, mResult};
                // TOP_BOTTOM runs from fully transparent at the top to the extracted color at the
                // bottom, so the text overlay gets a darker base.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                float radius = ScreenUtils.resourcesDpToPx(activity.getResources(), 24);
                // Radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left,
                // so only the two bottom corners are rounded, by 24dp.
                drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                viewHolder.backgroundView.setBackground(drawable);
                TraceWeaver.o(119355);
            }
        });

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);


        Date date = items.get(position).getRecommendDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence month + 1 below. For example, March gives 2 and is
        // shown as "03".
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // "00" pads to two digits, so day 5 becomes "05" and day 17 stays "17".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String dayStr = decimalFormat.format(day);
        String monthStr = decimalFormat.format(month + 1);

        // Three badge states: this year and today shows only the label; this year and another day
        // shows day and month; another year shows both the label and the date layout, with the
        // year in the day field. The label text is not set in that last case.
        if (currentYear == year) {
            // The date is formatted to the full pattern only so isToday can parse it again; the
            // round trip drops milliseconds but keeps the day.
            if (isToday(dateTimeFormat.get().format(items.get(position).getRecommendDate()))) {
                viewHolder.todayLabel.setVisibility(View.VISIBLE);
                viewHolder.dateLayout.setVisibility(View.GONE);
                // The label reads "today".
                viewHolder.todayLabel.setText("今天");
            } else {
                viewHolder.todayLabel.setVisibility(View.GONE);
                viewHolder.dateLayout.setVisibility(View.VISIBLE);
                viewHolder.dayText.setText(dayStr);
                viewHolder.monthText.setText(monthStr + "月");
            }

        } else {
            viewHolder.todayLabel.setVisibility(View.VISIBLE);
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.dayText.setText(String.valueOf(year));
            viewHolder.monthText.setText(monthStr + "月");
        }

        StatContext statContext = StatContext.getInstance();
        // Sent every time getView binds a row, separately from the delayed EXPOSE_APP report that
        // exposeRow schedules.
        statContext.createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_EXPOSE, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("content_type", "text")
                .add("content_id", String.valueOf(items.get(position).getSnippetId()))
                .send();

        // True only before the first scroll state change, since every handled state sets isIdle to
        // true.
        if (!isIdle) {
            exposeRow(position);
        }
        TraceWeaver.o(119420);
        return convertView;
    }

    /**
     * Created fresh in each getView call and reached only through the click and load listeners
     * that capture it; it is never stored as a view tag.
     */
    private class ViewHolder {
        RoundedImageView cover;
        QgTextView dayText;
        QgTextView monthText;
        QgTextView todayLabel;
        LinearLayout dateLayout;
        QgImageView backgroundView;
        QgRoundedImageView icon;
        QgTextView nameText;
        QgTextView descText;
        RelativeLayout overlayLayout;

        private ViewHolder() {
            TraceWeaver.i(119367);
            TraceWeaver.o(119367);
        }
    }


    /**
     * Adds rows without calling notifyDataSetChanged, so the caller must notify before the new
     * rows appear. It shares the adapter's lock with setItems.
     */
    public synchronized void appendItems(List<DailyRecommendDto> list) {
        TraceWeaver.i(119411);
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(list);
        TraceWeaver.o(119411);
    }

    /**
     * Copies the list's elements into items, so later changes to the caller's list do not reach
     * the adapter, then asks the list to rebind.
     */
    public synchronized void setItems(List<DailyRecommendDto> list) {
        TraceWeaver.i(119408);
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(119408);
    }


    public void setTraceId(String traceId) {
        TraceWeaver.i(119406);
        this.traceId = traceId;
        TraceWeaver.o(119406);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(119412);
        int count = items.size();
        TraceWeaver.o(119412);
        return count;
    }

    @Override
    public Object getItem(int position) {
        TraceWeaver.i(119414);
        Object object = items.get(position);
        TraceWeaver.o(119414);
        return object;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(119417);
        // Ids are plain positions, so they are not stable when items are replaced or reordered.
        long itemId = position;
        TraceWeaver.o(119417);
        return itemId;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(119444);
        switch (scrollState) {
            case SCROLL_STATE_IDLE:

                isIdle = true;
                isScrolling = false;
                if (exposedGames != null || exposedGames.size() > 0) {
                    // Bounded by both the visible range and items.size(). For example, with
                    // visible positions 3 to 6 and five items, only rows 3 and 4 are checked.
                    for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition() && i < items.size(); i++) {
                        boolean hasExposed = false;
                        for (int j = 0; j < exposedGames.size(); j++) {
                            // Deduplication uses app id only, and every visible row is
                            // checked when scrolling stops.
                            if (exposedGames.get(j).getMainKey().equals(String.valueOf(items.get(i).getGame().getAppId()))) {
                                hasExposed = true;
                            }
                        }
                        if (!hasExposed) {
                            // exposeRow also adds the game to exposedGames, so the next idle stop
                            // skips it.
                            exposeRow(i);
                        }
                    }
                }


                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // Touch scrolling and flinging only update the flags; nothing is exposed until the
                // list comes to rest.
                isIdle = true;
                isScrolling = true;
                break;

            case SCROLL_STATE_FLING:
                isIdle = true;
                isScrolling = true;
                break;
            default:
        }
        TraceWeaver.o(119444);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Exposure is driven only by state changes, so per-frame scroll callbacks do nothing.
        TraceWeaver.i(119453);
        TraceWeaver.o(119453);
    }

    /**
     * Afterwards the next report creates a new Timer. Because exposedGames is emptied, the next
     * idle stop reports every visible row again. The timer is cancelled only when a task has been
     * scheduled since the last reset.
     */
    public void resetExposure() {
        TraceWeaver.i(119441);
        // Cancels the shared timer, which drops every pending report.
        if (exposeTask != null && timer != null) {
            timer.cancel();
            exposeTask.cancel();
            exposeTask = null;
            timer = null;
        }
        if (exposedGames != null || exposedGames.size() > 0) {
            exposedGames.clear();
        }
        TraceWeaver.o(119441);
    }

}
