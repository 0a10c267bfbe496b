/*
 * Lets an implementer accept a SwitchCallback that it will notify of switches.
 */
package app.fragment;

public interface SwitchListenerHolder {
    void setSwitchListener(SwitchCallback switchListener);
}
