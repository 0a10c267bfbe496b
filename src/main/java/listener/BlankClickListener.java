package listener;

/**
 * Told when a tap lands on a list's blank area, below or between its rows
 * (com.oplus.play.module.im.component.view.BlankClickRecyclerView).
 */
public interface BlankClickListener {

    void onBlankClick();
}
