/*
 * Declares a camp-selection contract on top of BasePresenter: the selected camp by uid, the
 * GameCamp list, the camp name, show, hide and clear, loading and enabled state, refresh and
 * messages.
 */
package view;

import app.host2.BasePresenter;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import game.launch2.GameRoom;

import java.util.List;

public interface CampView extends BasePresenter {

    String getSelectedCamp();

    void setSelectedCamp(String uid);

    boolean isSelected();

    List<GameCamp> getCamps();

    String getCampName();

    void setCampName(String name);

    GameRoom getCampState();

    void showCamps();

    void hideCamps();

    void clearCamps();

    boolean isLoading();

    boolean isEnabled();

    void selectCamp(String uid);

    void refresh();

    void showMessage(String msg);
}
