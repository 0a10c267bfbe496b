/*
 * Switches a bottom-sheet statement dialog between a compact layout and a full layout (statement
 * text plus action button), and widens the action button on small wide screens. Both entry points,
 * attaching to the window and configuration updates, go through updateLayout. updateLayout
 * compares the new result with cached flags, so views are touched only when a flag flips. The view
 * fields are lateinit and must be assigned before the dialog is attached, or the first layout pass
 * throws.
 */
package com.garberex.appcompat.statement

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.ResponseCallback
import com.dalreren.perftest.trace.TraceWeaver
import mv.CardListResult

/**
 * COUIIndividualStatementDialog is a dialog that can display a statement to the user.
 * protected to prevent it from being instantiated
 */
/*Protected constructor to prevent direct instantiation.*/
open class COUIIndividualStatementDialog protected constructor() : COUIBottomSheetDialog(null, 0) {

    /**
     * action button.
     */
    private lateinit var actionButton: COUIButton

    /**
     * statement text display.
     */
    private lateinit var statementTextView: TextView

    /**
     * layout shown in compact mode.
     */
    private lateinit var compactLayout: LinearLayout

    /**
     * whether the compact layout is shown.
     */
    private var isCompactMode = false

    /**
     * whether the action button uses the wide width.
     */
    private var isWideButton = false

    /**
     * Exactly one arrangement is visible at a time: compact shows only compactLayout, and
     * non-compact shows the text and button and hides compactLayout.
     */
    private fun showCompactLayout(compact: Boolean) {
        TraceWeaver.i(679)
        statementTextView.visibility = if (compact) View.GONE else View.VISIBLE
        actionButton.visibility = if (compact) View.GONE else View.VISIBLE
        compactLayout.visibility = if (compact) View.VISIBLE else View.GONE
        TraceWeaver.o(679)
    }

    private fun updateLayout(configuration: Configuration) {
        TraceWeaver.i(708)
        // A layout is compact only on a small screen that ResponseCallback does not report as
        // wide; for example, a phone whose smallest width is 360dp and which is not wide becomes
        // compact.
        val isCompactInternal =
            isSmallScreen(configuration) && !ResponseCallback.isWideLayout(configuration)
        // isCompactMode starts false, so on a non-compact screen the first pass changes no
        // visibility and the views stay as inflated.
        if (isCompactMode != isCompactInternal) {
            isCompactMode = isCompactInternal
            showCompactLayout(isCompactMode)
        }

        // This is the complement of compact on small screens, so the wide button never applies
        // while the button is hidden.
        val isWide = isSmallScreen(configuration) && ResponseCallback.isWideLayout(configuration)
        if (isWideButton != isWide) {
            isWideButton = isWide
            val layoutParams = actionButton.layoutParams
            layoutParams.width =
                if (isWideButton) actionButton.context.resources.getDimensionPixelOffset(CardListResult.coui_individual_statement_button_wide_width) else actionButton.context.resources.getDimensionPixelOffset(
                    CardListResult.coui_individual_statement_button_width
                )
            // The params are reassigned so the view requests a new layout with the changed width.
            actionButton.layoutParams = layoutParams
        }
        TraceWeaver.o(708)
    }

    override fun onAttachedToWindow() {
        TraceWeaver.i(668)
        super.onAttachedToWindow()
        // Attachment carries no configuration, so the current resources configuration is used.
        val configuration = context.resources.configuration
        updateLayout(configuration)
        TraceWeaver.o(668)
    }

    override fun updateConfiguration(configuration: Configuration) {
        TraceWeaver.i(701)
        super.updateConfiguration(configuration)
        updateLayout(configuration)
        TraceWeaver.o(701)
    }

    private fun isSmallScreen(configuration: Configuration): Boolean {
        TraceWeaver.i(674)
        val smallestScreenWidth = configuration.smallestScreenWidthDp
        // smallestScreenWidthDp does not change with orientation, so rotating keeps the result;
        // for example, 411 gives true and 600 gives false.
        val isSmallScreenDp = smallestScreenWidth < 480
        TraceWeaver.o(674)
        return isSmallScreenDp
    }

    companion object
}
