/*
 * Models the entries of the category tag list: a BannerItem wraps a picture card and a TagItem2
 * wraps a tag, each with an algorithm id. Their constructors set itemType to 0 and 1, which the
 * adapter returns as view types to pick the banner or tag layout. A plain CurrentCategoryItem
 * keeps the default 0.
 */
package com.nearme.play.module.category.current;

import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class CurrentCategoryItem {
    /**
     * Set only by the subclass constructors, and the values must match the cases in
     * CurrentCategoryAdapter.onCreateViewHolder.
     */
    protected int itemType;

    public CurrentCategoryItem() {
        TraceWeaver.i(115967);
        TraceWeaver.o(115967);
    }

    public int getItemType() {
        TraceWeaver.i(115970);
        int i = itemType;
        TraceWeaver.o(115970);
        return i;
    }

    public static class BannerItem extends CurrentCategoryItem {
        private PictureCardDto pictureCard;
        private String algId;

        public BannerItem(PictureCardDto pictureCard, String algId) {
            TraceWeaver.i(115946);
            itemType = 0;
            this.pictureCard = pictureCard;
            this.algId = algId;
            TraceWeaver.o(115946);
        }

        public PictureCardDto getPictureCard() {
            TraceWeaver.i(115921);
            PictureCardDto pictureCardDto = pictureCard;
            TraceWeaver.o(115921);
            return pictureCardDto;
        }

        public String getAlgId() {
            TraceWeaver.i(115941);
            String algId = this.algId;
            TraceWeaver.o(115941);
            return algId;
        }

    }

    public static class TagItem2 extends CurrentCategoryItem {
        private ClassifyTagDto tagDto;
        private String algId;

        /**
         * The tag id inside tagDto is what CurrentCategoryAdapter.handleTagSelection matches
         * against.
         */
        public TagItem2(ClassifyTagDto tagDto, String algId) {
            TraceWeaver.i(115950);
            itemType = 1;
            this.tagDto = tagDto;
            this.algId = algId;
            TraceWeaver.o(115950);
        }

        public ClassifyTagDto getTagDto() {
            TraceWeaver.i(115935);
            ClassifyTagDto classifyTagDto = tagDto;
            TraceWeaver.o(115935);
            return classifyTagDto;
        }
    }
}
