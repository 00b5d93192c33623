/*
 * Runs the filter panel as an applet: init sizes it 640 by 380 and adds one Filter1DUI, while
 * start and stop do nothing.
 */
package melleTec;

import java.awt.Dimension;

import javax.swing.JApplet;

public class MelleTecApplet extends JApplet {
	public MelleTecApplet() {

	}
		
	public void init() {
        //Configure our display panel
		
        setSize(new Dimension(640,380));

        // Add UI panels
        getContentPane().add(new Filter1DUI());
        
	}
	
	public void start() {

	}

	public void stop() {

	}
	
}
