/*
 * Holds one shared PlayerOptions instance, created once when the interface is initialized.
 */
package videoplayer;

public interface PlayerDefaults {
	player.PlayerOptions defaultPlayerOptions = new player.PlayerOptions();

}
