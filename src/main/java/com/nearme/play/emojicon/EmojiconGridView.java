/*
 * Grid that shows one page of emojicons, padded toward 24 cells with EmptyEmojicon fillers and
 * closed by BackEmojicon and SendEmojicon when exactly two cells remain. showPage calls
 * setEmojicons to refill the list the adapter renders, pads it and then notifies the adapter. A
 * tap passes the adapter's item at that position to the registered listener. Page, data, key flag
 * and scroll offsets are saved into SavedState, and on restore the page is rebuilt through
 * showPage.
 */
package com.nearme.play.emojicon;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nearme.play.emojicon.emoji.BackEmojicon;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.nearme.play.emojicon.emoji.EmptyEmojicon;
import com.nearme.play.emojicon.emoji.SendEmojicon;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resources.EmojiClickListener;
import resources.FinishEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmojiconGridView extends GridView implements AdapterView.OnItemClickListener {
    /**
     * Raw data for the current page, kept so it can be saved and restored; it may be null.
     */
    private Emojicon[] emojiconArray;
    private final EmojiconAdapter emojiconAdapter;
    private final List<Emojicon> emojiconList;
    private EmojiClickListener emojiconClickListener;
    private int page;
    private boolean extraKeysEnabled;

    public EmojiconGridView(Context context, AttributeSet attrs) {
        super(context, attrs, FinishEvent.DEF_STYLE_ATTR);
        TraceWeaver.i(96373);
        // Android saves view state only for views that also have an id, even with saving enabled.
        setOnItemClickListener(this);
        setSaveEnabled(true);
        emojiconList = new ArrayList<>();
        // The adapter gets this same list instance, so changes to emojiconList appear once
        // notifyDataSetChanged runs.
        emojiconAdapter = new EmojiconAdapter(context, emojiconList);
        setAdapter(emojiconAdapter);
        TraceWeaver.o(96373);
    }

    public EmojiconGridView(Context context) {
        this(context, null);
        TraceWeaver.i(96376);
        TraceWeaver.o(96376);
    }

    public void showPage(int page, Emojicon[] data, boolean keysEnabled) {
        TraceWeaver.i(96384);
        setEmojicons(page, data, keysEnabled);
        // usedSlots is 24 minus the entry count, and two cells are held back for the keys: with 20
        // entries, usedSlots is 4 and remainingSlots is 2, so two fillers bring the list to 22.
        int usedSlots = 24 - emojiconList.size();
        int remainingSlots = usedSlots - 2;
        if (remainingSlots > 0) {
            for (int i = 0; i < remainingSlots; i++) {
                emojiconList.add(new EmptyEmojicon());
            }
        }
        // Keys are added only when exactly two cells are free: 20 or 22 entries end at 24 cells,
        // but 23 entries get no fillers and no keys, and 25 or more get neither. keysEnabled is
        // stored by setEmojicons but not read in this method.
        if (24 - emojiconList.size() == 2) {
            emojiconList.add(new BackEmojicon());
            emojiconList.add(new SendEmojicon());
        }
        emojiconAdapter.notifyDataSetChanged();
        TraceWeaver.o(96384);
    }

    /**
     * With a non-zero page and null data, the page's set comes from Emojicon.getByType; data that
     * is given is used whatever the page is, and page 0 with null data leaves the list empty. The
     * list is cleared on both paths, so repeated calls do not accumulate entries.
     */
    public void setEmojicons(int page, Emojicon[] data, boolean extraKeysEnabled) {
        TraceWeaver.i(96386);
        this.page = page;
        if (page != 0 && data == null) {
            this.emojiconArray = Emojicon.getByType(page);
        } else {
            this.emojiconArray = data;
        }
        this.extraKeysEnabled = extraKeysEnabled;

        if (emojiconArray == null) {
            emojiconList.clear();
        } else {
            emojiconList.clear();
            Collections.addAll(emojiconList, emojiconArray);
        }
        TraceWeaver.o(96386);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TraceWeaver.i(96390);
        // Taps are ignored while no listener is set; the item handed on is whatever the adapter
        // returns at that position, cast to Emojicon.
        if (emojiconClickListener != null) {
            emojiconClickListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
        }
        TraceWeaver.o(96390);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        TraceWeaver.i(96383);
        // A state that onSaveInstanceState did not produce goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            TraceWeaver.o(96383);
            return;
        }
        SavedState ss = (SavedState) state;
        // The superclass must receive the state wrapped inside SavedState, not the SavedState
        // object itself.
        super.onRestoreInstanceState(ss.getSuperState());
        this.page = ss.page;
        this.emojiconArray = ss.emojiconArray;
        this.extraKeysEnabled = ss.extraKeysEnabled;
        setScrollX(ss.scrollX);
        setScrollY(ss.scrollY);
        // showPage refills and pads the grid from the restored fields; a null array with a
        // non-zero page is reloaded through Emojicon.getByType.
        showPage(this.page, this.emojiconArray, this.extraKeysEnabled);
        TraceWeaver.o(96383);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        TraceWeaver.i(96378);
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Only the raw array is saved, not the padded list, because showPage regenerates the
        // fillers and keys on restore.
        ss.emojiconArray = this.emojiconArray;
        ss.page = this.page;
        ss.extraKeysEnabled = this.extraKeysEnabled;
        ss.scrollX = getScrollX();
        ss.scrollY = getScrollY();
        TraceWeaver.o(96378);
        return ss;
    }

    /**
     * Set the listener will be notified when user click on an emoji.
     *
     * @param listener
     */
    public void setOnEmojiconClickedListener(EmojiClickListener listener) {
        TraceWeaver.i(96388);
        emojiconClickListener = listener;
        TraceWeaver.o(96388);
    }

    /**
     * Parcel form of the grid state. Its fields are written and read in one fixed order.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Internal scroll X position value.
         */
        int scrollX;
        /**
         * Internal scroll Y position value.
         */
        int scrollY;
        /**
         * Current emoji page.
         */
        int page;
        /**
         * Currently displayed Emoji data.
         */
        Emojicon[] emojiconArray;
        /**
         * Currently present extra keys.
         */
        boolean extraKeysEnabled;

        SavedState(Parcelable superState) {
            super(superState);
            TraceWeaver.i(96347);
            TraceWeaver.o(96347);
        }

        private SavedState(Parcel in) {
            super(in);
            TraceWeaver.i(96349);
            this.page = in.readInt();
            // Fields are read in exactly the order writeToParcel writes them: page, array, flag,
            // scrollX, scrollY; changing only one side shifts every later field. A null array that
            // was written comes back as null.
            Parcelable[] parcelables = in.readParcelableArray(Emojicon.class.getClassLoader());
            if (parcelables != null) {
                this.emojiconArray = new Emojicon[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    // An element that is not an Emojicon leaves its slot null instead of causing a
                    // cast failure.
                    if (parcelables[i] instanceof Emojicon) {
                        this.emojiconArray[i] = (Emojicon) parcelables[i];
                    }
                }
            }
            // The flag travels as an int, 1 or 0, because writeToParcel writes it with writeInt.
            this.extraKeysEnabled = in.readInt()!= 0;

            this.scrollX = in.readInt();
            this.scrollY = in.readInt();
            TraceWeaver.o(96349);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            TraceWeaver.i(96351);
            super.writeToParcel(out, flags);
            out.writeInt(this.page);
            out.writeParcelableArray(this.emojiconArray, flags);
            out.writeInt(this.extraKeysEnabled ? 1 : 0);
            out.writeInt(this.scrollX);
            out.writeInt(this.scrollY);
            TraceWeaver.o(96351);
        }

        /**
         * Android looks up this static CREATOR to rebuild SavedState from a Parcel;
         * createFromParcel delegates to the private Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR;

        static {
            TraceWeaver.i(96353);
            CREATOR = new Parcelable.Creator<SavedState>() {
                {
                    TraceWeaver.i(96338);
                    TraceWeaver.o(96338);
                }

                @Override
                public SavedState createFromParcel(Parcel in) {
                    TraceWeaver.i(96340);
                    SavedState savedState = new SavedState(in);
                    TraceWeaver.o(96340);
                    return savedState;
                }

                @Override
                public SavedState[] newArray(int size) {
                    TraceWeaver.i(96341);
                    SavedState[] savedStateArray = new SavedState[size];
                    TraceWeaver.o(96341);
                    return savedStateArray;
                }
            };
            TraceWeaver.o(96353);
        }
    }

}
