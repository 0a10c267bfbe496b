/*
 * Callback for a click on a search entry; it receives the view, originRelative and the ItemInfo.
 */
package app.callback4;

import android.view.View;

import app.content.ItemInfo;

public interface SearchItemClickListener {

    void onItemClick(View view, int originRelative, ItemInfo data);
}
