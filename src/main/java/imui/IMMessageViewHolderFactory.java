/*
 * Builds and binds chat list view holders from an int view type that sums a container base of 0,
 * 1000, 2000 or 3000, chosen from the message owner, and a sub type chosen from the message type.
 * computeViewType encodes a MessageDetails into that sum and splitViewType decodes it by
 * thresholds. createViewHolder inflates the container for the base and, for IMContainerViewHolder
 * containers, nests a message holder for the sub type. onBindViewHolder recomputes the type and
 * binds container and inner holder, handing both the callback current at bind time, which stays
 * null until setCallback runs.
 */
package imui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerLeftViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerMiddleViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerRightViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageGameViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageHealingViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageImageViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageSystemTextViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageSystemTopTipsViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageTextImgViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageTextViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageViewHolder;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding;

import message.model.MessageDetails;

import app.res3.LayoutIds2;

public class IMMessageViewHolderFactory {

    /**
     * Reused scratch pair written by every computeViewType call; only computeViewType touches it,
     * and splitViewType returns fresh instances instead.
     */
    private final ViewTypeInfo typeInfo;

    private final IMMessageAdapter adapter;
    private final LayoutInflater inflater;
    /**
     * Passed to every bind call; null until setCallback is called.
     */
    private ItemClickListener callback;

    public IMMessageViewHolderFactory(Context context, IMMessageAdapter adapter) {
        TraceWeaver.i(91904);
        this.typeInfo = new ViewTypeInfo();
        // The inflater comes from the constructor context and serves every layout except the
        // default container and the game message, which inflate from the parent's context.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.adapter = adapter;
        TraceWeaver.o(91904);
    }

    private int resolveContainerType(int paramInt, MessageDetails paramMessageDetails) {
        TraceWeaver.i(91999);
        // Game summary type 20 is checked first, so it forces base 0 whatever the owner, and the
        // item then renders in the default container.
        if (paramMessageDetails.getGameSummaryType() == 20) {
            TraceWeaver.o(91999);
            return 0;
        }
        if (paramMessageDetails.getOwner() == 1000) {
            TraceWeaver.o(91999);
            return 1000;
        }
        if (paramMessageDetails.getOwner() == 2000) {
            TraceWeaver.o(91999);
            return 2000;
        }
        if (paramMessageDetails.getOwner() == 3000) {// 系统信息
            TraceWeaver.o(91999);
            return 3000;
        }
        // Owner 4000 shares base 1000 with owner 1000, so both get the container_right layout; any
        // other owner falls back to base 0.
        if (paramMessageDetails.getOwner() == 4000) {
            TraceWeaver.o(91999);
            return 1000;
        }
        TraceWeaver.o(91999);
        return 0;
    }

    private int resolveSubType(int paramInt, MessageDetails paramMessageDetails) {
        TraceWeaver.i(92011);
        // 系统信息
        if (paramMessageDetails.getOwner() == 3000) {
            if (paramMessageDetails.getType() == 11) {
                TraceWeaver.o(92011);
                return 9;
            }
            TraceWeaver.o(92011);
            return 2;
        }

        // For other owners the message type maps to a sub type; type 6 shares sub type 2 with
        // ordinary system text, and unknown types give 0.
        if (paramMessageDetails.getType() == 1) {
            TraceWeaver.o(92011);
            return 1;
        }
        if (paramMessageDetails.getType() == 6) {
            TraceWeaver.o(92011);
            return 2;
        }
        if (paramMessageDetails.getType() == 2) {
            TraceWeaver.o(92011);
            return 3;
        }
        if (paramMessageDetails.getType() == 3) {
            TraceWeaver.o(92011);
            return 4;
        }
        if (paramMessageDetails.getType() == 7) {
            TraceWeaver.o(92011);
            return 5;
        }
        if (paramMessageDetails.getType() == 8) {
            TraceWeaver.o(92011);
            return 6;
        }
        if (paramMessageDetails.getType() == 9) {
            TraceWeaver.o(92011);
            return 7;
        }
        if (paramMessageDetails.getType() == 10) {
            TraceWeaver.o(92011);
            return 8;
        }
        // Type 99 keeps 99, the largest sub type; sub types must stay below 1000 so the sum
        // decodes back into the same base and sub type.
        if (paramMessageDetails.getType() == 99) {
            TraceWeaver.o(92011);
            return 99;
        }
        TraceWeaver.o(92011);
        return 0;
    }

    /**
     * Mutable base and sub type pair used both as the encoder's scratch space and as
     * splitViewType's result.
     */
    class ViewTypeInfo {
        int baseType;

        int subType;

        public void reset() {
            TraceWeaver.i(91890);
            this.baseType = 0;
            this.subType = 0;
            TraceWeaver.o(91890);
        }

        ViewTypeInfo() {
            TraceWeaver.i(91887);
            TraceWeaver.o(91887);
        }
    }
    private ViewTypeInfo splitViewType(int paramInt)
    {
        TraceWeaver.i(91914);
        ViewTypeInfo viewTypeInfo = new ViewTypeInfo();

        // Thresholds run from high to low because each base includes every smaller one: 2003 fails
        // the 3000 test and is caught as base 2000, sub type 3; testing 1000 first would misread
        // it as base 1000, sub 1003.
        if (paramInt >= 3000) {
            viewTypeInfo.baseType = 3000;
            viewTypeInfo.subType = (paramInt - 3000);
        }
        else if (paramInt >= 2000) {
            viewTypeInfo.baseType = 2000;
            viewTypeInfo.subType = (paramInt - 2000);
        }
        else if (paramInt >= 1000) {
            viewTypeInfo.baseType = 1000;
            viewTypeInfo.subType = (paramInt - 1000);
        }
        else {
            // Any type below 1000 collapses to 0 and 0, so a base 0 type such as 1 or 99 loses its
            // sub type and gets the default container with no message holder.
            viewTypeInfo.baseType = 0;
            viewTypeInfo.subType = 0;

        }

        TraceWeaver.o(91914);
        return viewTypeInfo;
    }

    private void bindMessage(@NonNull IMMessageViewHolder paramIMMessageViewHolder, int paramInt1, MessageDetails paramMessageDetails, int paramInt2)
    {
        TraceWeaver.i(91986);
        paramIMMessageViewHolder.bind(paramInt1, paramMessageDetails, this.callback);
        TraceWeaver.o(91986);
    }

    public int computeViewType(int paramInt, MessageDetails paramMessageDetails)
    {
        TraceWeaver.i(91994);
        // After the call the shared typeInfo keeps this message's base and sub type; only their
        // sum is returned.
        this.typeInfo.reset();

        this.typeInfo.baseType = resolveContainerType(paramInt, paramMessageDetails);
        this.typeInfo.subType = resolveSubType(paramInt, paramMessageDetails);

        // Example: owner 2000 with type 2 gives base 2000 plus sub type 3, so view type 2003.
        paramInt = this.typeInfo.baseType + this.typeInfo.subType;
        TraceWeaver.o(91994);
        return paramInt;
    }

    public void bindContainer(@NonNull IMContainerViewHolder paramIMContainerViewHolder, int paramInt1, MessageDetails paramMessageDetails, int paramInt2) {
        TraceWeaver.i(91979);
        paramIMContainerViewHolder.bindMessage(paramInt1, paramMessageDetails, this.callback);
        TraceWeaver.o(91979);
    }

    public void onBindViewHolder(@NonNull BaseViewHolder paramBaseViewHolder, int paramInt, MessageDetails paramMessageDetails) {
        TraceWeaver.i(91965);
        // 获取布局类型
        ViewTypeInfo localViewTypeInfo = splitViewType(computeViewType(paramInt, paramMessageDetails));
        // 容器类型时，分别绑定容器和内部消息
        IMContainerViewHolder localIMContainerViewHolder;
        // Only container holders are bound; the default BaseViewHolder built for base 0 gets
        // nothing bound here.
        if ((paramBaseViewHolder instanceof IMContainerViewHolder))
        {
            localIMContainerViewHolder = (IMContainerViewHolder)paramBaseViewHolder;
            bindContainer(localIMContainerViewHolder, paramInt, paramMessageDetails, localViewTypeInfo.baseType);
            // The inner holder is null when createMessageHolder had no layout for the sub type,
            // such as 0, 7, 8 or 99, so only the container is bound then.
            if (localIMContainerViewHolder.getMessageHolder() != null) {
                bindMessage(localIMContainerViewHolder.getMessageHolder(), paramInt, paramMessageDetails, localViewTypeInfo.subType);
            }
        }

        TraceWeaver.o(91965);
    }

    /***
     *  按容器类型创建外层 ViewHolder
     */
    public BaseViewHolder createContainerHolder(@NonNull ViewGroup paramViewGroup, int paramInt1, int paramInt2) {
        TraceWeaver.i(91929);
        Object localIMContainerRightViewHolder;
        View iMContainerMiddleViewHolder;
        // Base 3000 uses the middle container, 2000 the left and 1000 the right; each inflates
        // with attachToRoot false so the parent supplies layout params without the view being
        // added yet.
        if (paramInt1 == 3000) {
            iMContainerMiddleViewHolder = this.inflater.inflate(LayoutIds2.im_item_container_middle, paramViewGroup, false);
            localIMContainerRightViewHolder = new IMContainerMiddleViewHolder(iMContainerMiddleViewHolder, paramInt1, paramInt2, this.adapter);
        }
        else if (paramInt1 == 2000)
        {
            iMContainerMiddleViewHolder = this.inflater.inflate(LayoutIds2.im_item_container_left, paramViewGroup, false);
            localIMContainerRightViewHolder = new IMContainerLeftViewHolder(iMContainerMiddleViewHolder, paramInt1, paramInt2, this.adapter);
        }
        else if (paramInt1 == 1000)
        {
            iMContainerMiddleViewHolder = this.inflater.inflate(LayoutIds2.im_item_container_right, paramViewGroup, false);
            localIMContainerRightViewHolder = new IMContainerRightViewHolder(iMContainerMiddleViewHolder, paramInt1, paramInt2, this.adapter);
        }
        else {
            // Any other base, in practice 0, gets the default layout in a plain BaseViewHolder,
            // which createViewHolder will not fill with a message holder.
            iMContainerMiddleViewHolder = LayoutInflater.from(paramViewGroup.getContext()).inflate(LayoutIds2.im_item_default, paramViewGroup, false);
            localIMContainerRightViewHolder = new BaseViewHolder(iMContainerMiddleViewHolder, paramInt1);

        }
        TraceWeaver.o(91929);
        return (BaseViewHolder)localIMContainerRightViewHolder;
    }

    public IMMessageViewHolder createMessageHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(91947);
        // Stays null for sub types without a branch, such as 0, 7, 8 and 99, and callers must
        // handle that null.
        IMMessageViewHolder localObject = null;
        View iMMessageGameViewHolder;
        if (viewType == 1) {
            iMMessageGameViewHolder = this.inflater.inflate(LayoutIds2.im_item_message_text, parent, false);
            localObject = new IMMessageTextViewHolder(iMMessageGameViewHolder, viewType, this.adapter);
        } else if (viewType == 2) {
            iMMessageGameViewHolder = this.inflater.inflate(LayoutIds2.im_item_message_system_text, parent, false);
            localObject = new IMMessageSystemTextViewHolder(iMMessageGameViewHolder, viewType, this.adapter);
        } else if (viewType == 9) {
            iMMessageGameViewHolder = this.inflater.inflate(LayoutIds2.im_item_message_system_top_tips, parent, false);
            localObject = new IMMessageSystemTopTipsViewHolder(iMMessageGameViewHolder, viewType, this.adapter);
        } else if (viewType == 3) {
            iMMessageGameViewHolder = this.inflater.inflate(LayoutIds2.im_item_message_image, parent, false);
            localObject = new IMMessageImageViewHolder(iMMessageGameViewHolder, viewType, this.adapter);
        } else if (viewType == 4) {
            // Game messages use data binding, so the holder receives the generated binding object
            // instead of a raw view.
            ImItemMessageViewGameBinding iMMessageGameViewHolder1 = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), LayoutIds2.im_item_message_view_game, parent, false);
            localObject = new IMMessageGameViewHolder(iMMessageGameViewHolder1, viewType, this.adapter);
        } else if (viewType == 5) {
            iMMessageGameViewHolder = this.inflater.inflate(LayoutIds2.im_item_message_healing, parent, false);
            localObject = new IMMessageHealingViewHolder(iMMessageGameViewHolder, viewType, this.adapter);
        } else if (viewType == 6) {
            iMMessageGameViewHolder = this.inflater.inflate(LayoutIds2.im_item_message_text_img, parent, false);
            localObject = new IMMessageTextImgViewHolder(iMMessageGameViewHolder, viewType, this.adapter);
        }
        TraceWeaver.o(91947);
        return localObject;
    }

    public BaseViewHolder createViewHolder(@NonNull ViewGroup viewGroup, int paramInt)
    {
        TraceWeaver.i(91920);
        // Decoding mirrors computeViewType: 3009 becomes the middle container holding a system top
        // tips holder.
        ViewTypeInfo viewTypeInfo = splitViewType(paramInt);
        BaseViewHolder localObject = createContainerHolder(viewGroup, viewTypeInfo.baseType, viewTypeInfo.subType);
        if ((localObject instanceof IMContainerViewHolder))
        {
            IMMessageViewHolder iMMessageViewHolder = createMessageHolder(viewGroup, viewTypeInfo.subType);
            // A null message holder is not attached, leaving the container empty inside.
            if (iMMessageViewHolder != null) {
                ((IMContainerViewHolder)localObject).setMessageHolder(iMMessageViewHolder);
            }
        }
        TraceWeaver.o(91920);
        return localObject;
    }

    public void setCallback(ItemClickListener paramItemClickListener)
    {
        TraceWeaver.i(91909);
        this.callback = paramItemClickListener;
        TraceWeaver.o(91909);
    }

}
