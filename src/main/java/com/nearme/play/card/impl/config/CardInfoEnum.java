/*
 * Ties each integer card code to the name of the class that renders that card, exposed as a public
 * final cardCode and cardClassName on each constant. The names come from Class.getName() on
 * imported classes, so each string follows its class, and a missing class fails the build instead
 * of a later lookup. Constants are not declared in code order, so ordinal() is not the card code,
 * and any search must compare cardCode. The 64 constants use codes 0 to 64 with 60 absent, and no
 * code appears twice.
 */
package com.nearme.play.card.impl.config;

import com.nearme.play.card.impl.card.AmberMemberWelfareCard;
import com.nearme.play.card.impl.card.BannerScrollCard;
import com.nearme.play.card.impl.card.BasicCommonCard;
import com.nearme.play.card.impl.card.BroadcastCard;
import com.nearme.play.card.impl.card.ClassifyTagCard;
import com.nearme.play.card.impl.card.DailyRecommendationCard;
import com.nearme.play.card.impl.card.EditorHandpickCard;
import com.nearme.play.card.impl.card.EditorHandpickPastListCard;
import com.nearme.play.card.impl.card.EventListCard;
import com.nearme.play.card.impl.card.FireFlyCard;
import com.nearme.play.card.impl.card.GameMenuListCard;
import com.nearme.play.card.impl.card.GameTimeCard;
import com.nearme.play.card.impl.card.HorizontalScrollCard;
import com.nearme.play.card.impl.card.HorizontalScrollCard2;
import com.nearme.play.card.impl.card.HorizontalSingleVideoCard;
import com.nearme.play.card.impl.card.HoriztonalBasicCommonCard;
import com.nearme.play.card.impl.card.HotBgBannerCard;
import com.nearme.play.card.impl.card.HotWordsCard;
import com.nearme.play.card.impl.card.IceBreakerCard;
import com.nearme.play.card.impl.card.KeCoinWelfareAccrueCard;
import com.nearme.play.card.impl.card.KeCoinWelfareRecentGameCard;
import com.nearme.play.card.impl.card.KeCoinWelfareRechargeCard;
import com.nearme.play.card.impl.card.KeCoinWelfareSingleGameTaskCard;
import com.nearme.play.card.impl.card.MultiRankHorizontalScrollCard;
import com.nearme.play.card.impl.card.MultipleContentBannerCard;
import com.nearme.play.card.impl.card.MyMiniGamesCard;
import com.nearme.play.card.impl.card.NewBannerCard;
import com.nearme.play.card.impl.card.NewGameRecordCard;
import com.nearme.play.card.impl.card.NewSingleGameBannerCard;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCard;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardFix;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardLarge;
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardMiddle;
import com.nearme.play.card.impl.card.NewWelfareEveryTaskCard;
import com.nearme.play.card.impl.card.PlayCoinProgressCard;
import com.nearme.play.card.impl.card.RankHorizontalCard;
import com.nearme.play.card.impl.card.RankHorizontalScrollCard;
import com.nearme.play.card.impl.card.RankSnapCard;
import com.nearme.play.card.impl.card.RecentPlayScrollCard;
import com.nearme.play.card.impl.card.SearchHistoryCard;
import com.nearme.play.card.impl.card.SearchMultiPartyProgramGameCard;
import com.nearme.play.card.impl.card.SearchResultGameCard;
import com.nearme.play.card.impl.card.SearchSuggestCard;
import com.nearme.play.card.impl.card.SingleBannerCard;
import com.nearme.play.card.impl.card.SingleBigImgCard;
import com.nearme.play.card.impl.card.SingleGameBannerCard;
import com.nearme.play.card.impl.card.SingleRowFourGameCard;
import com.nearme.play.card.impl.card.SingleRowGamesCard;
import com.nearme.play.card.impl.card.SingleRowHorizontalGameCard;
import com.nearme.play.card.impl.card.SingleRowSortedHorizontalGameCard;
import com.nearme.play.card.impl.card.TaskHorizontalScrollCard;
import com.nearme.play.card.impl.card.ThreeGameHoriCard;
import com.nearme.play.card.impl.card.ThreeGameSpecialCard;
import com.nearme.play.card.impl.card.ThreeGamesRecommendCard;
import com.nearme.play.card.impl.card.TopicAutoScrollCard;
import com.nearme.play.card.impl.card.TopicHeadPictureCard;
import com.nearme.play.card.impl.card.TopicMultiGameCard;
import com.nearme.play.card.impl.card.TribeRankCard;
import com.nearme.play.card.impl.card.VerticalBasicCommonCardLarge;
import com.nearme.play.card.impl.card.VerticalBasicCommonCardLittle;
import com.nearme.play.card.impl.card.VerticalSingleVideoCard;
import com.nearme.play.card.impl.card.MelviNexCard;
import com.nearme.play.card.impl.card.WelfareWaresCard;

/**
 * 卡片编码与卡片实现类的对应关系
 */
public enum CardInfoEnum {

    /**
     * A new constant needs a code that no other constant uses, since two constants sharing a code
     * would make a search by code ambiguous.
     */
    SINGLE_ROW_FOUR_GAME_CARD(0, SingleRowFourGameCard.class.getName()),
    HORIZONTAL_SCROLL_CARD(1,  HorizontalScrollCard.class.getName()),
    /**
     * Code 52 sits between 1 and 2, so its ordinal is 2, one reason ordinal() cannot stand in for
     * cardCode.
     */
    ICE_BREAKER_CARD(52, IceBreakerCard.class.getName()),
    SINGLE_BANNER_CARD(2, SingleBannerCard.class.getName()),
    BANNER_SCROLL_CARD(3, BannerScrollCard.class.getName()),
    RECENT_PLAY_SCROLL_CARD(4,  RecentPlayScrollCard.class.getName()),
    /**
     * TRIBLE_RANK_CARD's code 5 resolves to TribeRankCard; constant names and class names do not
     * always match, so go by cardClassName.
     */
    TRIBLE_RANK_CARD(5,  TribeRankCard.class.getName()),
    SINGLE_ROW_HORIZONTAL_GAME_CARD(6,  SingleRowHorizontalGameCard.class.getName()),
    SINGLE_GAME_BANNER_CARD(7, SingleGameBannerCard.class.getName()),
    TOPIC_HEAD_PICTURE_CARD(8,  TopicHeadPictureCard.class.getName()),
    SINGLE_ROW_SORTED_HORIZONTAL_GAME_CARD(9,  SingleRowSortedHorizontalGameCard.class.getName()),
    SEARCH_HISTORY_CARD(10,  SearchHistoryCard.class.getName()),
    /**
     * 16 comes before 11, and 13 before 12 just below; values() returns declaration order, so a
     * loop over it meets codes out of numeric order.
     */
    HOT_WORDS_CARD(16, HotWordsCard.class.getName()),
    SEARCH_RESULT_CARD(11, SearchResultGameCard.class.getName()),
    /**
     * 63 is listed with the search cards, far from 62 and 64 at the end.
     */
    SEARCH_THIRD_PARTY_GAME_CARD(63, SearchMultiPartyProgramGameCard.class.getName()),

    SEARCH_SUGGEST_CARD(13,  SearchSuggestCard.class.getName()),
    HORIZONTAL_SINGLE_VIDEO_CARD(12,  HorizontalSingleVideoCard.class.getName()),
    VERTICAL_SINGLE_VIDEO_CARD(15,  VerticalSingleVideoCard.class.getName()),
    RANK_SNAP_CARD(18,  RankSnapCard.class.getName()),
    SINGLE_ROW_N_GAMES_CARD(14, SingleRowGamesCard.class.getName()),
    /**
     * Code 17 under VIDEO_ZONE_CARD resolves to MelviNexCard.
     */
    VIDEO_ZONE_CARD(17, MelviNexCard.class.getName()),
    TOPIC_MULTI_GAME_CARD(19, TopicMultiGameCard.class.getName()),
    THREE_GAME_HORI_CARD(20, ThreeGameHoriCard.class.getName()),
    THREE_GAME_SPECIAL_CARD(34, ThreeGameSpecialCard.class.getName()),

    NEW_BANNER_SCROLL_CARD(21, NewBannerCard.class.getName()),
    NEW_GAME_BANNER_CARD(22, NewSingleGameBannerCard.class.getName()),
    BIG_IMG_TOPIC_CARD(23, SingleBigImgCard.class.getName()),
    EVENT_LIST_CARD(24, EventListCard.class.getName()),
    /**
     * Code 25 under SINGLE_RANK_CARD resolves to RankHorizontalScrollCard, not RankHorizontalCard,
     * which has code 42.
     */
    SINGLE_RANK_CARD(25, RankHorizontalScrollCard.class.getName()),
    TASK_CARD(26, TaskHorizontalScrollCard.class.getName()),
    MULTIPLE_CONTENT_BANNER_CARD(27, MultipleContentBannerCard.class.getName()),
    FIRE_FLY_CARD(28, FireFlyCard.class.getName()),
    BASIC_COMMON_CARD(29, BasicCommonCard.class.getName()),
    DAILY_RECOMMENDATION_CARD(30, DailyRecommendationCard.class.getName()),
    GAME_LIST_MENU(31, GameMenuListCard.class.getName()),
    WELFARE_EVERYDAY_TASK(32, NewWelfareEveryTaskCard.class.getName()),
    WELFARE_WARES(33, WelfareWaresCard.class.getName()),

    VERTICAL_BASIC_COMMON_CARD_LITTLE(35, VerticalBasicCommonCardLittle.class.getName()),
    VERTICAL_BASIC_COMMON_CARD_LARGE(36, VerticalBasicCommonCardLarge.class.getName()),
    HORIZONTAL_BASIC_COMMON_CARD(37, HoriztonalBasicCommonCard.class.getName()),
    /**
     * getName on a nested class returns its binary name with a dollar sign,
     * HoriztonalBasicCommonCard$CardWithBtn, the form Class.forName accepts; codes 37 and 54
     * therefore name two different classes.
     */
    HORIZONTAL_BASIC_COMMON_CARD_WITH_BTN(54, HoriztonalBasicCommonCard.CardWithBtn.class.getName()),
    NEW_THREE_GAME_SPECIAL_CARD(38, NewThreeGameSpecialCard.class.getName()),
    NEW_THREE_GAME_SPECIAL_CARD_MIDDLE(39, NewThreeGameSpecialCardMiddle.class.getName()),
    NEW_THREE_GAME_SPECIAL_CARD_LARGE(40, NewThreeGameSpecialCardLarge.class.getName()),

    NEW_GAME_RECORD_CARD(41, NewGameRecordCard.class.getName()),
    RANK_HORIZONTAL_CARD(42, RankHorizontalCard.class.getName()),
    NEW_THREE_GAME_SPECIAL_CARD_FIX(43, NewThreeGameSpecialCardFix.class.getName()),
    TOPIC_AUTO_SCROLL_CARD(44, TopicAutoScrollCard.class.getName()),
    BROADCAST_CARD(45, BroadcastCard.class.getName()),
    GAME_TIME_TASK_CARD(46, GameTimeCard.class.getName()),
    MULTI_RANK_CARD(47, MultiRankHorizontalScrollCard.class.getName()),
    THREE_GAME_RECOMMEND_CARD(48, ThreeGamesRecommendCard.class.getName()),
    CLASSIFY_TAG_CARD(49, ClassifyTagCard.class.getName()),
    EDITOR_HANDPICK_CARD(50, EditorHandpickCard.class.getName()),
    HORIZONTAL_SCROLL_CARD2(51, HorizontalScrollCard2.class.getName()),
    EDITOR_HANDPICK_PAST_LIST_CARD(53, EditorHandpickPastListCard.class.getName()),

    KE_COIN_WELFARE_ACCRUE_CARD(55,KeCoinWelfareAccrueCard.class.getName()),
    KE_COIN_WELFARE_RECHARGE_CARD(56, KeCoinWelfareRechargeCard.class.getName()),
    KE_COIN_WELFARE_RECENT_GAME_CARD(57, KeCoinWelfareRecentGameCard.class.getName()),
    KE_COIN_WELFARE_SINGLE_GAME_TASK_CARD(58, KeCoinWelfareSingleGameTaskCard.class.getName()),

    /**
     * 61 is declared before 59 and 62, and no constant has code 60.
     */
    HOT_BG_BANNER_CARD(61, HotBgBannerCard.class.getName()),

    AMBER_MEMBER_WELFARE_CARD(59, AmberMemberWelfareCard.class.getName()),
    PLAY_COIN_PROGRESS_CARD(62, PlayCoinProgressCard.class.getName()),

    /**
     * The semicolon ends the constant list; in an enum the constructor and fields must come after
     * it.
     */
    MY_GAMES_CARD(64, MyMiniGamesCard.class.getName());

    /**
     * Enum constructors are implicitly private, so only the constants above create instances.
     */
    CardInfoEnum(int cardCode, String cardClassName) {
        this.cardCode = cardCode;
        this.cardClassName = cardClassName;
    }

    /**
     * Public and final, read directly with no getter; each is set once when the enum class
     * initializes its constants.
     */
    public final int cardCode;
    /**
     * Holds the class name as a string rather than a Class object.
     */
    public final String cardClassName;
}
