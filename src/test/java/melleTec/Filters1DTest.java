/*
 * Runs the Filters1D command line with arguments 400, 100 and 8000, capturing standard output to
 * check the printed coefficient line.
 */
package melleTec;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class Filters1DTest {

	/** The command line prints the coefficients that the comment in getSecondOrder gives */
	@Test
	void commandLinePrintsCoefficients() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Filters1D.main(new String[] {"400", "100", "8000"});
		} finally {
			// Restored in finally so System.out is back even if main throws.
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("Output coefficients = ( 1.000000,  -1.828865, 0.924465)"), out.toString());
	}

}
