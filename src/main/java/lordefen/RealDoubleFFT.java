package lordefen;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

/**
 * Forward FFT of n real samples; the transform itself is commons-math3's.
 */
public class RealDoubleFFT
{
    private int n;
    private FastFourierTransformer transformer = new FastFourierTransformer(DftNormalization.STANDARD);

    public RealDoubleFFT(int n)
    {
        this.n = n;
    }

    /**
     * ft puts bins 0 to n/2 of the transform of x in y: real parts in y.x, imaginary in y.y.
     */
    public void ft(double[] x, Complex1D y)
    {
        Complex[] bins = transformer.transform(x, TransformType.FORWARD);
        y.x = new double[n / 2 + 1];
        y.y = new double[n / 2 + 1];
        for (int i = 0; i <= n / 2; i++)
        {
            y.x[i] = bins[i].getReal();
            y.y[i] = bins[i].getImaginary();
        }
    }
}
