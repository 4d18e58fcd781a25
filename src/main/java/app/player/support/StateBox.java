/*
 * Mutable pair of a flag and a label; a new box is disabled and has an empty label.
 */
package app.player.support;

public class StateBox
{
	public boolean enabled;
	public String label;
	
	public StateBox() {
		this.enabled = false;
		this.label = "";
	}
}
