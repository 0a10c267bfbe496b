/*
 * Gives typed access to the views of the three_games_recommend_item layout. bind searches a
 * FrameLayout root for each required child id in a fixed order, and throws a NullPointerException
 * naming the first id it cannot find. The inflate overloads build that layout from a
 * LayoutInflater, optionally add it to a parent, and then hand the root to bind, so every entry
 * point ends in the same checks. The views come in three slots, each with a container, button,
 * icon, icon container, label, full label, title and subtitle. Every one of them has a twin whose
 * name ends in Behind, and a heading and group containers sit beside the slots. The resulting
 * object holds only final references taken at bind time; to track a different root, call bind
 * again.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Holds one final reference for each view found in the layout, plus the root. The only constructor
 * is private, so instances come from bind or from the inflate overloads, which both pass through
 * bind. bind creates the object only after every lookup has returned non-null, so each field
 * refers to a real view once an instance exists. Fields are public and final: callers read them
 * directly, and re-binding means calling bind again rather than updating this object.
 */
public final class ThreeGamesRecommendItemBinding implements ViewBinding {
    /**
     * The FrameLayout handed to bind, and the value getRoot returns. It is the very same object
     * stored in cardGameRecommendContainer, because bind passes the one cast root view for both
     * constructor arguments. Any change made through one of the two fields is therefore seen
     * through the other.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Container for the first slot of the front set. Only the containers use First in their names.
     * The first slot's button, icon, icon container, label, title and subtitle fields carry no
     * slot word at all, while the second and third slots use Second and Third.
     */
    @NonNull
    public final LinearLayout cardGameListContainerFirst;
    /**
     * Counterpart of cardGameListContainerFirst in the set whose names end in Behind. Every slot
     * view has exactly one such twin, looked up under its own id ending in _behind. Code that
     * updates one set therefore has a matching field to update in the other.
     */
    @NonNull
    public final LinearLayout cardGameListContainerFirstBehind;
    /**
     * Second-slot container, a LinearLayout like the other slot containers. If a view carries this
     * id but has another class, the cast in bind throws ClassCastException instead of reporting a
     * missing view.
     */
    @NonNull
    public final LinearLayout cardGameListContainerSecond;
    @NonNull
    public final LinearLayout cardGameListContainerSecondBehind;
    /**
     * Third-slot container. It and its Behind twin close out the six slot containers, which bind
     * checks before any button.
     */
    @NonNull
    public final LinearLayout cardGameListContainerThird;
    @NonNull
    public final LinearLayout cardGameListContainerThirdBehind;
    /**
     * Install progress button for the first slot. The view under card_game_list_item_btn must be a
     * COUIInstallLoadProgress or a subclass of it, otherwise the cast in bind fails. All six
     * button fields share this type.
     */
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtn;
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtnBehind;
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtnSecond;
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtnSecondBehind;
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtnThird;
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtnThirdBehind;
    /**
     * Icon for the first slot. The icon fields are not declared together: the first slot's pair
     * comes before the icon containers, and the second and third slots' icons follow them. This
     * matches the alphabetical order of their ids, which is also the order bind checks them in.
     */
    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;
    @NonNull
    public final QgRoundedImageView cardGameListItemIconBehind;
    /**
     * Frame around the first slot's icon. The six icon containers are FrameLayouts, while the slot
     * containers and the front and behind groups are LinearLayouts. If the layout swaps one of
     * these classes, the field type and the cast in bind must change with it.
     */
    @NonNull
    public final FrameLayout cardGameListItemIconContainer;
    @NonNull
    public final FrameLayout cardGameListItemIconContainerBehind;
    @NonNull
    public final FrameLayout cardGameListItemIconContainerSecond;
    @NonNull
    public final FrameLayout cardGameListItemIconContainerSecondBehind;
    @NonNull
    public final FrameLayout cardGameListItemIconContainerThird;
    @NonNull
    public final FrameLayout cardGameListItemIconContainerThirdBehind;
    @NonNull
    public final QgRoundedImageView cardGameListItemIconSecond;
    @NonNull
    public final QgRoundedImageView cardGameListItemIconSecondBehind;
    @NonNull
    public final QgRoundedImageView cardGameListItemIconThird;
    @NonNull
    public final QgRoundedImageView cardGameListItemIconThirdBehind;
    /**
     * Label for the first slot. Each slot has two labels, a plain one and one with Full in its
     * name, and each label has a Behind twin, giving twelve ComponentCardLabelView fields in all.
     */
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelBehind;
    /**
     * Full label of the first slot. Word order in the Full names is not uniform: the first slot
     * uses LabelFull, the second LabelSecondFull and the third LabelFullThird. Each name follows
     * the id it was bound from, so search by the exact name when tracing one of them.
     */
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelFull;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelFullBehind;
    /**
     * Full label of the third slot. Its id, card_game_list_item_label_full_third, sorts before the
     * second slot's label ids, so bind checks it earlier than any second-slot label. If both are
     * missing, the error therefore names this id.
     */
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelFullThird;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelFullThirdBehind;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelSecond;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelSecondBehind;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelSecondFull;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelSecondFullBehind;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelThird;
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabelThirdBehind;
    /**
     * Subtitle text of the first slot. All subtitle and title fields are QgTextView, so any text
     * view placed under these ids in the layout must be that class.
     */
    @NonNull
    public final QgTextView cardGameListItemSubTitle;
    @NonNull
    public final QgTextView cardGameListItemSubTitleBehind;
    @NonNull
    public final QgTextView cardGameListItemSubTitleSecond;
    @NonNull
    public final QgTextView cardGameListItemSubTitleSecondBehind;
    @NonNull
    public final QgTextView cardGameListItemSubTitleThird;
    @NonNull
    public final QgTextView cardGameListItemSubTitleThirdBehind;
    /**
     * Title text of the first slot. With its Behind twin and the second and third slot titles, it
     * forms the last group bind looks up before it takes the root itself.
     */
    @NonNull
    public final QgTextView cardGameListItemTitle;
    @NonNull
    public final QgTextView cardGameListItemTitleBehind;
    @NonNull
    public final QgTextView cardGameListItemTitleSecond;
    @NonNull
    public final QgTextView cardGameListItemTitleSecondBehind;
    @NonNull
    public final QgTextView cardGameListItemTitleThird;
    @NonNull
    public final QgTextView cardGameListItemTitleThirdBehind;
    /**
     * Not looked up by id: bind casts the view it was given straight to FrameLayout and stores it
     * here. It is the same object as rootView, and it is the only public field whose presence is
     * never checked.
     */
    @NonNull
    public final FrameLayout cardGameRecommendContainer;
    /**
     * LinearLayout bound from the id card_game_recommend_container_behind. It is the first lookup
     * that runs after the root has been cast, and if it is missing the error is reported under
     * that id.
     */
    @NonNull
    public final LinearLayout cardGameRecommendContainerBehind;
    /**
     * LinearLayout bound from card_game_recommend_container_front, the counterpart of
     * cardGameRecommendContainerBehind. Like every looked-up view, it must sit somewhere below the
     * root, because the search never tests the root itself.
     */
    @NonNull
    public final LinearLayout cardGameRecommendContainerFront;
    /**
     * Heading text bound from card_game_recommend_title. Unlike the slot views it has no slot
     * word, and its Behind twin is the final lookup in bind.
     */
    @NonNull
    public final QgTextView cardGameRecommendTitle;
    @NonNull
    public final QgTextView cardGameRecommendTitleBehind;

    /**
     * Only stores references: it looks nothing up and checks nothing. It relies on its single
     * caller, bind, to pass non-null views in exactly this parameter order. Many neighbouring
     * parameters share a type, so swapping two arguments at the call site still compiles and
     * silently wires a field to the wrong view.
     */
    private ThreeGamesRecommendItemBinding(@NonNull FrameLayout rootView,
                                           @NonNull LinearLayout cardGameListContainerFirst, @NonNull LinearLayout cardGameListContainerFirstBehind,
                                           @NonNull LinearLayout cardGameListContainerSecond, @NonNull LinearLayout cardGameListContainerSecondBehind,
                                           @NonNull LinearLayout cardGameListContainerThird, @NonNull LinearLayout cardGameListContainerThirdBehind,
                                           @NonNull COUIInstallLoadProgress cardGameListItemBtn, @NonNull COUIInstallLoadProgress cardGameListItemBtnBehind,
                                           @NonNull COUIInstallLoadProgress cardGameListItemBtnSecond, @NonNull COUIInstallLoadProgress cardGameListItemBtnSecondBehind,
                                           @NonNull COUIInstallLoadProgress cardGameListItemBtnThird, @NonNull COUIInstallLoadProgress cardGameListItemBtnThirdBehind,
                                           @NonNull QgRoundedImageView cardGameListItemIcon, @NonNull QgRoundedImageView cardGameListItemIconBehind, @NonNull FrameLayout cardGameListItemIconContainer,
                                           @NonNull FrameLayout cardGameListItemIconContainerBehind, @NonNull FrameLayout cardGameListItemIconContainerSecond, @NonNull FrameLayout cardGameListItemIconContainerSecondBehind,
                                           @NonNull FrameLayout cardGameListItemIconContainerThird, @NonNull FrameLayout cardGameListItemIconContainerThirdBehind, @NonNull QgRoundedImageView cardGameListItemIconSecond,
                                           @NonNull QgRoundedImageView cardGameListItemIconSecondBehind, @NonNull QgRoundedImageView cardGameListItemIconThird,
                                           @NonNull QgRoundedImageView cardGameListItemIconThirdBehind, @NonNull ComponentCardLabelView cardGameListItemLabel,
                                           @NonNull ComponentCardLabelView cardGameListItemLabelBehind, @NonNull ComponentCardLabelView cardGameListItemLabelFull,
                                           @NonNull ComponentCardLabelView cardGameListItemLabelFullBehind, @NonNull ComponentCardLabelView cardGameListItemLabelFullThird,
                                           @NonNull ComponentCardLabelView cardGameListItemLabelFullThirdBehind, @NonNull ComponentCardLabelView cardGameListItemLabelSecond,
                                           @NonNull ComponentCardLabelView cardGameListItemLabelSecondBehind, @NonNull ComponentCardLabelView cardGameListItemLabelSecondFull,
                                           @NonNull ComponentCardLabelView cardGameListItemLabelSecondFullBehind, @NonNull ComponentCardLabelView cardGameListItemLabelThird,
                                           @NonNull ComponentCardLabelView cardGameListItemLabelThirdBehind, @NonNull QgTextView cardGameListItemSubTitle,
                                           @NonNull QgTextView cardGameListItemSubTitleBehind, @NonNull QgTextView cardGameListItemSubTitleSecond, @NonNull QgTextView cardGameListItemSubTitleSecondBehind,
                                           @NonNull QgTextView cardGameListItemSubTitleThird, @NonNull QgTextView cardGameListItemSubTitleThirdBehind, @NonNull QgTextView cardGameListItemTitle,
                                           @NonNull QgTextView cardGameListItemTitleBehind, @NonNull QgTextView cardGameListItemTitleSecond, @NonNull QgTextView cardGameListItemTitleSecondBehind,
                                           @NonNull QgTextView cardGameListItemTitleThird, @NonNull QgTextView cardGameListItemTitleThirdBehind, @NonNull FrameLayout cardGameRecommendContainer,
                                           @NonNull LinearLayout cardGameRecommendContainerBehind, @NonNull LinearLayout cardGameRecommendContainerFront, @NonNull QgTextView cardGameRecommendTitle,
                                           @NonNull QgTextView cardGameRecommendTitleBehind) {
        // The same argument is passed here and to the closing call after the assignments. The pair
        // brackets the constructor body and must stay balanced if an early exit is ever added.
        TraceWeaver.i(127111);
        // rootView receives the root FrameLayout. bind passes that same object again for
        // cardGameRecommendContainer further down the parameter list.
        this.rootView = rootView;
        this.cardGameListContainerFirst = cardGameListContainerFirst;
        this.cardGameListContainerFirstBehind = cardGameListContainerFirstBehind;
        this.cardGameListContainerSecond = cardGameListContainerSecond;
        this.cardGameListContainerSecondBehind = cardGameListContainerSecondBehind;
        this.cardGameListContainerThird = cardGameListContainerThird;
        this.cardGameListContainerThirdBehind = cardGameListContainerThirdBehind;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemBtnBehind = cardGameListItemBtnBehind;
        this.cardGameListItemBtnSecond = cardGameListItemBtnSecond;
        this.cardGameListItemBtnSecondBehind = cardGameListItemBtnSecondBehind;
        this.cardGameListItemBtnThird = cardGameListItemBtnThird;
        this.cardGameListItemBtnThirdBehind = cardGameListItemBtnThirdBehind;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemIconBehind = cardGameListItemIconBehind;
        this.cardGameListItemIconContainer = cardGameListItemIconContainer;
        this.cardGameListItemIconContainerBehind = cardGameListItemIconContainerBehind;
        this.cardGameListItemIconContainerSecond = cardGameListItemIconContainerSecond;
        this.cardGameListItemIconContainerSecondBehind = cardGameListItemIconContainerSecondBehind;
        this.cardGameListItemIconContainerThird = cardGameListItemIconContainerThird;
        this.cardGameListItemIconContainerThirdBehind = cardGameListItemIconContainerThirdBehind;
        this.cardGameListItemIconSecond = cardGameListItemIconSecond;
        this.cardGameListItemIconSecondBehind = cardGameListItemIconSecondBehind;
        this.cardGameListItemIconThird = cardGameListItemIconThird;
        this.cardGameListItemIconThirdBehind = cardGameListItemIconThirdBehind;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemLabelBehind = cardGameListItemLabelBehind;
        this.cardGameListItemLabelFull = cardGameListItemLabelFull;
        this.cardGameListItemLabelFullBehind = cardGameListItemLabelFullBehind;
        this.cardGameListItemLabelFullThird = cardGameListItemLabelFullThird;
        this.cardGameListItemLabelFullThirdBehind = cardGameListItemLabelFullThirdBehind;
        this.cardGameListItemLabelSecond = cardGameListItemLabelSecond;
        this.cardGameListItemLabelSecondBehind = cardGameListItemLabelSecondBehind;
        this.cardGameListItemLabelSecondFull = cardGameListItemLabelSecondFull;
        this.cardGameListItemLabelSecondFullBehind = cardGameListItemLabelSecondFullBehind;
        this.cardGameListItemLabelThird = cardGameListItemLabelThird;
        this.cardGameListItemLabelThirdBehind = cardGameListItemLabelThirdBehind;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemSubTitleBehind = cardGameListItemSubTitleBehind;
        this.cardGameListItemSubTitleSecond = cardGameListItemSubTitleSecond;
        this.cardGameListItemSubTitleSecondBehind = cardGameListItemSubTitleSecondBehind;
        this.cardGameListItemSubTitleThird = cardGameListItemSubTitleThird;
        this.cardGameListItemSubTitleThirdBehind = cardGameListItemSubTitleThirdBehind;
        this.cardGameListItemTitle = cardGameListItemTitle;
        this.cardGameListItemTitleBehind = cardGameListItemTitleBehind;
        this.cardGameListItemTitleSecond = cardGameListItemTitleSecond;
        this.cardGameListItemTitleSecondBehind = cardGameListItemTitleSecondBehind;
        this.cardGameListItemTitleThird = cardGameListItemTitleThird;
        this.cardGameListItemTitleThirdBehind = cardGameListItemTitleThirdBehind;
        // Same object as rootView, because bind passes the cast root for both parameters.
        this.cardGameRecommendContainer = cardGameRecommendContainer;
        this.cardGameRecommendContainerBehind = cardGameRecommendContainerBehind;
        this.cardGameRecommendContainerFront = cardGameRecommendContainerFront;
        this.cardGameRecommendTitle = cardGameRecommendTitle;
        this.cardGameRecommendTitleBehind = cardGameRecommendTitleBehind;
        TraceWeaver.o(127111);
    }

    /**
     * Searches the given root for each required child view id, one at a time, in the order the
     * fields are declared. It builds the binding only when all of them are found. Each lookup sits
     * inside the previous one's non-null check, so the first missing id stops the search: control
     * drops out of every nested block to the throw at the end, and no later id is examined. If the
     * root is not a ViewGroup, the very first lookup returns null and the error names
     * card_game_list_container_first.
     */
    @NonNull
    public static ThreeGamesRecommendItemBinding bind(@NonNull View view) {
        // Paired with the closing calls before the return and before the throw, all using the same
        // argument.
        TraceWeaver.i(127121);
        // holds the id currently looked up, so a missing view can be reported by name
        int id = R.id.card_game_list_container_first;
        // findChildViewById loops over the root's direct children and calls findViewById on each,
        // so it finds views at any depth below the root but never the root itself. It returns null
        // when no view has the id. Casting null is harmless and falls through to the missing-view
        // error, while a found view of the wrong class throws ClassCastException right here.
        LinearLayout cardGameListContainerFirst = (LinearLayout) ViewBindings.findChildViewById(view, id);
        // Every check below follows this shape: set id, look it up, test for null, and nest the
        // rest inside. Example: if the layout lacked card_game_list_item_btn_second, the six
        // containers and the first two buttons would be found first. id would then hold
        // R.id.card_game_list_item_btn_second, its null result would skip every deeper block, and
        // the exception message would name that id even if later ids were missing too.
        if (cardGameListContainerFirst != null) {
            id = R.id.card_game_list_container_first_behind;
            LinearLayout cardGameListContainerFirstBehind = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (cardGameListContainerFirstBehind != null) {
                id = R.id.card_game_list_container_second;
                LinearLayout cardGameListContainerSecond = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (cardGameListContainerSecond != null) {
                    id = R.id.card_game_list_container_second_behind;
                    LinearLayout cardGameListContainerSecondBehind = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (cardGameListContainerSecondBehind != null) {
                        id = R.id.card_game_list_container_third;
                        LinearLayout cardGameListContainerThird = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (cardGameListContainerThird != null) {
                            id = R.id.card_game_list_container_third_behind;
                            LinearLayout cardGameListContainerThirdBehind = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (cardGameListContainerThirdBehind != null) {
                                // Buttons follow the containers. All six are install progress
                                // views, checked in the order first slot, its Behind twin, then
                                // the second and third slots, each followed by its twin.
                                id = R.id.card_game_list_item_btn;
                                COUIInstallLoadProgress cardGameListItemBtn = (COUIInstallLoadProgress) ViewBindings.findChildViewById(view, id);
                                if (cardGameListItemBtn != null) {
                                    id = R.id.card_game_list_item_btn_behind;
                                    COUIInstallLoadProgress cardGameListItemBtnBehind = (COUIInstallLoadProgress) ViewBindings.findChildViewById(view, id);
                                    if (cardGameListItemBtnBehind != null) {
                                        id = R.id.card_game_list_item_btn_second;
                                        COUIInstallLoadProgress cardGameListItemBtnSecond = (COUIInstallLoadProgress) ViewBindings.findChildViewById(view, id);
                                        if (cardGameListItemBtnSecond != null) {
                                            id = R.id.card_game_list_item_btn_second_behind;
                                            COUIInstallLoadProgress cardGameListItemBtnSecondBehind = (COUIInstallLoadProgress) ViewBindings.findChildViewById(view, id);
                                            if (cardGameListItemBtnSecondBehind != null) {
                                                id = R.id.card_game_list_item_btn_third;
                                                COUIInstallLoadProgress cardGameListItemBtnThird = (COUIInstallLoadProgress) ViewBindings.findChildViewById(view, id);
                                                if (cardGameListItemBtnThird != null) {
                                                    id = R.id.card_game_list_item_btn_third_behind;
                                                    COUIInstallLoadProgress cardGameListItemBtnThirdBehind = (COUIInstallLoadProgress) ViewBindings.findChildViewById(view, id);
                                                    if (cardGameListItemBtnThirdBehind != null) {
                                                        // The first slot's icons are checked before the icon
                                                        // containers, and the second and third slots' icons
                                                        // after them. This follows the alphabetical order of
                                                        // the ids rather than grouping by slot, so a missing
                                                        // first icon is reported before a missing container.
                                                        id = R.id.card_game_list_item_icon;
                                                        QgRoundedImageView cardGameListItemIcon = (QgRoundedImageView) ViewBindings.findChildViewById(view, id);
                                                        if (cardGameListItemIcon != null) {
                                                            id = R.id.card_game_list_item_icon_behind;
                                                            QgRoundedImageView cardGameListItemIconBehind = (QgRoundedImageView) ViewBindings.findChildViewById(view, id);
                                                            if (cardGameListItemIconBehind != null) {
                                                                // The six icon containers are cast to FrameLayout. A
                                                                // layout that used another view class under these
                                                                // ids would fail the cast rather than the null
                                                                // check.
                                                                id = R.id.card_game_list_item_icon_container;
                                                                FrameLayout cardGameListItemIconContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                if (cardGameListItemIconContainer != null) {
                                                                    id = R.id.card_game_list_item_icon_container_behind;
                                                                    FrameLayout cardGameListItemIconContainerBehind = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (cardGameListItemIconContainerBehind != null) {
                                                                        id = R.id.card_game_list_item_icon_container_second;
                                                                        FrameLayout cardGameListItemIconContainerSecond = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (cardGameListItemIconContainerSecond != null) {
                                                                            id = R.id.card_game_list_item_icon_container_second_behind;
                                                                            FrameLayout cardGameListItemIconContainerSecondBehind = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (cardGameListItemIconContainerSecondBehind != null) {
                                                                                id = R.id.card_game_list_item_icon_container_third;
                                                                                FrameLayout cardGameListItemIconContainerThird = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (cardGameListItemIconContainerThird != null) {
                                                                                    id = R.id.card_game_list_item_icon_container_third_behind;
                                                                                    FrameLayout cardGameListItemIconContainerThirdBehind = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (cardGameListItemIconContainerThirdBehind != null) {
                                                                                        id = R.id.card_game_list_item_icon_second;
                                                                                        QgRoundedImageView cardGameListItemIconSecond = (QgRoundedImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (cardGameListItemIconSecond != null) {
                                                                                            id = R.id.card_game_list_item_icon_second_behind;
                                                                                            QgRoundedImageView cardGameListItemIconSecondBehind = (QgRoundedImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (cardGameListItemIconSecondBehind != null) {
                                                                                                id = R.id.card_game_list_item_icon_third;
                                                                                                QgRoundedImageView cardGameListItemIconThird = (QgRoundedImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (cardGameListItemIconThird != null) {
                                                                                                    id = R.id.card_game_list_item_icon_third_behind;
                                                                                                    QgRoundedImageView cardGameListItemIconThirdBehind = (QgRoundedImageView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (cardGameListItemIconThirdBehind != null) {
                                                                                                        // Label checks start here and run through all twelve
                                                                                                        // label ids in alphabetical order. The order is:
                                                                                                        // plain, Behind, first Full pair, third Full pair,
                                                                                                        // second slot's four labels, then the third slot's
                                                                                                        // plain pair.
                                                                                                        id = R.id.card_game_list_item_label;
                                                                                                        ComponentCardLabelView cardGameListItemLabel = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (cardGameListItemLabel != null) {
                                                                                                            id = R.id.card_game_list_item_label_behind;
                                                                                                            ComponentCardLabelView cardGameListItemLabelBehind = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (cardGameListItemLabelBehind != null) {
                                                                                                                id = R.id.card_game_list_item_label_full;
                                                                                                                ComponentCardLabelView cardGameListItemLabelFull = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (cardGameListItemLabelFull != null) {
                                                                                                                    id = R.id.card_game_list_item_label_full_behind;
                                                                                                                    ComponentCardLabelView cardGameListItemLabelFullBehind = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (cardGameListItemLabelFullBehind != null) {
                                                                                                                        id = R.id.card_game_list_item_label_full_third;
                                                                                                                        ComponentCardLabelView cardGameListItemLabelFullThird = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (cardGameListItemLabelFullThird != null) {
                                                                                                                            id = R.id.card_game_list_item_label_full_third_behind;
                                                                                                                            ComponentCardLabelView cardGameListItemLabelFullThirdBehind = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (cardGameListItemLabelFullThirdBehind != null) {
                                                                                                                                id = R.id.card_game_list_item_label_second;
                                                                                                                                ComponentCardLabelView cardGameListItemLabelSecond = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (cardGameListItemLabelSecond != null) {
                                                                                                                                    id = R.id.card_game_list_item_label_second_behind;
                                                                                                                                    ComponentCardLabelView cardGameListItemLabelSecondBehind = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (cardGameListItemLabelSecondBehind != null) {
                                                                                                                                        id = R.id.card_game_list_item_label_second_full;
                                                                                                                                        ComponentCardLabelView cardGameListItemLabelSecondFull = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (cardGameListItemLabelSecondFull != null) {
                                                                                                                                            id = R.id.card_game_list_item_label_second_full_behind;
                                                                                                                                            ComponentCardLabelView cardGameListItemLabelSecondFullBehind = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (cardGameListItemLabelSecondFullBehind != null) {
                                                                                                                                                id = R.id.card_game_list_item_label_third;
                                                                                                                                                ComponentCardLabelView cardGameListItemLabelThird = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (cardGameListItemLabelThird != null) {
                                                                                                                                                    id = R.id.card_game_list_item_label_third_behind;
                                                                                                                                                    ComponentCardLabelView cardGameListItemLabelThirdBehind = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (cardGameListItemLabelThirdBehind != null) {
                                                                                                                                                        // Subtitles come before titles because sub_title
                                                                                                                                                        // sorts ahead of title. Each of the six is cast to
                                                                                                                                                        // QgTextView.
                                                                                                                                                        id = R.id.card_game_list_item_sub_title;
                                                                                                                                                        QgTextView cardGameListItemSubTitle = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (cardGameListItemSubTitle != null) {
                                                                                                                                                            id = R.id.card_game_list_item_sub_title_behind;
                                                                                                                                                            QgTextView cardGameListItemSubTitleBehind = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (cardGameListItemSubTitleBehind != null) {
                                                                                                                                                                id = R.id.card_game_list_item_sub_title_second;
                                                                                                                                                                QgTextView cardGameListItemSubTitleSecond = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (cardGameListItemSubTitleSecond != null) {
                                                                                                                                                                    id = R.id.card_game_list_item_sub_title_second_behind;
                                                                                                                                                                    QgTextView cardGameListItemSubTitleSecondBehind = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (cardGameListItemSubTitleSecondBehind != null) {
                                                                                                                                                                        id = R.id.card_game_list_item_sub_title_third;
                                                                                                                                                                        QgTextView cardGameListItemSubTitleThird = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (cardGameListItemSubTitleThird != null) {
                                                                                                                                                                            id = R.id.card_game_list_item_sub_title_third_behind;
                                                                                                                                                                            QgTextView cardGameListItemSubTitleThirdBehind = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (cardGameListItemSubTitleThirdBehind != null) {
                                                                                                                                                                                // Title lookups are the last of the slot views. Once
                                                                                                                                                                                // the third slot's Behind title is found, all 48
                                                                                                                                                                                // slot views have been found.
                                                                                                                                                                                id = R.id.card_game_list_item_title;
                                                                                                                                                                                QgTextView cardGameListItemTitle = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (cardGameListItemTitle != null) {
                                                                                                                                                                                    id = R.id.card_game_list_item_title_behind;
                                                                                                                                                                                    QgTextView cardGameListItemTitleBehind = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (cardGameListItemTitleBehind != null) {
                                                                                                                                                                                        id = R.id.card_game_list_item_title_second;
                                                                                                                                                                                        QgTextView cardGameListItemTitleSecond = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (cardGameListItemTitleSecond != null) {
                                                                                                                                                                                            id = R.id.card_game_list_item_title_second_behind;
                                                                                                                                                                                            QgTextView cardGameListItemTitleSecondBehind = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (cardGameListItemTitleSecondBehind != null) {
                                                                                                                                                                                                id = R.id.card_game_list_item_title_third;
                                                                                                                                                                                                QgTextView cardGameListItemTitleThird = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (cardGameListItemTitleThird != null) {
                                                                                                                                                                                                    id = R.id.card_game_list_item_title_third_behind;
                                                                                                                                                                                                    QgTextView cardGameListItemTitleThirdBehind = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (cardGameListItemTitleThirdBehind != null) {
                                                                                                                                                                                                        // The root is cast directly instead of searched for,
                                                                                                                                                                                                        // because findChildViewById never tests the root
                                                                                                                                                                                                        // itself. This step cannot reach the missing-view
                                                                                                                                                                                                        // path, and id keeps the last title id. A root that
                                                                                                                                                                                                        // is a ViewGroup but not a FrameLayout throws
                                                                                                                                                                                                        // ClassCastException here.
                                                                                                                                                                                                        FrameLayout cardGameRecommendContainer = (FrameLayout) view;
                                                                                                                                                                                                        // The front and behind group containers and the two
                                                                                                                                                                                                        // headings are checked after the root cast. They are
                                                                                                                                                                                                        // the only lookups that run once the root has been
                                                                                                                                                                                                        // taken.
                                                                                                                                                                                                        id = R.id.card_game_recommend_container_behind;
                                                                                                                                                                                                        LinearLayout cardGameRecommendContainerBehind = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (cardGameRecommendContainerBehind != null) {
                                                                                                                                                                                                            id = R.id.card_game_recommend_container_front;
                                                                                                                                                                                                            LinearLayout cardGameRecommendContainerFront = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (cardGameRecommendContainerFront != null) {
                                                                                                                                                                                                                id = R.id.card_game_recommend_title;
                                                                                                                                                                                                                QgTextView cardGameRecommendTitle = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (cardGameRecommendTitle != null) {
                                                                                                                                                                                                                    id = R.id.card_game_recommend_title_behind;
                                                                                                                                                                                                                    QgTextView cardGameRecommendTitleBehind = (QgTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (cardGameRecommendTitleBehind != null) {
                                                                                                                                                                                                                        // Every local here was checked non-null, so the new
                                                                                                                                                                                                                        // object holds no null field. The view is cast to
                                                                                                                                                                                                                        // FrameLayout again for rootView and also passed as
                                                                                                                                                                                                                        // cardGameRecommendContainer, so both arguments are
                                                                                                                                                                                                                        // one object. Arguments must stay in the
                                                                                                                                                                                                                        // constructor's parameter order, because
                                                                                                                                                                                                                        // neighbouring parameters of the same type would be
                                                                                                                                                                                                                        // silently swapped.
                                                                                                                                                                                                                        ThreeGamesRecommendItemBinding threeGamesRecommendItemBinding = new ThreeGamesRecommendItemBinding((FrameLayout) view, cardGameListContainerFirst, cardGameListContainerFirstBehind, cardGameListContainerSecond, cardGameListContainerSecondBehind, cardGameListContainerThird, cardGameListContainerThirdBehind, cardGameListItemBtn, cardGameListItemBtnBehind, cardGameListItemBtnSecond, cardGameListItemBtnSecondBehind, cardGameListItemBtnThird, cardGameListItemBtnThirdBehind, cardGameListItemIcon, cardGameListItemIconBehind, cardGameListItemIconContainer, cardGameListItemIconContainerBehind, cardGameListItemIconContainerSecond, cardGameListItemIconContainerSecondBehind, cardGameListItemIconContainerThird, cardGameListItemIconContainerThirdBehind, cardGameListItemIconSecond, cardGameListItemIconSecondBehind, cardGameListItemIconThird, cardGameListItemIconThirdBehind, cardGameListItemLabel, cardGameListItemLabelBehind, cardGameListItemLabelFull, cardGameListItemLabelFullBehind, cardGameListItemLabelFullThird, cardGameListItemLabelFullThirdBehind, cardGameListItemLabelSecond, cardGameListItemLabelSecondBehind, cardGameListItemLabelSecondFull, cardGameListItemLabelSecondFullBehind, cardGameListItemLabelThird, cardGameListItemLabelThirdBehind, cardGameListItemSubTitle, cardGameListItemSubTitleBehind, cardGameListItemSubTitleSecond, cardGameListItemSubTitleSecondBehind, cardGameListItemSubTitleThird, cardGameListItemSubTitleThirdBehind, cardGameListItemTitle, cardGameListItemTitleBehind, cardGameListItemTitleSecond, cardGameListItemTitleSecondBehind, cardGameListItemTitleThird, cardGameListItemTitleThirdBehind, cardGameRecommendContainer, cardGameRecommendContainerBehind, cardGameRecommendContainerFront, cardGameRecommendTitle, cardGameRecommendTitleBehind);
                                                                                                                                                                                                                        // Closing call for the success path; the failure
                                                                                                                                                                                                                        // path makes its own before the throw.
                                                                                                                                                                                                                        TraceWeaver.o(127121);
                                                                                                                                                                                                                        return threeGamesRecommendItemBinding;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id then holds the id of that first missing
        // view. getResourceName turns the id into a string of the form package:id/entry. In the
        // example traced above, the entry would be card_game_list_item_btn_second.
        String resourceName = view.getResources().getResourceName(id);
        // The report is carried by a NullPointerException, so callers that want to recover from an
        // incomplete layout must catch that type. The message is the fixed prefix followed by the
        // resource name.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        // Made before the throw so the bracketing call stays balanced on this exit as well.
        TraceWeaver.o(127121);
        throw nullPointerException;
    }

    /**
     * Inflates the layout with no parent and binds it. With a null parent the inflater has no
     * ViewGroup to build layout params from, so the root's layout_ attributes in the XML are not
     * turned into LayoutParams. The caller must add the returned root to a container itself.
     */
    @NonNull
    public static ThreeGamesRecommendItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(127116);
        // Delegates with a null parent and attachToParent false, the only combination that never
        // touches the parent.
        ThreeGamesRecommendItemBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(127116);
        return inflate;
    }

    /**
     * Inflates three_games_recommend_item, optionally adds it to viewGroup, then binds it. Any
     * view missing from the layout makes bind throw the NullPointerException that names it, so a
     * bad layout fails here and never yields a partial binding.
     */
    @NonNull
    public static ThreeGamesRecommendItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(127118);
        // attachToRoot is always false here, even when attachToParent is true. The inflater uses
        // viewGroup only to build the root's LayoutParams, and the add happens separately below.
        // As a result the returned view is the layout root rather than the parent, which is what
        // bind needs to search.
        View inflate = layoutInflater.inflate(R.layout.three_games_recommend_item, viewGroup, false);
        // When attachToParent is true, viewGroup is dereferenced, so a caller asking to attach
        // must pass a parent. With false, the parent may be null.
        if (attachToParent) {
            // addView appends the root as the last child, keeping the LayoutParams that inflation
            // generated from viewGroup.
            viewGroup.addView(inflate);
        }
        // Binding runs after the add. If a view is missing, the exception is thrown only after the
        // root has been attached, and the root stays in viewGroup while the exception propagates.
        ThreeGamesRecommendItemBinding bind = bind(inflate);
        TraceWeaver.o(127118);
        return bind;
    }

    /**
     * Returns the FrameLayout given to bind, which is the same object as
     * cardGameRecommendContainer. For the inflate overloads this is the inflated layout root,
     * never viewGroup.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(127115);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(127115);
        return frameLayout;
    }
}
