// Stands in for the applet host (a browser plug-in or appletviewer), which the JDK lacks:
//     java -cp 'target/classes:target/lib/*' examples/AppletHost.java

import javax.swing.JFrame;

import melleTec.MelleTecApplet;

public class AppletHost {

	/**
	 * Creates the applet, calls init then start, and shows it in a frame of the applet's size
	 */
	public static void main(String[] args) {
		MelleTecApplet applet = new MelleTecApplet();
		applet.init();
		applet.start();

		JFrame frame = new JFrame();
		frame.setSize(applet.getSize());
		frame.getContentPane().add(applet);
		frame.setVisible(true);
	}

}
