/*
 * Declares the bind, unbind, show and hide lifecycle plus title, icon, visibility, level and reset
 * updates, on top of StringCallback.
 */
package view;

import app.callback3.StringCallback;

public interface AbilityView extends StringCallback {
    void onBind();

    void onUnbind();

    void onShow();

    void onHide();

    void showTitle(String title);

    void updateAbility(int icon, boolean tips);

    void updateVisibility(int visibility, boolean tips);

    void setAbilityLevel(int level);

    void resetAbility();
}
