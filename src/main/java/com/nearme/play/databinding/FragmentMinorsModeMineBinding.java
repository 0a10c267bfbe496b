/*
 * Turns an inflated view tree into a typed holder of its root ConstraintLayout and ten named child
 * views. inflate builds the tree from a fixed layout resource, optionally adds it to a parent, and
 * passes it to bind. bind looks up each child by a fixed id in a set order and calls the private
 * constructor only once all ten are found; the first missing child ends the lookup with a
 * NullPointerException naming that id's resource. Every method here is bracketed by paired trace
 * calls, including the throwing path.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

public final class FragmentMinorsModeMineBinding implements ViewBinding {
    /**
     * Child views found by bind under the root; each public final field is set once by the
     * constructor and is non-null after bind succeeds.
     */
    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final QgImageView badgeImage;

    @NonNull
    public final QgButton actionButton;

    @NonNull
    public final QgImageView arrowImage;

    @NonNull
    public final QgImageView icon;

    @NonNull
    public final QgTextView nickname;

    @NonNull
    public final QgTextView subtitle;

    @NonNull
    public final QgTextView title;

    @NonNull
    public final QgTextView vipText;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Root of the tree, returned by getRoot; bind fills it by casting the view it was given to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(127163);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(127163);
        return constraintLayout;
    }

    /**
     * viewGroup may be null only when attachToParent is false, because the true branch calls
     * addView on it.
     */
    @NonNull
    public static FragmentMinorsModeMineBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(127168);
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which bind needs for its cast; a non-null viewGroup still supplies that
        // root's layout parameters.
        View inflate = layoutInflater.inflate(2131493347, viewGroup, false);
        if (attachToParent) {
            // Attaching after inflation adds the new root as the parent's last child.
            viewGroup.addView(inflate);
        }
        FragmentMinorsModeMineBinding fragmentMinorsModeMineBind = bind(inflate);
        TraceWeaver.o(127168);
        return fragmentMinorsModeMineBind;
    }

    /**
     * Accepts any view already inflated from this layout; the view must be a ConstraintLayout or
     * the final cast throws ClassCastException.
     */
    @NonNull
    public static FragmentMinorsModeMineBinding bind(@NonNull View view) {
        TraceWeaver.i(127173);
        // id of the view currently being looked up, reported if it is missing
        int missingId = 2131296517;
        // Each lookup casts to its widget type, so a view with the right id but another class
        // throws ClassCastException instead of yielding null.
        QgImageView icon = (QgImageView) ViewBindings.findChildViewById(view, 2131296517);
        if (icon != null) {
            // missingId advances before every lookup, so at the throw it holds the id of the first
            // child not found; for example, icon and title found but badgeImage absent leaves
            // 2131296526.
            missingId = 2131296518;
            QgTextView title = (QgTextView) ViewBindings.findChildViewById(view, 2131296518);
            if (title != null) {
                missingId = 2131296526;
                QgImageView badgeImage = (QgImageView) ViewBindings.findChildViewById(view, 2131296526);
                if (badgeImage != null) {
                    missingId = 2131297885;
                    RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(view, 2131297885);
                    if (avatar != null) {
                        missingId = 2131297886;
                        QgTextView nickname = (QgTextView) ViewBindings.findChildViewById(view, 2131297886);
                        if (nickname != null) {
                            missingId = 2131297887;
                            QgTextView subtitle = (QgTextView) ViewBindings.findChildViewById(view, 2131297887);
                            if (subtitle != null) {
                                missingId = 2131297900;
                                QgButton actionButton = (QgButton) ViewBindings.findChildViewById(view, 2131297900);
                                if (actionButton != null) {
                                    missingId = 2131297906;
                                    QgImageView arrowImage = (QgImageView) ViewBindings.findChildViewById(view, 2131297906);
                                    if (arrowImage != null) {
                                        missingId = 2131297907;
                                        QgTextView vipText = (QgTextView) ViewBindings.findChildViewById(view, 2131297907);
                                        if (vipText != null) {
                                            missingId = 2131298791;
                                            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131298791);
                                            if (footerLayout != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // argument order follows the constructor's parameter
                                                // list, not the field declaration order.
                                                FragmentMinorsModeMineBinding fragmentMinorsModeMineBinding = new FragmentMinorsModeMineBinding((ConstraintLayout) view, icon, title, badgeImage, avatar, nickname, subtitle, actionButton, arrowImage, vipText, footerLayout);
                                                TraceWeaver.o(127173);
                                                return fragmentMinorsModeMineBinding;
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
        // The message uses getResourceName on missingId, and the exit trace call runs before the
        // throw so entry and exit stay paired.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        TraceWeaver.o(127173);
        throw nullPointerException;
    }

    /**
     * Private so bindings come only from bind, which passes non-null views in every argument.
     */
    private FragmentMinorsModeMineBinding(@NonNull ConstraintLayout rootView, @NonNull QgImageView icon, @NonNull QgTextView title, @NonNull QgImageView badgeImage, @NonNull RoundedImageView avatar, @NonNull QgTextView nickname, @NonNull QgTextView subtitle, @NonNull QgButton actionButton, @NonNull QgImageView arrowImage, @NonNull QgTextView vipText, @NonNull LinearLayout footerLayout) {
        TraceWeaver.i(127160);
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.badgeImage = badgeImage;
        this.avatar = avatar;
        this.nickname = nickname;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
        this.arrowImage = arrowImage;
        this.vipText = vipText;
        this.footerLayout = footerLayout;
        TraceWeaver.o(127160);
    }
}
