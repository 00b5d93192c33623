package melleTec;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

class MelleTecAppletTest {

	/** init puts the designer into the applet (JApplet needs a display) */
	@Test
	void initHostsTheDesigner() {
		MelleTecApplet applet = new MelleTecApplet();
		applet.init();

		assertInstanceOf(Filter1DUI.class, applet.getContentPane().getComponent(0));
	}

}
