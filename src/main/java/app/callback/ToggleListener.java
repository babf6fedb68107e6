/*
 * Listener told which channel index was toggled and whether it is now a subscribe.
 */
package app.callback;

public interface ToggleListener {
    public void onToggle(int channelIndex, boolean subscribe);
}
