/*
 * ScreenPicker subclass that adds no behaviour; it hands its grid and metrics straight to the
 * superclass.
 */
package net.midalor.grandpatable.save;

import net.midalor.grid.Grid;
import net.midalor.grid.GridMetrics;
import net.midalor.grid.pick.ScreenPicker;

public class SaveTask extends ScreenPicker {

	public SaveTask(Grid grid, GridMetrics gridMetrics) {
		super(grid, gridMetrics);
	}
	
}
