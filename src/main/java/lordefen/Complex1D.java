/*
 * Holds real (x) and imaginary (y) parts as two arrays, null until assigned.
 */
package lordefen;

public class Complex1D
{
    public double[] x;
    public double[] y;
}
