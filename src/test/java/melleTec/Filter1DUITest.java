package melleTec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

import plotPanel.PlotPanel;

class Filter1DUITest {

	/** Where stubs/asoundrc writes what is played */
	static final Path PLAYED = Path.of("target", "played.wav");

	/** A private part of the designer, such as a button or a field */
	static Object part(Filter1DUI ui, String name) throws Exception {
		java.lang.reflect.Field field = Filter1DUI.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(ui);
	}

	/** Reads what a plot panel of the designer shows */
	static XYDataset shown(Filter1DUI ui, String panel) throws Exception {
		return ((PlotPanel) part(ui, panel)).plotter.getChart().getXYPlot().getDataset();
	}

	/** Presses a button and waits, ten seconds at most, for one second of sound in the WAV file */
	static short[] press(Filter1DUI ui, String button) throws Exception {
		Files.deleteIfExists(PLAYED);
		((JButton) part(ui, button)).doClick();
		for (int wait = 0; wait < 100; wait++, Thread.sleep(100)) {
			if (!Files.exists(PLAYED))
				continue;
			ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(PLAYED)).order(ByteOrder.LITTLE_ENDIAN);
			if (wav.limit() != 44 + 16000 || wav.getInt(40) != 16000)
				continue;
			short[] sound = new short[8000];
			wav.position(44).asShortBuffer().get(sound);
			return sound;
		}
		return fail("no complete " + PLAYED);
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

	/** Play sounds one second of pulses at the F0 field through the filter */
	@Test
	void playWritesOneSecondAtF0() throws Exception {
		Filter1DUI ui = new Filter1DUI();
		((JTextField) part(ui, "txtF0")).setText("100");

		short[] sound = press(ui, "btnPlay");

		int max = Short.MIN_VALUE, period = 0;
		double best = Double.NEGATIVE_INFINITY;
		for (short sample : sound)
			max = Math.max(max, sample);
		assertEquals(32767, max);
		for (int lag = 40; lag < 120; lag++) {
			double correlation = 0;
			for (int n = 0; n + lag < sound.length; n++)
				correlation += (double) sound[n] * sound[n + lag];
			if (correlation > best) {
				best = correlation;
				period = lag;
			}
		}
		assertEquals(80, period, "pulses every 8000/100 samples");
	}

	/** Update redesigns from a new Freq, replots and plays again */
	@Test
	void updateReplotsAndPlays() throws Exception {
		Filter1DUI ui = new Filter1DUI();
		((JTextField) part(ui, "txtFreq")).setText("1000");

		press(ui, "btnUpdate");

		assertEquals(1000.0, peakFrequency(shown(ui, "plotMagSpec")), 8000.0 / 512);

		// At 3000 Hz the negative peaks are the larger ones: scaled to full scale, not wrapped
		((JTextField) part(ui, "txtFreq")).setText("3000");
		short[] sound = press(ui, "btnUpdate");
		java.util.Arrays.sort(sound);
		assertEquals(-32767, sound[0], 1);
	}

}
