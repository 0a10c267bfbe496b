/*
 * Renders one daily-task card: a title row with an optional sub-title, red dot and arrow, then one
 * inflated row per task showing an icon, title, reward text and an action button. bindView reads
 * everything from an m_2 card DTO and builds the rows immediately. Alternatively, setTaskDTOS
 * stores a DTO and a login flag, and a later setButtonState rebuilds the rows through setTaskList
 * and refreshes the sub-title. Both paths fill each row through setTaskReward and setButton.
 * createView must run first, because it sets mContext and every view field the other methods read.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.nearme.play.card.base.body.item.base.a_2;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.i0_2;
import com.nearme.play.model.data.k0_2;
import com.nearme.play.model.data.m_2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.j_2;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import qb.f_2;

import r9.d_2;

/**
 * 福利中心 日常，每日任务
 */
public class WelfareEverydayTaskItem extends a_2 {
    /**
     * Set in createView and used for inflation and resources everywhere else, so no other method
     * works before createView.
     */
    private Context mContext;
    /**
     * 标题
     */
    private QgTextView mCardTitle;
    /**
     * 副标题
     */
    private QgTextView mMoreTitle;

    /**
     * Assigned only in bindView; task button and row listeners read it at click time, so rows
     * built through setButtonState before any bindView send nothing.
     */
    private p9.a_2 mCallback;

    private LinearLayout mTaskContent;

    /**
     * Fresh copy of the card DTO's task list, made on each bindView.
     */
    private List<i0_2> taskItemDTOList;

    /**
     * Compared in setButton against the task DTO's e(): 2 and 3 get their own styles, while 0, 1
     * and any other value share the unfinished style.
     */
    public static final int TASK_STATUS_NOT_START = 0;
    public static final int TASK_STATUS_UNFINISHED = 1;
    public static final int TASK_STATUS_WAITING_FOR_REWARD = 2;
    public static final int TASK_STATUS_FINISHED = 3;

    //轻币
    private static final int TICKET_EXPEND = 1;
    //轻币锁
    private static final int TICKET_HOCK = 2;
    //轻币立减券
    private static final int TICKET_DISCOUNT = 5;
    //轻币消耗立减券
    private static final int TICKET_QUAN_CONSUME_DISCOUNT = 7;
    //红包
    private static final int TICKET_RED_PACKET = 8;

    /**
     * Whole title row; bindView hides it when the card DTO has no title.
     */
    private View mComponentTitleContainer;

    private LinearLayout mSubTitleContainer;
    /**
     * Red dot, shown only for sub-title type 5 with non-empty text.
     */
    private View mTitleRedPoint;
    private View mTitleArrow;

    /**
     * Login flag from setTaskDTOS, read only by setTaskList; bindView uses the card DTO's d()
     * instead.
     */
    private boolean mIsLogin;

    /**
     * Stored by setTaskDTOS for setButtonState, which does nothing while this is null.
     */
    private m_2 everydayTaskCardDto;

    public WelfareEverydayTaskItem() {
        TraceWeaver.i(127673);
        TraceWeaver.o(127673);
    }

    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(127678);
        mContext = context;
        // With a null root the attachToRoot flag is ignored, so the inflated layout itself is
        // returned and kept as mItemRoot.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.welfare_everyday_task_item, null, true);
        mCardTitle = (QgTextView) mItemRoot.findViewById(R.id_2.card_title);
        mMoreTitle = (QgTextView) mItemRoot.findViewById(R.id_2.card_other_title);
        mTaskContent = (LinearLayout) mItemRoot.findViewById(R.id_2.card_task_content);

        mSubTitleContainer = mItemRoot.findViewById(R.id_2.sub_title_container);
        mTitleRedPoint = mItemRoot.findViewById(R.id_2.task_red_point);
        mTitleArrow = mItemRoot.findViewById(R.id_2.task_card_sub_title_arrow);
        mComponentTitleContainer = mItemRoot.findViewById(R.id_2.component_title);
        TraceWeaver.o(127678);
        return mItemRoot;
    }

    private void setTaskList(List<i0_2> dtoList) {
        TraceWeaver.i(127698);
        // Cleared first, so repeated calls replace the rows instead of appending; a null or empty
        // list leaves the content empty.
        mTaskContent.removeAllViews();
        if (dtoList != null && dtoList.size() > 0) {
            for (int i = 0; i < dtoList.size(); i++) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                int layoutId = R.layout.welfare_daily_task_card_item;

                // A throwaway RelativeLayout parent gives the inflated row root layout params
                // without attaching it.
                ViewGroup viewGroup = new RelativeLayout(mContext);
                View view = layoutInflater.inflate(layoutId, viewGroup, false);

                RelativeLayout taskViewGroup = view.findViewById(R.id_2.task_view_group);

                // Only the last row gets a bottom margin, the value j_2.f gives for 7; for a
                // three-task list that is index 2.
                if (i == dtoList.size() - 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) taskViewGroup.getLayoutParams();
                    layoutParams.bottomMargin = j_2.f(mContext.getResources(), 7);
                    taskViewGroup.setLayoutParams(layoutParams);
                }

                i0_2 taskItemDTO = dtoList.get(i);

                k0_2 taskDto = taskItemDTO.m();
                // Copies the item's a() into the task DTO before the row is drawn; the same a()
                // also feeds the fallback reward text.
                taskDto.j(taskItemDTO.a());

                f_2.m((ImageView) view.findViewById(R.id_2.task_icon), taskDto.c());
                TextView titleTv = (TextView) view.findViewById(R.id_2.task_title);
                titleTv.setText(taskDto.getTitle());

                setTaskReward(view, taskItemDTO);

                QgButton button = view.findViewById(R.id_2.task_btn);

                // Login state here comes from mIsLogin as stored by setTaskDTOS.
                setButton(taskDto, button, mIsLogin, taskViewGroup);

                mTaskContent.addView(view);
            }
        }
        TraceWeaver.o(127698);
    }

    private void setTaskReward(View convertView , i0_2 taskItemDTO) {
        TraceWeaver.i(127710);
        TextView taskGold = convertView.findViewById(R.id_2.task_gold);
        try {
            Drawable drawable;
            // The ticket branch needs g() to be a positive integer string and h() to be non-null,
            // e.g. g() = "3" with h() = 1; "0", empty or null falls to the else text. A
            // non-numeric g() throws NumberFormatException, which is caught below, so that row
            // gets no icon.
            if (!TextUtils.isEmpty(taskItemDTO.g()) && Integer.parseInt(taskItemDTO.g()) > 0 && taskItemDTO.h() != null) {
                String reward = "";
                // Types other than 1, 2, 5 and 7 (8, for example) leave reward empty, so the text
                // view is hidden while the ke-coin icon is still set.
                int type = taskItemDTO.h();
                switch (type) {
                    case TICKET_DISCOUNT:
                        // Discount types multiply the float f() by 10 and append it as a float, so
                        // f() = 0.5f shows "+5.0 " followed by the two unit strings.
                        float rmbDiscount = taskItemDTO.f();
                        reward = new StringBuilder().append("+").append(rmbDiscount * 10).append(" ").append(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_unit_text)).append(mContext.getResources().getText(R.string.card_welfare_everyday_task_ke_coin_text)).toString();
                        break;
                    case TICKET_EXPEND:
                        // Types 1 and 2 format e() through formatKebi; e() = 250 gives "+2.5 "
                        // followed by the yuan unit and coin text.
                        int rmbWorth = taskItemDTO.e();
                        reward = new StringBuilder().append("+").append(formatKebi(rmbWorth)).append(" ").append(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text)).append(mContext.getResources().getText(R.string.card_welfare_everyday_task_ke_coin_text)).toString();
                        break;
                    case TICKET_HOCK:
                        int rmbWorth1 = taskItemDTO.e();
                        reward = new StringBuilder().append("+").append(formatKebi(rmbWorth1)).append(" ").append(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text)).append(mContext.getResources().getText(R.string.card_welfare_everyday_task_ke_coin_text)).toString();
                        break;
                    case TICKET_QUAN_CONSUME_DISCOUNT:
                        reward = new StringBuilder().append("+").append(taskItemDTO.f() * 10).append(" ").append(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_unit_text)).append(mContext.getResources().getText(R.string.card_welfare_everyday_task_ke_coin_text)).toString();
                        break;
                    default:
                }
                taskGold.setText(reward);
                taskGold.setVisibility(TextUtils.isEmpty(reward) ? View.GONE : View.VISIBLE);
                drawable = AppCompatResources.getDrawable(mContext, R.drawable.welfare_everyday_task_card_ke_coin_icon);
            } else {
                // Fallback shows a() through a format string and uses the other coin icon.
                taskGold.setText(String.format(mContext.getResources().getString(R.string.card_welfare_everyday_task_reward_species_text), taskItemDTO.a()));
                drawable = AppCompatResources.getDrawable(mContext, R.drawable.welfare_everyday_task_card_coin_icon);
            }
            // setCompoundDrawables draws only within the drawable's own bounds, so the icon is
            // sized here, to the value j_2.f gives for 16, before being placed on the left.
            drawable.setBounds(0, 0, j_2.f(mContext.getResources(), 16), j_2.f(mContext.getResources(), 16));
            taskGold.setCompoundDrawablePadding(j_2.f(taskGold.getResources(), 4));
            taskGold.setCompoundDrawables(drawable, null, null, null);
        }catch (NumberFormatException | Resources.NotFoundException ex){
            oq.a_2.b(WelfareEverydayTaskItem.class.getName(), "NumberFormatException");
        }
        TraceWeaver.o(127710);
    }

    @Override
    public void bindView(View convertView, int parentPos, ResourceDto cardDto, p9.a_2 callback) {
        TraceWeaver.i(127683);
        // Precondition: cardDto must be an m_2 or null, because any other ResourceDto throws
        // ClassCastException on this cast.
        m_2 cardDto1 = (m_2) cardDto;
        mCallback = callback;
        if (cardDto1 != null) {
            if (cardDto1.getTitle() != null) {
                mCardTitle.setText(cardDto1.getTitle());
                mComponentTitleContainer.setVisibility(View.VISIBLE);
            } else {
                mComponentTitleContainer.setVisibility(View.GONE);
            }

            // a() picks the sub-title mode and b() supplies its text; refreshSubTitle applies
            // both.
            refreshSubTitle(cardDto1.getActionParam(), cardDto1.a(), cardDto1.b());

            // The sub-title and root clicks send the whole card DTO to the callback, while task
            // rows send their own task DTO.
            mSubTitleContainer.setOnClickListener(v -> {
                if (callback != null) {
                    p9.a_2.a_3 a_3 = new p9.a_2.a_3();
                    callback.m(v, null, cardDto1, a_3);
                }
            });
            mItemRoot.setOnClickListener(v -> {
                if (callback != null) {
                    p9.a_2.a_3 a_3 = new p9.a_2.a_3();
                    callback.m(v, null, cardDto1, a_3);
                }
            });

            //任务列表
            mTaskContent.removeAllViews();
            // Precondition: c() must not be null, since addAll throws NullPointerException on a
            // null collection.
            taskItemDTOList = new ArrayList<>();
            taskItemDTOList.addAll(cardDto1.c());
            if (taskItemDTOList != null && taskItemDTOList.size() > 0) {
                for (int i = 0; i < taskItemDTOList.size(); i++) {
                    // Same row build as setTaskList, except the login state passed to setButton
                    // comes from the card DTO's d().
                    View view = LayoutInflater.from(mContext).inflate(R.layout.welfare_daily_task_card_item, null, false);
                    RelativeLayout taskViewGroup = view.findViewById(R.id_2.task_view_group);
                    if (i == taskItemDTOList.size() - 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) taskViewGroup.getLayoutParams();
                        layoutParams.bottomMargin = j_2.f(mContext.getResources(), 7);
                        taskViewGroup.setLayoutParams(layoutParams);
                    }
                    i0_2 taskItemDTO = taskItemDTOList.get(i);

                    k0_2 taskDto = taskItemDTO.m();
                    taskDto.j(taskItemDTO.a());

                    f_2.m((ImageView) view.findViewById(R.id_2.task_icon), taskDto.c());
                    TextView titleTv = (TextView) view.findViewById(R.id_2.task_title);
                    titleTv.setText(taskDto.getTitle());

                    setTaskReward(view, taskItemDTO);

                    QgButton btn = view.findViewById(R.id_2.task_btn);
                    setButton(taskDto, btn, cardDto1.d(), taskViewGroup);

                    mTaskContent.addView(view);
                }
            }
        }
        TraceWeaver.o(127683);
    }

    public void refreshSubTitle(String actionParam, int showSubTitleType, String subTitle) {
        TraceWeaver.i(127706);
        // A null or empty action param hides the sub-title whatever the type, and leaves its text
        // unchanged.
        if (!TextUtils.isEmpty(actionParam)) {
            // Types 1 and 3 hide the sub-title and pass j_2.f of 16f, 12, 4, 4 and 4 to vq.j_2.a.
            // Type 2 shows it and calls d_2.r. Type 4 hides it, and type 5 depends on the text.
            // Any other type changes no visibility.
            switch (showSubTitleType) {
                case 0:
                    titleShowContent();
                    break;
                case 1:
                    subTitleGone();
                    vq.j_2.a(mMoreTitle, j_2.f(mContext.getResources(), 16f), 12, 4, 4, 4);
                    break;
                case 2:
                    titleShowContent();
                    d_2.r(mComponentTitleContainer, mItemRoot, true);
                    break;
                case 3:
                    subTitleGone();
                    vq.j_2.a(mMoreTitle, j_2.f(mContext.getResources(), 16f), 12, 4, 4, 4);
                    break;
                case 4:
                    subTitleGone();
                    break;
                case 5:
                    if (TextUtils.isEmpty(subTitle)) {
                        subTitleGone();
                    } else {
                        d_2.r(mComponentTitleContainer, mItemRoot, true);
                        mMoreTitle.setVisibility(View.VISIBLE);
                        mTitleRedPoint.setVisibility(View.VISIBLE);
                        mTitleArrow.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
            }
            // Text is set for every type, even right after the view was hidden.
            mMoreTitle.setText(subTitle);
        } else {
            subTitleGone();
        }
        TraceWeaver.o(127706);
    }

    //消失
    private void subTitleGone() {
        TraceWeaver.i(127708);
        mMoreTitle.setVisibility(View.GONE);
        mTitleRedPoint.setVisibility(View.GONE);
        mTitleArrow.setVisibility(View.GONE);
        TraceWeaver.o(127708);
    }

    //显示
    private void titleShowContent() {
        TraceWeaver.i(127707);
        mMoreTitle.setVisibility(View.VISIBLE);
        mTitleRedPoint.setVisibility(View.GONE);
        mTitleArrow.setVisibility(View.VISIBLE);
        TraceWeaver.o(127707);
    }

    public void setButton(k0_2 taskDTO, QgButton btn, boolean isLogin, RelativeLayout taskViewGroup) {
        TraceWeaver.i(127700);
        // The status from e() picks the style when logged in: 2 gives the claim button, 3 gives
        // the finished button, and anything else gives the unfinished style.
        final int taskBtn = taskDTO.e();
        boolean isClick;

        // The unfinished and logged-out styles both use color for the text and pressedColor for
        // the button background.
        int color = QgCardUtils.getThemeColor(btn.getContext(), false);
        int pressedColor = QgCardUtils.getThemeColor(btn.getContext(), true);

        if (isLogin) {
            if (taskBtn == TASK_STATUS_WAITING_FOR_REWARD) {
                btn.setText(R.string.welfare_task_card_assignment_get);
                btn.setTextSize(14);
                btn.setTextColor(mContext.getResources().getColor(R.color.qgWhite));
                btn.setDrawableColor(color);
                isClick = true;
            } else if (taskBtn == TASK_STATUS_FINISHED) {
                btn.setText(R.string.welfare_task_card_assignment_finished);
                btn.setTextSize(12);
                btn.setTextColor(mContext.getResources().getColor(R.color
                        .welfare_color_button_text_finish));
                btn.setDrawableColor(mContext.getResources().getColor(R.color.welfare_color_button_bg_complete));
                isClick = false;
            } else {
                btn.setText(R.string.welfare_task_card_assignment_unfinished);
                btn.setTextSize(12);
                btn.setTextColor(color);
                btn.setDrawableColor(pressedColor);
                // Unfinished tasks are clickable only when d() is non-empty; an empty d() leaves
                // the button and row without listeners from this method.
                isClick = !TextUtils.isEmpty(taskDTO.d());
            }
        } else {
            btn.setText(R.string.welfare_task_card_assignment_un_receive);
            btn.setTextSize(12);
            btn.setTextColor(color);
            btn.setDrawableColor(pressedColor);
            isClick = !TextUtils.isEmpty(taskDTO.d());
        }
        // Both the button and the whole row send this task DTO, not the card DTO, to mCallback.
        if (isClick) {
            btn.setOnClickListener(v -> {
                if (mCallback != null) {
                    p9.a_2.a_3 jumpItem = new p9.a_2.a_3();
                    mCallback.m(v, null, taskDTO, jumpItem);
                }
            });
            taskViewGroup.setOnClickListener((View.OnClickListener) v -> {
                if (mCallback != null) {
                    p9.a_2.a_3 jumpItem = new p9.a_2.a_3();
                    mCallback.m(v, null, taskDTO, jumpItem);
                }
            });
        }
        TraceWeaver.o(127700);
    }

    public void setButtonState() {
        TraceWeaver.i(127697);
        // Needs a stored DTO with at least one task; an empty list leaves the current rows and
        // sub-title untouched.
        if (everydayTaskCardDto != null && everydayTaskCardDto.c().size() > 0) {
            setTaskList(everydayTaskCardDto.c());
            refreshSubTitle(everydayTaskCardDto.getActionParam(), everydayTaskCardDto.a(), everydayTaskCardDto.b());
        }
        TraceWeaver.o(127697);
    }

    public void setTaskDTOS(m_2 everydayTaskCardDto, boolean isLogin) {
        TraceWeaver.i(127695);
        // Only stores state; nothing is redrawn until setButtonState is called.
        this.everydayTaskCardDto = everydayTaskCardDto;
        this.mIsLogin = isLogin;
        TraceWeaver.o(127695);
    }

    private String formatKebi(int yuan) {
        TraceWeaver.i(127709);
        String kebi = "";
        // Treats the input as hundredths: 300 gives "3", 250 gives "2.5" and 5 gives "0.05", while
        // 0 gives "0".
        if (yuan == 0) {
            kebi = String.valueOf(0);
        } else if (yuan % 100 == 0) {
            kebi = String.valueOf(yuan / 100);
        } else {
            kebi = String.valueOf(yuan / 100.0);
        }
        TraceWeaver.o(127709);
        return kebi;
    }
}
