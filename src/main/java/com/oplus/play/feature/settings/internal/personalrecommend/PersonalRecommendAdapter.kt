/*
 * Shows the personal recommendation settings list: a ListAdapter diffs lists of RecommendItem and
 * maps each item subtype to one of four view holders. getItemViewType turns the item at a position
 * into an integer code, onCreateViewHolder inflates the matching binding for that code, and
 * onBindViewHolder hands the item, or null, to that holder's bind. The switch and chip holders
 * share the presenter given to the adapter: they read switch state from it and report toggles and
 * chip taps back to it. Paired TraceWeaver.i and TraceWeaver.o calls with matching ids bracket
 * each method body.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.databinding.ItemPersonalRecommendEmptyBinding
import com.oplus.play.feature.settings.databinding.ItemPersonalRecommendSwitchBinding
import com.oplus.play.feature.settings.databinding.ItemPersonalRecommendTabChipBinding
import com.oplus.play.feature.settings.databinding.ItemPersonalRecommendTabTitleBinding
import com.oplus.play.middleware.comp.common.app.BaseApp
import resources.R

class PersonalRecommendAdapter(private val presenter: PersonalRecommendPresenter) :
    ListAdapter<RecommendItem, PersonalRecommendViewHolder>(
        object :
            DiffUtil.ItemCallback<RecommendItem>() {
            init {
                TraceWeaver.i(84562)
                TraceWeaver.o(84562)
            }

            /**
             * Identity uses full equality, so DiffUtil treats an item whose fields changed as a
             * removal plus an insertion, not as an in-place change. areContentsTheSame is only
             * consulted for pairs that passed this check, so it then always returns true.
             */
            override fun areItemsTheSame(
                oldItem: RecommendItem,
                newItem: RecommendItem
            ): Boolean {
                TraceWeaver.i(84564)
                val equals = oldItem == newItem
                TraceWeaver.o(84564)
                return equals
            }

            override fun areContentsTheSame(
                oldItem: RecommendItem,
                newItem: RecommendItem
            ): Boolean {
                TraceWeaver.i(84566)
                val equals = oldItem == newItem
                TraceWeaver.o(84566)
                return equals
            }
        }) {
    init {
        TraceWeaver.i(84882)
        TraceWeaver.o(84882)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalRecommendViewHolder {
        TraceWeaver.i(84891)
        // These codes must match getItemViewType: 0 is the switch, 1 the title, 2 the chip and 3
        // the tip. Any other code, including -1 for an unknown or missing item, gets a base holder
        // around a blank View.
        val holder = when (viewType) {
            0 -> PersonalRecommendSwitchViewHolder(
                presenter, ItemPersonalRecommendSwitchBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
            )
            1 -> PersonalRecommendTitleViewHolder(
                ItemPersonalRecommendTabTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            2 -> PersonalRecommendChipViewHolder(
                presenter, ItemPersonalRecommendTabChipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            3 -> PersonalRecommendEmptyViewHolder(
                ItemPersonalRecommendEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> PersonalRecommendViewHolder(View(parent.context))

        }
        TraceWeaver.o(84891)
        return holder
    }

    override fun onBindViewHolder(holder: PersonalRecommendViewHolder, position: Int) {
        TraceWeaver.i(84896)
        // getOrNull passes null instead of throwing when position is outside currentList. Each
        // holder here checks the item type before using it, and the switch holder ignores the item
        // entirely.
        holder.bind(currentList.getOrNull(position))
        TraceWeaver.o(84896)
    }

    override fun getItemViewType(position: Int): Int {
        TraceWeaver.i(84898)
        // Example: a TabItem2 yields 1, which onCreateViewHolder turns into a title holder. A null
        // from an out-of-range position, or any other subtype, yields -1.
        val type = when (currentList.getOrNull(position)) {
            is SwitchHeaderItem -> 0
            is TabItem2 -> 1
            is RecommendChip -> 2
            is TipItem -> 3
            else -> -1
        }
        TraceWeaver.o(84898)
        return type
    }

    class PersonalRecommendSwitchViewHolder(
        private val presenter: PersonalRecommendPresenter,
        private val binding: ItemPersonalRecommendSwitchBinding
    ) :
        PersonalRecommendViewHolder(
            binding.root
        ) {
        init {
            TraceWeaver.i(84776)
            TraceWeaver.o(84776)
        }

        /**
         * The checked state comes from presenter.isEnabled(), not from the item, so the switch
         * only refreshes when this row is rebound. The listener sits on the whole row and hands
         * the switch view to the presenter, and each bind replaces the previous listener.
         */
        override fun bind(item: RecommendItem?) {
            TraceWeaver.i(84799)
            com.garberex.appcompat.cardlist.a_2.d(binding.root, 4)
            binding.toggleSwitch.isChecked = presenter.isEnabled()
            binding.root.setOnClickListener {
                TraceWeaver.i(84808)
                presenter.onSwitchToggled(binding.toggleSwitch)
                TraceWeaver.o(84808)
            }
            TraceWeaver.o(84799)
        }
    }

    class PersonalRecommendTitleViewHolder(
        private val binding: ItemPersonalRecommendTabTitleBinding
    ) :
        PersonalRecommendViewHolder(binding.root) {

        init {
            TraceWeaver.i(84845)
            TraceWeaver.o(84845)
        }

        override fun bind(item: RecommendItem?) {
            TraceWeaver.i(84856)
            if (item is TabItem2) {
                binding.titleView.text = item.tile
                binding.summaryView.text = item.summary
                // An empty summary uses GONE rather than INVISIBLE, so the row collapses to the
                // title alone. An item of another type leaves the previously bound texts in place.
                binding.summaryView.visibility = if (item.summary.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            TraceWeaver.o(84856)
        }
    }

    class PersonalRecommendChipViewHolder(
        private val presenter: PersonalRecommendPresenter,
        val binding: ItemPersonalRecommendTabChipBinding
    ) :
        PersonalRecommendViewHolder(
            binding.root
        ) {

        /**
         * Built once per holder on first use and tinted with the chip's text color at that moment,
         * so a later change to the text color is not reflected. If the resource lookup returns
         * null, the chip shows no trailing icon.
         */
        private val addDrawable by lazy {
            TraceWeaver.i(84590)
            val res: Drawable? = ResourcesCompat.getDrawable(
                BaseApp.getSharedBaseApp().resources, R.drawable.ic_comm_tag_add_filled, BaseApp.getSharedBaseApp().theme)
            res?.let {
                DrawableCompat.setTint(it, binding.chip.currentTextColor)
            }
            TraceWeaver.o(84590)
            res
        }
        /**
         * Built and tinted the same way as addDrawable, and shown for selected chips.
         */
        private val minusDrawable by lazy {
            TraceWeaver.i(84623)
            val res: Drawable? = ResourcesCompat.getDrawable(
                BaseApp.getSharedBaseApp().resources, R.drawable.ic_comm_tag_minus_filled, BaseApp.getSharedBaseApp().theme)
            res?.let {
                DrawableCompat.setTint(it, binding.chip.currentTextColor)
            }
            TraceWeaver.o(84623)
            res
        }

        init {
            TraceWeaver.i(84649)
            TraceWeaver.o(84649)
        }

        override fun bind(item: RecommendItem?) {
            TraceWeaver.i(84671)
            // The trailing icon reflects item.isSelect: the minus drawable when selected, the
            // add drawable otherwise.
            if (item is RecommendChip) {
                binding.chip.text = item.name
                binding.chip.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    if (item.isSelect) minusDrawable else addDrawable, null)
                // The listener captures the item from this bind, so a tap acts on the item that
                // was last bound; binding a new item replaces the listener.
                binding.chip.setOnClickListener {
                    TraceWeaver.i(84687)
                    if (item.isSelect) {
                        presenter.selectChip(item)
                    } else {
                        presenter.deselectChip(item)
                    }
                    TraceWeaver.o(84687)
                }
            }
            TraceWeaver.o(84671)
        }
    }

    class PersonalRecommendEmptyViewHolder(
        private val binding: ItemPersonalRecommendEmptyBinding
    ) :
        PersonalRecommendViewHolder(binding.root) {

        init {
            TraceWeaver.i(84732)
            TraceWeaver.o(84732)
        }

        override fun bind(item: RecommendItem?) {
            TraceWeaver.i(84746)
            if (item is TipItem) {
                // tile goes into secondTextView and summary into firstTextView. Any other item
                // type leaves the old text shown.
                binding.secondTextView.text = item.tile
                binding.firstTextView.text = item.summary
            }
            TraceWeaver.o(84746)
        }
    }
}
