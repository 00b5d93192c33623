package melleTec;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

class MelleTecAppletTest {

	/** As a host does it, init puts the designer into the applet (needs a display) */
	@Test
	void initHostsTheDesigner() {
		MelleTecApplet applet = new MelleTecApplet();
		applet.init();
		applet.start();

		assertInstanceOf(Filter1DUI.class, applet.getContentPane().getComponent(0));
	}

}
