/*
 * Callback that receives the int id of the selected index.
 */
package im.chat;

public interface IndexListener {

    public void onIndexSelected(int id);
}
