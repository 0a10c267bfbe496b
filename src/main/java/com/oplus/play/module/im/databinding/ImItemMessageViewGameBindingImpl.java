/*
 * Binds a MessageDetails model and an ItemClickListener to the views of the game message item.
 * Setters store a variable, set a bit in dirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits under the object's lock and updates only the views whose inputs
 * changed. Four PositionClickListener instances route clicks on four views back to onItemClick by
 * numeric id, which forwards the view and the current details to the click callback. Views come
 * from mapBindings as a 20-slot array, which the private constructor unpacks.
 */
package com.oplus.play.module.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.card.view2.ImBindingAdapters;

import res.BindingIds;
import app.res3.ViewIds;

import com.nearme.play.card.impl.view.RoundLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import im.chat.ItemClickListener;

import message.model.MessageDetails;

import ui.click.PositionClickListener;

public class ImItemMessageViewGameBindingImpl extends ImItemMessageViewGameBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id and placed in slots 16 to 19 of the bindings array. These are the four
     * views the superclass receives from those slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout cardLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final QgTextView dateText;
    /**
     * Pending-work bits: 1 for clickCallback, 2 for messageDetails, and 4 for a full refresh that
     * includes attaching listeners. Every read and write is guarded by synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout footerLayout;
    @NonNull
    private final QgTextView senderText;
    @Nullable
    private final View.OnClickListener actionTextClickListener;
    @NonNull
    private final QgTextView statusText;
    @Nullable
    private final View.OnClickListener contentClickListener;
    @NonNull
    private final LinearLayout tagLayout;
    @Nullable
    private final View.OnClickListener countClickListener;
    @NonNull
    private final QgImageView iconImage;
    @Nullable
    private final View.OnClickListener actionButtonClickListener;
    @NonNull
    private final QgTextView summaryText;

    static {
        TraceWeaver.i(98653);
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.AVATAR_FRAME, 16);
        sViewsWithIds.put(ViewIds.AVATAR_IMAGE, 17);
        sViewsWithIds.put(ViewIds.DIVIDER, 18);
        sViewsWithIds.put(ViewIds.CONTAINER, 19);
        TraceWeaver.o(98653);
    }

    public ImItemMessageViewGameBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings must fill the 20-slot array before the private constructor can unpack it,
        // which is why the call sits inside this(...).
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 20, sIncludes, sViewsWithIds));
        TraceWeaver.i(98606);
        TraceWeaver.o(98606);
    }

    private ImItemMessageViewGameBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot indices must match those assigned by mapBindings. For example, slot 14 becomes
        // nameText, slot 1 becomes rootLayout and slot 18 becomes divider.
        super(dataBindingComponent, view, 0, (QgTextView) bindings[14], (QgTextView) bindings[5], (View) bindings[18], (QgTextView) bindings[13], (ConstraintLayout) bindings[1], (QgTextView) bindings[9], (RoundLayout) bindings[16], (RoundedImageView) bindings[17], (Button) bindings[12], (QgTextView) bindings[8], (FrameLayout) bindings[19]);
        TraceWeaver.i(98613);
        // Starts with every bit set, though invalidateAll at the end of the constructor replaces
        // the value with 4.
        this.dirtyFlags = -1L;
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        this.rootLayout.setTag(null);
        this.actionText.setTag(null);
        this.actionButton.setTag(null);
        this.countText.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.senderText = (QgTextView) bindings[10];
        this.senderText.setTag(null);
        this.footerLayout = (LinearLayout) bindings[11];
        this.footerLayout.setTag(null);
        this.statusText = (QgTextView) bindings[15];
        this.statusText.setTag(null);
        this.iconImage = (QgImageView) bindings[2];
        this.iconImage.setTag(null);
        this.cardLayout = (ConstraintLayout) bindings[3];
        this.cardLayout.setTag(null);
        this.dateText = (QgTextView) bindings[4];
        this.dateText.setTag(null);
        this.tagLayout = (LinearLayout) bindings[6];
        this.tagLayout.setTag(null);
        this.summaryText = (QgTextView) bindings[7];
        this.summaryText.setTag(null);
        setRootTag(view);
        // These ids are the sourceId values onItemClick receives: 1 for countText, 2 for
        // actionText, 3 for actionButton and 4 for contentText, as paired in executeBindings.
        this.contentClickListener = new PositionClickListener(this, 4);
        this.actionTextClickListener = new PositionClickListener(this, 2);
        this.actionButtonClickListener = new PositionClickListener(this, 3);
        this.countClickListener = new PositionClickListener(this, 1);
        // Sets dirtyFlags to 4 and schedules the first binding pass, which both fills the views
        // from messageDetails and attaches the listeners.
        invalidateAll();
        TraceWeaver.o(98613);
    }

    /**
     * Sets only bit 1. executeBindings has no step for that bit alone, so no view changes. The new
     * listener still takes effect, because onItemClick reads clickCallback at click time.
     */
    @Override // com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding
    public void setClickCallback(@Nullable ItemClickListener itemClickListener) {
        TraceWeaver.i(98625);
        this.clickCallback = itemClickListener;
        synchronized (this) {
            try {
                this.dirtyFlags |= 1;
            } catch (Throwable t) {
                TraceWeaver.o(98625);
                throw t;
            }
        }
        notifyPropertyChanged(BindingIds.CLICK_CALLBACK);
        super.requestRebind();
        TraceWeaver.o(98625);
    }

    /**
     * Bit 2 falls within the mask 6 used in executeBindings, so the next pass refreshes every view
     * driven by the details.
     */
    @Override // com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding
    public void setMessageDetails(@Nullable MessageDetails messageDetails) {
        TraceWeaver.i(98629);
        this.messageDetails = messageDetails;
        synchronized (this) {
            try {
                this.dirtyFlags |= 2;
            } catch (Throwable t) {
                TraceWeaver.o(98629);
                throw t;
            }
        }
        notifyPropertyChanged(BindingIds.MESSAGE_DETAILS);
        super.requestRebind();
        TraceWeaver.o(98629);
    }

    /**
     * Takes and clears the pending bits under the lock. A setter that runs during the pass then
     * sets fresh bits and leads to another pass instead of being lost.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        TraceWeaver.i(98636);
        synchronized (this) {
            try {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0L;
            } catch (Throwable t) {
                TraceWeaver.o(98636);
                throw t;
            }
        }
        MessageDetails messageDetails = this.messageDetails;
        // Mask 6 covers bits 2 and 4, that is, a messageDetails change or invalidateAll. With
        // flags 4 from the constructor, 6 & 4 = 4, so the first pass fills the views too. With
        // flags 1 alone, 6 & 1 = 0 and the view updates are skipped.
        long detailsDirty = 6L & dirtyFlags;
        String roomTypeText;
        String gameName;
        String countdownText;
        String iconPicUrl;
        int gameType;
        int nameVisibility;
        int actionVisibility;
        int footerVisibility;
        int statusVisibility;
        int cardVisibility;
        if (detailsDirty != 0L) {
            countdownText = ImBindingAdapters.getCountdownText(messageDetails);
            roomTypeText = ImBindingAdapters.getRoomTypeText(messageDetails);
            // With null details, the game name and icon URL become null and the type becomes 0.
            // All visibilities are still computed from type 0, and getCountdownText and
            // getRoomTypeText receive the null directly.
            if (messageDetails != null) {
                gameName = messageDetails.getGameName();
                gameType = messageDetails.getGameSummaryType();
                iconPicUrl = messageDetails.getIconPicUrl();
            } else {
                gameName = null;
                gameType = 0;
                iconPicUrl = null;
            }
            actionVisibility = ImBindingAdapters.visibleIfMode4(gameType);
            nameVisibility = ImBindingAdapters.visibleIf1To3(gameType);
            footerVisibility = ImBindingAdapters.visibleIf8(gameType);
            statusVisibility = ImBindingAdapters.visibleIf4(gameType);
            cardVisibility = ImBindingAdapters.visibleIf4Or8(gameType);
        } else {
            roomTypeText = null;
            gameName = null;
            countdownText = null;
            iconPicUrl = null;
            gameType = 0;
            nameVisibility = View.VISIBLE;
            actionVisibility = View.VISIBLE;
            footerVisibility = View.VISIBLE;
            statusVisibility = View.VISIBLE;
            cardVisibility = View.VISIBLE;
        }
        if (detailsDirty != 0L) {
            this.nameText.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.nameText, roomTypeText);
            TextViewBindingAdapter.setText(this.timeText, gameName);
            ImBindingAdapters.setContainerBackground(this.rootLayout, gameType);
            this.actionText.setVisibility(actionVisibility);
            this.countText.setVisibility(cardVisibility);
            ImBindingAdapters.setInviteResultText(this.senderText, messageDetails);
            this.footerLayout.setVisibility(footerVisibility);
            this.statusText.setVisibility(statusVisibility);
            ImBindingAdapters.setGameIconUrl(this.iconImage, iconPicUrl);
            ImBindingAdapters.setGameStateFilter(this.iconImage, gameType);
            this.cardLayout.setVisibility(cardVisibility);
            ImBindingAdapters.setGameResultText(this.dateText, gameType);
            ImBindingAdapters.setGameCountDownVisible(this.tagLayout, gameType);
            TextViewBindingAdapter.setText(this.summaryText, countdownText);
        }
        // Listeners are attached only on passes that include bit 4, which invalidateAll sets.
        // Passes triggered by setters leave the attached listeners in place.
        if ((dirtyFlags & 4) != 0) {
            this.contentText.setOnClickListener(this.contentClickListener);
            this.actionText.setOnClickListener(this.actionTextClickListener);
            this.actionButton.setOnClickListener(this.actionButtonClickListener);
            this.countText.setOnClickListener(this.countClickListener);
        }
        TraceWeaver.o(98636);
    }

    /**
     * Any nonzero bit means a binding pass is still due.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        TraceWeaver.i(98620);
        synchronized (this) {
            try {
                if (this.dirtyFlags != 0) {
                    return true;
                }
                return false;
            } finally {
                TraceWeaver.o(98620);
            }
        }
    }

    /**
     * Replaces the bits with 4 instead of OR-ing them in, yet bit 4 alone already selects every
     * update in executeBindings.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        TraceWeaver.i(98617);
        synchronized (this) {
            try {
                this.dirtyFlags = 4L;
            } catch (Throwable t) {
                TraceWeaver.o(98617);
                throw t;
            }
        }
        requestRebind();
        TraceWeaver.o(98617);
    }

    /**
     * Always returns false. The constructor passes 0 as the local field count, so there is no
     * observed field to react to.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(98633);
        TraceWeaver.o(98633);
        return false;
    }

    /**
     * Dispatches by id to the matching setter, and returns false for any other id without storing
     * the value. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        TraceWeaver.i(98623);
        if (BindingIds.CLICK_CALLBACK == variableId) {
            setClickCallback((ItemClickListener) variable);
            variableSet = true;
        } else if (BindingIds.MESSAGE_DETAILS != variableId) {
            variableSet = false;
        } else {
            setMessageDetails((MessageDetails) variable);
            variableSet = true;
        }
        TraceWeaver.o(98623);
        return variableSet;
    }

    // the ids 1-4 are the ones given to the click listeners in the constructor
    @Override // ui.click.PositionClickListener.ItemClickCallback
    public final void onItemClick(int sourceId, View view) {
        TraceWeaver.i(98646);
        // All four ids behave the same: they forward the clicked view and the current
        // messageDetails to clickCallback, and do nothing when no callback is set. Ids outside 1
        // to 4 are ignored.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        ItemClickListener callback = this.clickCallback;
                        MessageDetails details = this.messageDetails;
                        if ((callback != null ? 1 : 0) != 0) {
                            callback.onItemClick(view, details);
                        }
                    }
                } else {
                    ItemClickListener callback = this.clickCallback;
                    MessageDetails details = this.messageDetails;
                    if ((callback != null ? 1 : 0) != 0) {
                        callback.onItemClick(view, details);
                    }
                }
            } else {
                ItemClickListener callback = this.clickCallback;
                MessageDetails details = this.messageDetails;
                if ((callback != null ? 1 : 0) != 0) {
                    callback.onItemClick(view, details);
                }
            }
        } else {
            ItemClickListener callback = this.clickCallback;
            MessageDetails details = this.messageDetails;
            if ((callback != null ? 1 : 0) != 0) {
                callback.onItemClick(view, details);
            }
        }
        TraceWeaver.o(98646);
    }
}
