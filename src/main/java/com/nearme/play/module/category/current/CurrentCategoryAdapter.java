/*
 * Backs the category page's tag list, a RecyclerView of CurrentCategoryItem entries. A BannerItem
 * (view type 0) shows a clickable picture, and a TagItem2 (view type 1) shows a selectable tag.
 * getItemViewType reads each item's type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts the item by holder class, so item types and holder types must stay
 * paired. The item list, selected index and dark-mode flag are shared state, and each setter that
 * changes them redraws the whole list. Tag taps and handleTagSelection both report through
 * TagClickListener; handleTagSelection may instead insert a tag or open
 * CurrentCategoryGameListActivity.
 */
package com.nearme.play.module.category.current;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.main.MainActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.report2.StatReporter2;

import app.image.ColorImageLoader;

public class CurrentCategoryAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Owned by the adapter and only grown: appendItems adds to the end and handleTagSelection
     * inserts, and nothing in this class removes entries.
     */
    private final List<CurrentCategoryItem> items;
    private final TagClickListener listener;
    /**
     * Position in items of the highlighted tag; starts at 0 and is not range-checked, so when it
     * points at a banner or past the end no tag row is drawn as selected.
     */
    private int selectedIndex;
    /**
     * Passed unchanged to the banner click report.
     */
    private final boolean statEnabled;
    /**
     * When true every tag is drawn in the unselected style, so neither the selection highlight nor
     * its neighbour shapes appear.
     */
    private boolean darkMode = false;

    public CurrentCategoryAdapter(Context context, TagClickListener listener, boolean statEnabled) {
        TraceWeaver.i(115890);
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
        this.statEnabled = statEnabled;
        TraceWeaver.o(115890);
    }

    /**
     * Adds to the existing entries rather than replacing them, so calling it twice with the same
     * list shows each entry twice; the full refresh is needed because the selected index may move
     * as well.
     */
    public void appendItems(List<CurrentCategoryItem> items, int selectedIndex) {
        TraceWeaver.i(115896);
        this.items.addAll(items);
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
        TraceWeaver.o(115896);
    }

    /**
     * A full refresh is used because a change touches the old and new selected rows and the rows
     * on either side of each, whose background shapes depend on the selection.
     */
    public void setSelectedIndex(int index) {
        TraceWeaver.i(115958);
        selectedIndex = index;
        notifyDataSetChanged();
        TraceWeaver.o(115958);
    }

    public void setDarkMode(boolean darkMode) {
        TraceWeaver.i(115959);
        this.darkMode = darkMode;
        notifyDataSetChanged();
        TraceWeaver.o(115959);
    }

    /**
     * 处理指定标签的选中
     *
     * @param context            activity
     * @param tagId              其他指定的标签ID
     * @param tagName            标签名称
     * @param algId              算法ID
     * @param isForChipClickTest 为true时将不存在的标签插入列表
     */
    public void handleTagSelection(Context context, long tagId, String tagName, String algId, boolean isForChipClickTest) {
        TraceWeaver.i(115901);
        // An empty list or a tag id of 0 ends the call at once, so id 0 can never be selected
        // here.
        if (items == null || items != null && items.size() == 0 || tagId == 0) {
            TraceWeaver.o(115901);
            return;
        }
        boolean isTagExists = false;
        // Finds the first TagItem2 whose tag id matches and reports it as a click with a null view
        // and its list index; banner entries are skipped but still count toward that index.
        for (int i = 0; i < items.size(); i++) {
            CurrentCategoryItem item = items.get(i);
            if (item instanceof CurrentCategoryItem.TagItem2) {
                CurrentCategoryItem.TagItem2 tagItem2 = (CurrentCategoryItem.TagItem2) item;
                long aLong = tagItem2.getTagDto().getTagId();
                if (tagId != 0 && aLong == tagId) {
                    isTagExists = true;
                    listener.onTagClick(null, aLong, i, tagItem2.getTagDto().getCustomTagName());
                    break;
                }
            }
        }
        if (!isTagExists) {
            // Without a context the method stops here, before either inserting a tag or opening
            // another screen.
            if (context == null) {
                TraceWeaver.o(115901);
                return;
            }
            // The missing tag is inserted at the index of the first TagItem2, just ahead of it,
            // with that index as its position. For items [banner, tagA, tagB] it lands at 1,
            // giving [banner, new, tagA, tagB], and is reported as clicked at 1. If the list holds
            // no TagItem2, nothing is inserted.
            if (isForChipClickTest) {
                for (int index = 0; index < items.size(); index++) {
                    if (!(items.get(index) instanceof CurrentCategoryItem.TagItem2)) {
                        continue;
                    }
                    ClassifyTagDto classifyTagDto = new ClassifyTagDto();
                    classifyTagDto.setCustomTagName(tagName);
                    classifyTagDto.setTagId(tagId);
                    classifyTagDto.setPosition((double) index);
                    CurrentCategoryItem.TagItem2 newTag = new CurrentCategoryItem.TagItem2(classifyTagDto, algId);
                    items.add(index, newTag);
                    // Only the inserted row is announced here, and selectedIndex is left as it
                    // was, so the highlight stays at the same index even though the rows after it
                    // shifted.
                    notifyItemInserted(index);
                    listener.onTagClick(null, tagId, index, newTag.getTagDto().getCustomTagName());
                    break;
                }
                TraceWeaver.o(115901);
                return;
            }
            //如果不是chip界面，其他指定的标签分类ID不存在，则跳转到指定的分类列表页面
            if (FeatureManager.getTopActivity() instanceof MainActivity) {
                listener.onReturnToMain();
            } else if (FeatureManager.getTopActivity() instanceof CurrentCategoryActivity) {
                FeatureManager.getTopActivity().finish();
            }
            // These extra keys must match those read in
            // CurrentCategoryGameListActivity.readIntentExtras, where a missing cateGoryTagId
            // reads as 0.
            Intent intent = new Intent(context, CurrentCategoryGameListActivity.class);
            intent.putExtra("cateGoryTagId", tagId);
            intent.putExtra("algId", algId);
            intent.putExtra("name", tagName);
            context.startActivity(intent);
        }
        TraceWeaver.o(115901);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(115926);
        // The holder class decides how the item is cast, which works because onCreateViewHolder
        // picks the holder from that same item's type.
        if (holder instanceof BannerCardViewHolder) {
            CurrentCategoryItem.BannerItem currentCategoryItem = (CurrentCategoryItem.BannerItem) items.get(position);
            PictureCardDto pictureCard = currentCategoryItem.getPictureCard();
            // Only the first picture is used. An empty picture list leaves the image unset.
            if (pictureCard != null && pictureCard.getPictureDtos() != null && !pictureCard.getPictureDtos().isEmpty() && pictureCard.getPictureDtos().get(0) != null) {
                String picUrl = pictureCard.getPictureDtos().get(0).getPicUrl();
                ColorImageLoader.displayImageWithDrawable(((BannerCardViewHolder) holder).bannerImage,
                        picUrl, new ColorDrawable(0x0D000000));
            }
            ((BannerCardViewHolder) holder).bannerImage.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(115852);
                    TraceWeaver.o(115852);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(115856);
                    if (pictureCard != null && pictureCard.getPictureDtos() != null
                            && !pictureCard.getPictureDtos().isEmpty()
                            && pictureCard.getPictureDtos().get(0) != null
                            && pictureCard.getPictureDtos().get(0).getActionParam() != null) {
                        // Navigation uses the first picture's action parameter with an empty trace
                        // id, then the click is reported with the card id, card code, bound
                        // position, the item's algorithm id and statEnabled.
                        JumpRouter.jumpWithTraceId(context, pictureCard.getPictureDtos().get(0).getActionParam(), "");
                        StatReporter2.reportCardDownloadClick(pictureCard.getPictureDtos().get(0).getOdsId(),
                                String.valueOf(pictureCard.getCardId()), String.valueOf(position), String.valueOf(pictureCard.getCode()),
                                currentCategoryItem.getAlgId(), statEnabled, pictureCard.getPictureDtos().get(0).getExpItemId());
                    }
                    TraceWeaver.o(115856);
                }
            });
        } else if (holder instanceof TagViewHolder) {
            CurrentCategoryItem.TagItem2 currentCategoryItem = (CurrentCategoryItem.TagItem2) items.get(position);
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            if (currentCategoryItem != null) {
                ClassifyTagDto tagDto = currentCategoryItem.getTagDto();
                tagViewHolder.tagName.setText(tagDto.getCustomTagName());
                // Dark mode takes priority over selection: every tag gets the plain background,
                // gray text and regular typeface.
                if (darkMode) {
                    tagViewHolder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tags_other_bg_shape));
                    tagViewHolder.tagName.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_55));
                    tagViewHolder.tagName.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                } else if (position == getSelectedIndex()) {
                    tagViewHolder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tags_red_bg_shape));
                    tagViewHolder.tagName.setTextColor(context.getResources().getColor(com.dalreren.perftest.R.color.black));
                    Typeface curTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                    tagViewHolder.tagName.setTypeface(curTypeface);
                } else {
                    // The row right after the selected one gets the down shape and the row right
                    // before it the up shape; all other unselected rows fall through to the plain
                    // shape.
                    if (items != null && position == getSelectedIndex() + 1 && position != items.size()) {
                        tagViewHolder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tags_sel_down_bg_shape));
                    } else if (items != null && position >= 0 && position == getSelectedIndex() - 1) {
                        tagViewHolder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tags_sel_up_bg_shape));
                    } else {
                        tagViewHolder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tags_other_bg_shape));
                    }
                    tagViewHolder.tagName.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_55));
                    Typeface curTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
                    tagViewHolder.tagName.setTypeface(curTypeface);
                }
                // Tapping reports the tag id, name and the position captured at this bind; the
                // adapter does not move selectedIndex itself, so the listener has to call
                // setSelectedIndex to shift the highlight.
                tagViewHolder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    {
                        TraceWeaver.i(115861);
                        TraceWeaver.o(115861);
                    }

                    @Override
                    public void onClick(View v) {
                        TraceWeaver.i(115863);
                        listener.onTagClick(v, tagDto.getTagId(), position, tagDto.getCustomTagName());
                        TraceWeaver.o(115863);
                    }
                });
            }
        }
        TraceWeaver.o(115926);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(115916);
        // View type 0 inflates the banner layout and 1 the tag layout, matching the itemType
        // values set by BannerItem and TagItem2.
        switch (viewType) {
            case 0:
                RecyclerView.ViewHolder holder = new BannerCardViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.layout_current_category_top_advertisement,
                                parent, false));
                TraceWeaver.o(115916);
                return holder;
            case 1:
                RecyclerView.ViewHolder tagViewHolder = new TagViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.layout_current_category_tag, parent, false));
                TraceWeaver.o(115916);
                return tagViewHolder;
            default:
                break;
        }
        logging.Logger2.debug("CurrentCategoryAdapter", "type ? = ");
        TraceWeaver.o(115916);
        return null;
    }

    public int getSelectedIndex() {
        TraceWeaver.i(115957);
        int i = selectedIndex;
        TraceWeaver.o(115957);
        return i;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(115947);
        int size = items.size();
        TraceWeaver.o(115947);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(115951);
        // The view type comes straight from the item, so RecyclerView sees 0 for banners and 1 for
        // tags.
        int itemType = items.get(position).getItemType();
        TraceWeaver.o(115951);
        return itemType;
    }

    /**
     * Receives tag clicks from bound rows and from handleTagSelection; the view argument is null
     * when the call comes from handleTagSelection.
     */
    public interface TagClickListener {

        void onTagClick(View view, long tagId, int position, String tagName);

        /**
         * 处理指定标签ID时跳转到主页的情形
         */
        void onReturnToMain();
    }

    /**
     * Holds the banner's rounded image, looked up once per inflated row.
     */
    public static class BannerCardViewHolder extends RecyclerView.ViewHolder {
        QgRoundedImageView bannerImage;

        public BannerCardViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(115869);
            bannerImage = itemView.findViewById(R.id.banner_advertisement);
            TraceWeaver.o(115869);
        }
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout tagLayout;
        QgTextView tagName;
        View rootView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(115867);
            rootView = itemView.findViewById(R.id.card_container);
            tagName = itemView.findViewById(R.id.tag_name);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            TraceWeaver.o(115867);
        }
    }
}
