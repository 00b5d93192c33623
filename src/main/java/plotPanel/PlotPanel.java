package plotPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel that shows one line chart, drawn by its plotter.
 */
public class PlotPanel extends JPanel {

	public Plotter plotter = new Plotter();

	public PlotPanel() {
		setLayout(new BorderLayout());
		add(plotter, BorderLayout.CENTER);
	}

}
