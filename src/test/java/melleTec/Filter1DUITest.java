package melleTec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

import plotPanel.PlotPanel;

class Filter1DUITest {

	/** Reads what a plot panel of the designer shows */
	static XYDataset shown(Filter1DUI ui, String panel) throws Exception {
		java.lang.reflect.Field field = Filter1DUI.class.getDeclaredField(panel);
		field.setAccessible(true);
		return ((PlotPanel) field.get(ui)).plotter.getChart().getXYPlot().getDataset();
	}

	/** Bin at which the magnitude plot peaks */
	static double peakFrequency(XYDataset mag) {
		int peak = 0;
		for (int i = 0; i < mag.getItemCount(0); i++)
			if (mag.getYValue(0, i) > mag.getYValue(0, peak))
				peak = i;
		return mag.getXValue(0, peak);
	}

	/** The designer plots both responses for its default Freq 400 and BW 100 */
	@Test
	void defaultsArePlotted() throws Exception {
		Filter1DUI ui = new Filter1DUI();

		XYDataset mag = shown(ui, "plotMagSpec");
		assertEquals(256, mag.getItemCount(0));
		assertEquals(3 * 8000.0 / 512, mag.getXValue(0, 3));
		assertEquals(400.0, peakFrequency(mag), 8000.0 / 512);

		XYDataset imp = shown(ui, "plotImpResp");
		assertEquals(0.0, imp.getYValue(0, 2));
		assertEquals(1.0, imp.getYValue(0, 3));
		int signChanges = 0;
		double early = 0, late = 0;
		for (int i = 4; i < imp.getItemCount(0); i++) {
			if (Math.signum(imp.getYValue(0, i)) != Math.signum(imp.getYValue(0, i - 1)))
				signChanges++;
			if (i < 40)
				early = Math.max(early, Math.abs(imp.getYValue(0, i)));
			else
				late = Math.max(late, Math.abs(imp.getYValue(0, i)));
		}
		assertTrue(signChanges >= 8, "oscillates");
		assertTrue(late < early / 2, "decays");
	}

}
