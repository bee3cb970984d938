/*
 * Holds one shared ViewOptions instance, created once when the interface is initialized.
 */
package videoplayer;

public interface ViewDefaults {
	display.ViewOptions defaultViewOptions = new display.ViewOptions();

}
