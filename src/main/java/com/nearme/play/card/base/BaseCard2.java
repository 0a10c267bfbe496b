/*
 * Builds a card as a vertical LinearLayout holding an optional header view above a body view, then
 * binds a CardDto into both. createView must run before bindData, setICardExpose and
 * getExposureData, because it creates cardHeader and cardBody. bindData also finds the two views
 * by the ids that createView assigns. The header defaults to a CardTitleHeader unless one was set
 * earlier, while the body always comes from the subclass. Page lifecycle calls and pre-create
 * notices go to the body and are skipped while it does not exist yet.
 */
package com.nearme.play.card.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.card.base.CardCallback2;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.header.CardTitleHeader;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import java.util.Map;

public abstract class BaseCard2 extends BaseCard {
  /**
   * Assigned only in the constructor, to false, so isNeedPartExposure reports false unless a
   * subclass overrides it.
   */
  private final boolean needPartExposure;
  /** 卡片头部 */
  BaseCardHeader cardHeader;
  /** 卡片内容体 */
  CardBody cardBody;
  /** 卡片dto */
  protected CardDto cardDto;

  public static final String PART_EXPOSURE_TAG = "CardPartExposure";

  public BaseCard2(Context context) {
    super(context);
    TraceWeaver.i(99744);
    needPartExposure = false;
    TraceWeaver.o(99744);
  }

  /** 卡片数据绑定 */
  public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener bindListener) {
    // A null holder makes this a no-op. Otherwise the holder's itemView must be a layout made by
    // createView, since the header and body are found by the ids assigned there.
    TraceWeaver.i(99761);
    if (holder == null) {
      TraceWeaver.o(99761);
      return;
    }
    View itemView = holder.itemView;
    // This is null when createView added no header view, and it is still passed to
    // cardHeader.bindData.
    View header = itemView.findViewById(R.id.card_header_view);
    View body = itemView.findViewById(R.id.card_body_view);

    boolean isShadowHeaderCard = header instanceof QgShadowCardView;

    if (isShadowHeaderCard) {
      ((QgShadowCardView) header).beginUpdate();
    }
    cardHeader.bindData(header, cardDto, bindListener);
    if (isShadowHeaderCard) {
      ((QgShadowCardView) header).endUpdate();
    }

    boolean isShadowCard = body instanceof QgShadowCardView;

    if (isShadowCard) {
      ((QgShadowCardView) body).beginUpdate();
    }
    // The body receives the whole holder rather than just its view, unlike the header.
    cardBody.bindData(holder, cardDto, bindListener);
    if (isShadowCard) {
      ((QgShadowCardView) body).endUpdate();
    }
    ViewGroup.LayoutParams lp = body.getLayoutParams();
    // Adding a child to a LinearLayout converts its params to LinearLayout.LayoutParams, which is
    // why this cast holds for a body added by createView.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
    // The dto's top and bottom margins are in dp and are converted to pixels with the body's
    // resources, replacing the margins from any earlier bind.
    layoutParams.topMargin = ScreenUtils.resourcesDpToPx(body.getResources(), cardDto.getBodyMarginTop());
    layoutParams.bottomMargin = ScreenUtils.resourcesDpToPx(body.getResources(), cardDto.getBodyMarginBottom());
    body.setLayoutParams(layoutParams);

    // A long press anywhere on the card passes the pressed view and this bind's dto to this bind's
    // listener. Returning true consumes the press even when the listener is null, so no click
    // follows it. Each bind replaces the previous listener.
    itemView.setOnLongClickListener(new View.OnLongClickListener() {
      {
        TraceWeaver.i(99723);
        TraceWeaver.o(99723);
      }

      @Override
      public boolean onLongClick(View v) {
        TraceWeaver.i(99728);
        if (bindListener != null) {
          bindListener.bindView(v, cardDto);
        }
        TraceWeaver.o(99728);
        return true;
      }
    });
    TraceWeaver.o(99761);
  }

  /** 卡片头部获取 */
  protected BaseCardHeader onCreateCardHeader() {
    TraceWeaver.i(99748);
    // Reuses a header set through setCardHeader or made by an earlier call, and creates the
    // default title header only once.
    if (cardHeader == null) {
      cardHeader = new CardTitleHeader(getContext());
    }
    BaseCardHeader baseCardHeader = cardHeader;
    TraceWeaver.o(99748);
    return baseCardHeader;
  }

  /** 卡片内容体创建 */
  protected abstract CardBody onCreateCardBody();

  public void setICardExpose(CardCallback2 callback) {
    TraceWeaver.i(99768);
    // No null check, so this must come after createView.
    cardBody.setICardExpose(callback);
    TraceWeaver.o(99768);
  }

  @Override
  public View createView(int viewType) {
    TraceWeaver.i(99755);
    // The header instance may be reused across calls, but the body is whatever onCreateCardBody
    // returns on this call.
    cardHeader = onCreateCardHeader();
    cardBody = onCreateCardBody();
    LinearLayout linearLayout = new LinearLayout(getContext());
    ViewGroup.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearLayout.setLayoutParams(linearLayoutParams);
    linearLayout.setOrientation(LinearLayout.VERTICAL);

    // Each part receives the container before it creates its view.
    cardHeader.setLayout(linearLayout);
    View headerView = cardHeader.createView(viewType);
    // A header may produce no view. The card then holds only the body, and bindData finds no
    // header view.
    if (headerView != null) {
      headerView.setId(R.id.card_header_view);
      linearLayout.addView(headerView);
      cardHeader.onCardHeaderCreated(headerView);
    }
    cardBody.setLayout(linearLayout);
    // The body view is required: it gets its id and is added without a null check.
    View bodyView = cardBody.createView(viewType);
    bodyView.setId(R.id.card_body_view);
    linearLayout.addView(bodyView);
    TraceWeaver.o(99755);
    return linearLayout;
  }

  /** 获取卡片dto */
  public CardDto getCardDto() {
    TraceWeaver.i(99771);
    CardDto cardDto = this.cardDto;
    TraceWeaver.o(99771);
    return cardDto;
  }

  /** 设置卡片dto */
  public void setCardDto(CardDto cardDto) {
    TraceWeaver.i(99775);
    this.cardDto = cardDto;
    TraceWeaver.o(99775);
  }

  /** 卡片是否使用部分曝光 */
  public boolean isNeedPartExposure() {
    TraceWeaver.i(99780);
    boolean isNeedPartExposure = needPartExposure;
    TraceWeaver.o(99780);
    return isNeedPartExposure;
  }

  /** 卡片列表滚动空闲 */
  public void onListScrollIdle() {
    // Empty hook that subclasses override to react when the list stops scrolling.
    TraceWeaver.i(99784);
    TraceWeaver.o(99784);
  }

  /** 卡片列表滚动中 */
  public void onListScrolling() {
    TraceWeaver.i(99786);
    TraceWeaver.o(99786);
  }

  /** 卡片内容体获取 */
  public CardBody getCardBody() {
    // Null until createView has run.
    TraceWeaver.i(99791);
    CardBody cardBody2 = cardBody;
    if (cardBody2 != null) {
      TraceWeaver.o(99791);
      return cardBody2;
    }
    TraceWeaver.o(99791);
    return null;
  }

  /** 卡片头部获取 */
  public BaseCardHeader getCardHeader() {
    TraceWeaver.i(99794);
    BaseCardHeader baseCardHeader = cardHeader;
    TraceWeaver.o(99794);
    return baseCardHeader;
  }

  /**
   * Setting a header before createView makes onCreateCardHeader use it instead of the default
   * title header.
   */
  public void setCardHeader(BaseCardHeader cardHeader) {
    TraceWeaver.i(99798);
    this.cardHeader = cardHeader;
    TraceWeaver.o(99798);
  }

  /** 卡片创建前调用 */
  public void notifyPreCreateCardItem() {
    TraceWeaver.i(99799);
    CardBody cardBody = this.cardBody;
    if (cardBody != null) {
      cardBody.notifyPreCreateCardItem();
    }
    TraceWeaver.o(99799);
  }

  /** 卡片获取页面曝光数据 */
  public ExposureData getExposureData(Map<String, String> exposureParams, CardDto cardDto, int pageIndex, int exposureIndex) {
    TraceWeaver.i(99766);
    // Unlike the lifecycle forwards, this has no null check, so the body must already exist.
    ExposureData exposureData = cardBody.getExposureData(exposureParams, cardDto, pageIndex, exposureIndex);
    TraceWeaver.o(99766);
    return exposureData;
  }

  /** 页面onResume周期同步调用 */
  public void onResume() {
    TraceWeaver.i(99801);
    // Like the other lifecycle forwards, this does nothing while the body has not been created.
    CardBody cardBody = this.cardBody;
    if (cardBody != null) {
      cardBody.onResume();
    }
    TraceWeaver.o(99801);
  }

  /** 页面onPause周期同步调用 */
  public void onPause() {
    TraceWeaver.i(99803);
    CardBody cardBody = this.cardBody;
    if (cardBody != null) {
      cardBody.onPause();
    }
    TraceWeaver.o(99803);
  }

  /** 页面外界调用释放 */
  public void onDestroy() {
    TraceWeaver.i(99807);
    CardBody cardBody = this.cardBody;
    if (cardBody != null) {
      cardBody.onDestroy();
    }
    TraceWeaver.o(99807);
  }
}
