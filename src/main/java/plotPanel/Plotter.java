package plotPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Draws lines through JFreeChart; its axes range over the data plotted since the last clear.
 */
public class Plotter extends ChartPanel {

	private XYSeriesCollection dataset;

	public Plotter() {
		super(null);
		dataset = new XYSeriesCollection();
		setChart(ChartFactory.createXYLineChart(null, null, null, dataset,
				PlotOrientation.VERTICAL, false, false, false));
	}

	/** Sets the chart title */
	public void setTitle(String title) {
		getChart().setTitle(title);
	}

	/** Sets the label of the x axis */
	public void setXlabel(String label) {
		getChart().getXYPlot().getDomainAxis().setLabel(label);
	}

	/** Sets the label of the y axis */
	public void setYlabel(String label) {
		getChart().getXYPlot().getRangeAxis().setLabel(label);
	}

	/** Removes every plotted line */
	public void clear() {
		dataset.removeAllSeries();
	}

	/** Plots y against the sample index */
	public void plot(double[] y) {
		double[] x = new double[y.length];
		for (int i = 0; i < y.length; i++)
			x[i] = i;
		plot(x, y);
	}

	/** Plots y against x */
	public void plot(double[] x, double[] y) {
		XYSeries series = new XYSeries(dataset.getSeriesCount());
		for (int i = 0; i < y.length; i++)
			series.add(x[i], y[i]);
		dataset.addSeries(series);
	}

}
