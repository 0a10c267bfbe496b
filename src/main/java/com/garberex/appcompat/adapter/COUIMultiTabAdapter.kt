/*
 * Turns a tree of tab data into pages for a fragment-state adapter. Each TableItemData's itemType
 * decides what every page is: either a fragment created by reflection from an Intent's action, or
 * a nested COUITabLayoutFragment that receives the child TableItemData at the same index. TabData
 * and TableItemData are Parcelable so the tree can be written to a Parcel and rebuilt from it.
 * TableItemData writes its tabs, then each optional list behind a presence flag and a size, then
 * the enum name. Its creator reads these back in exactly that order, recursing into child items.
 */
package com.garberex.appcompat.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.garberex.appcompat.viewpager.adapter.COUIFragmentStateAdapter

/**
 * Creates one page per tab, either a fragment named by an intent's action
 * or a nested [COUITabLayoutFragment] for a sub list.
 */
open class COUIMultiTabAdapter(
    fragment: Fragment,
    tableItemData: TableItemData
) : COUIFragmentStateAdapter(fragment) {

    /**
     * The constructor always sets this to a value. getItemCount still handles null, but
     * createFragment asserts non-null. The list that matches itemType must also be non-null for
     * both methods.
     */
    private var itemData: TableItemData? = tableItemData

    override fun createFragment(position: Int): Fragment {
        // The branch compares the enum's int values, so Content pages index layoutContent and
        // every other type indexes listContent.
        return if (itemData!!.itemType.value == ItemType.Content.value) {
            val args = itemData!!.layoutContent!![position].extras
            // The action must be a fully qualified class name with a public no-arg constructor.
            // The cast throws ClassCastException if the class is not a Fragment.
            Class.forName(itemData!!.layoutContent!![position].action).newInstance().let {
                // When the intent has no extras, the new fragment keeps its default arguments.
                if (args != null) {
                    (it as Fragment).apply {
                        arguments = args
                    }
                } else {
                    it as Fragment
                }
            }
        } else {
            // If itemType != ItemType.Content, the item type is ItemType.List
            COUITabLayoutFragment().apply {
                // Passing the child item at the same position nests the tabs, and the nested
                // fragment repeats this switch one level down.
                this.setTableItemData(itemData!!.listContent!![position])
            }
        }
    }

    /**
     * The count is the size of the list chosen by itemType. For example, a Content item with 3
     * intents gives 3 pages, and null data gives 0.
     */
    override fun getItemCount(): Int {
        return if (itemData != null) {
            if (itemData!!.itemType.value == ItemType.Content.value) {
                itemData!!.layoutContent!!.size
            } else {
                itemData!!.listContent!!.size
            }
        } else {
            0
        }
    }

    /**
     * Equality, hashing and parceling use only the four constructor values.
     */
    class TabData(@LayoutRes val resourceId: Int, val name: String?, private val redDot: Boolean, val pointNum: Int) : Parcelable {

        /**
         * The icon is not part of equals, hashCode or the parcel, so a copy rebuilt from a Parcel
         * always has a null icon.
         */
        private var _icon: Drawable? = null
        val icon
            get() = _icon

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TabData) return false

            if (resourceId != other.resourceId) return false
            if (name != other.name) return false
            if (redDot != other.redDot) return false
            if (pointNum != other.pointNum) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resourceId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (if (redDot) 1 else 0)
            result = 31 * result + pointNum
            return result
        }

        override fun toString(): String {
            return "TabData(resourceId=$resourceId, name=$name, isRedDot=$redDot, pointNum=$pointNum)"
        }

        /**
         * Writes resourceId, name, redDot and pointNum in this order, with redDot stored as 1 or
         * 0. createFromParcel must read the values in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resourceId)
            out.writeString(name)
            out.writeInt(if (redDot) 1 else 0)
            out.writeInt(pointNum)
        }

        class TabDataCreator : Parcelable.Creator<TabData>{
            override fun createFromParcel(parcel: Parcel): TabData {
                // The arguments are evaluated left to right, which matches the write order. Any
                // nonzero int becomes true for redDot.
                return TabData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TabData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TabData> = TabDataCreator()
        }
    }

    /**
     * Only the four constructor values take part in equals, hashCode and the parcel. The private
     * state fields below return to their initial values in any unparceled copy.
     */
    class TableItemData(
        val tabNames: List<TabData>,
        val listContent: List<TableItemData>?,
        val layoutContent: List<Intent>?,
        val itemType: ItemType
    ): Parcelable {

        private var _icon: Drawable? = null
        val icon get() = _icon

        private var _order = -1
        val order get() = _order

        private var _maxItems = -1
        val maxItems get() = _maxItems

        private var _ratio = -1f
        val ratio get() = _ratio

        private var _enable = true
        val isEnabled get() = _enable

        private var _selectedTab = 0
        val selectedTab get() = _selectedTab

        private var _depth = 0
        val depth get() = _depth

        private var _position = 0
        val position get() = _position

        private var _anchor = -1
        val anchor get() = _anchor

        private var _offset = 0
        val offset get() = _offset

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TableItemData) return false

            if (tabNames != other.tabNames) return false
            if (listContent != other.listContent) return false
            if (layoutContent != other.layoutContent) return false
            if (itemType != other.itemType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tabNames.hashCode()
            result = 31 * result + (listContent?.hashCode() ?: 0)
            result = 31 * result + (layoutContent?.hashCode() ?: 0)
            result = 31 * result + itemType.hashCode()
            return result
        }

        override fun toString(): String {
            return "TableItemData(tabNames=$tabNames, listContent=$listContent, layoutContent=$layoutContent, itemType=$itemType)"
        }

        /**
         * For example, two tabs, no child list and one intent are written as 2, tab, tab, 0, 1, 1,
         * intent, then the type name.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(tabNames.size)
            tabNames.forEach {
                it.writeToParcel(out, flags)
            }

            // A 0 flag means null, and a 1 flag is followed by the size. An empty list writes 1
            // then 0, so null and empty stay distinct after a round trip.
            if (listContent == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(listContent.size)
                listContent.forEach {
                    it.writeToParcel(out, flags)
                }
            }

            if (layoutContent == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(layoutContent.size)
                layoutContent.forEach {
                    // writeParcelable records the Intent's class along with its data, which is
                    // what readParcelable needs on the way back.
                    out.writeParcelable(it, flags)
                }
            }

            // The enum is stored by name rather than by value, so renaming a constant breaks
            // reading older parcels.
            out.writeString(itemType.name)
        }

        class TableItemDataCreator : Parcelable.Creator<TableItemData> {
            override fun createFromParcel(parcel: Parcel): TableItemData {
                var index = 0
                // n is reused for each section: first the tab count, then each presence flag, then
                // each list size.
                var n = parcel.readInt()
                val t = ArrayList<TabData>(n)
                while (index < n) {
                    t.add(TabData.CREATOR.createFromParcel(parcel))
                    index++
                }

                var list: ArrayList<TableItemData>? = null
                var content: ArrayList<Intent>? = null
                index = 0
                n = parcel.readInt()
                // A nonzero flag means the list was written, and the next int is its size.
                if (n != 0) {
                    n = parcel.readInt()
                    list = ArrayList<TableItemData>(n)
                    while (index < n) {
                        // This recurses through the same creator for every nested TableItemData.
                        list.add(CREATOR.createFromParcel(parcel))
                        index++
                    }
                }

                index = 0
                n = parcel.readInt()
                if (n != 0) {
                    n = parcel.readInt()
                    content = ArrayList<Intent>(n)
                    while (index < n) {
                        // TableItemData's class loader is used to resolve the parceled Intent
                        // class.
                        content.add(parcel.readParcelable(TableItemData::class.java.classLoader))
                        index++
                    }
                }

                // valueOf throws IllegalArgumentException for an unknown name, and the !! throws
                // if the stored string is null.
                val type = ItemType.valueOf(parcel.readString()!!)
                return TableItemData(t, list, content, type)
            }

            override fun newArray(size: Int): Array<TableItemData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TableItemData> = TableItemDataCreator()
        }
    }

    /**
     * value is the field the adapter compares when choosing between layout pages and nested lists.
     */
    enum class ItemType(val value: Int) {
        Content(0),
        List(1),
    }
}
