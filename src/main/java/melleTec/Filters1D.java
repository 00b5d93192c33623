package melleTec;

public class Filters1D {
	
	/**
	 * Reused on every call, so each caller gets the same array, and the next design overwrites it.
	 */
	private double[] secondOrder = new double[3];

	/** 
	 * @param freq Filter frequency (or formant frequency)
	 * @param bw   Bandwidth
	 * @param fs   Sampling Frequency
	 * @return second order filter coefficients
	 */
	public double[] getSecondOrder (double freq, double bw, double fs) {
		
		// Period (seconds)
		double ts = 1.0 / fs;
		// Always coeff is 1
		secondOrder[0] = 1.0;
		// compute second coefficient
		secondOrder[1] = -2.0 * Math.exp(-Math.PI * bw * ts) *
				Math.cos(2.0 * Math.PI * freq * ts);
		// now compute the last coefficient
		secondOrder[2] = Math.exp(-2.0 * Math.PI * bw * ts);
		// Example with freq 400, bw 100, fs 8000: pole radius r = exp(-pi*100/8000) ≈ 0.9615 and
		// a2 = r² ≈ 0.9245, giving (1, -1.829, 0.9245).
		return secondOrder;
	}

	public static void main(String[] args) {
		// Arguments are freq, bw, fs. With fewer than three, this line throws.
		System.out.println(args[2]);
		
		Filters1D filters1d = new Filters1D();
		
		double freq = Double.valueOf(args[0]);
		double bw = Double.valueOf(args[1]);
		double fs = Double.valueOf(args[2]);
		
		double[] filterCoeff = filters1d.getSecondOrder(freq,bw,fs);
		
		System.out.format("Input freq = %f, bw = %f, fs=%f\n",freq,bw,fs);
		System.out.format("Output coefficients = ( %f,  %f, %f)",filterCoeff[0],filterCoeff[1],filterCoeff[2]);				
		
	}

}
