package melleTec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import lordefen.Complex1D;
import lordefen.RealDoubleFFT;

import plotPanel.PlotPanel;

public class Filter1DUI extends JPanel {
	
	// Filter object used for designing filter
	private Filters1D filter = new Filters1D();
	
	// Layout objects for UI
	private JLabel lblFreq, lblBw, lblF0;
	private JTextField txtFreq, txtBw, txtF0;
	private JButton btnUpdate, btnPlay;
	private PlotPanel plotImpResp, plotMagSpec;
	private JPanel btnsPanel;
	private static int nfft = 512; // FFT size
	/**
	 * fs drives the frequency axis, the filter design, synthesis and the audio format.
	 */
	private static int fs   = 8000; // Sampling Frequency
	
	/**
	 * Set by updatePlots during construction, so it is never null once a button can fire. It is
	 * the same array Filters1D overwrites on each design.
	 */
	private double[] filterCoeffs = null;
	
	// Frequency axis for plotting
	private static double[] xData = new double[nfft/2];

	// FFT object
	private static RealDoubleFFT fft = new RealDoubleFFT(nfft);

	public Filter1DUI() {
		lblFreq = new JLabel("Freq:");
		lblBw 	= new JLabel("BW:");
		lblF0   = new JLabel("F0:");
		txtFreq = new JTextField("400"); // Def value for filter frequency
		txtBw   = new JTextField("100"); // Def value for bandwidth
		txtF0   = new JTextField("80");   // F0
		btnUpdate = new JButton("Update");
		btnPlay = new JButton("Play");
		plotImpResp = new PlotPanel();
		plotMagSpec = new PlotPanel();
		btnsPanel = new JPanel();
		

		
		initialize();
	}

	/**
	 * Initializes the UI elements
	 */
	private void initialize() {
		
		// Setup Layout and size
		setPreferredSize(new Dimension(640,300));
		setLayout(new BorderLayout());

		// Button panel, this will have all labels, text, and buttons
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Eight widths, one for each gridx from 0 to 7 used below.
		gridBagLayout.columnWidths = new int[]{64, 64, 64, 64, 80, 64, 64, 64};
		// Setup layout and constraints
		btnsPanel.setLayout(gridBagLayout);
		GridBagConstraints g1 = new GridBagConstraints();
		g1.anchor = GridBagConstraints.EAST;
		g1.weightx = 0.1;
		g1.gridx=0; g1.gridy = 0;
		// Add label for filter frequency
		lblFreq.setHorizontalTextPosition(SwingConstants.LEFT);
		lblFreq.setHorizontalAlignment(SwingConstants.LEFT);
		lblFreq.setPreferredSize(new Dimension(40, 15));
		btnsPanel.add(lblFreq,g1); // Freq
		
		// Freq input
		GridBagConstraints g2 = new GridBagConstraints();
		g2.anchor = GridBagConstraints.WEST;
		g2.weightx = 0.15;
		g2.gridx=1; g2.gridy = 0;
		txtFreq.setPreferredSize(new Dimension(40, 25));
		btnsPanel.add(txtFreq,g2); // Freq
		
		// Bandwidth label
		GridBagConstraints g3 = new GridBagConstraints();
		g3.anchor = GridBagConstraints.EAST;
		g3.weightx = 0.1;
		g3.gridx=2; g3.gridy = 0;
		btnsPanel.add(lblBw,g3); // Bw
		GridBagConstraints g4 = new GridBagConstraints();
		g4.anchor = GridBagConstraints.WEST;
		g4.weightx = 0.15;
		g4.gridx=3; g4.gridy = 0;
		txtBw.setPreferredSize(new Dimension(40, 25));
		btnsPanel.add(txtBw,g4); // BW
		
		GridBagConstraints g5 = new GridBagConstraints();
		g5.fill = GridBagConstraints.HORIZONTAL;
		g5.weightx = 0.1;
		g5.gridx=4; g5.gridy = 0;
		// Parameter change button
		btnUpdate.setPreferredSize(new Dimension(50, 25));
		btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Order matters: playSound reads filterCoeffs, which updatePlots has just
				// recomputed from the text fields.
				updatePlots();
				playSound();
			}
		});
		// Add controls to button panel
		btnsPanel.add(btnUpdate,g5); // Update button
		
		GridBagConstraints g6 = new GridBagConstraints();
		g6.anchor = GridBagConstraints.EAST;
		g6.weightx = 0.1;
		g6.gridx=5; g6.gridy = 0;
		btnsPanel.add(lblF0,g6);
		
		GridBagConstraints g7 = new GridBagConstraints();
		g7.anchor = GridBagConstraints.WEST;
		g7.fill=GridBagConstraints.VERTICAL;
		g7.weightx = 0.15;
		g7.gridx=6; g7.gridy = 0;
		txtF0.setPreferredSize(new Dimension(40, 25));
		btnsPanel.add(txtF0,g7); // F0
		
		GridBagConstraints g8 = new GridBagConstraints();
		g8.fill=GridBagConstraints.BOTH;
		g8.weightx = 0.1;
		g8.gridx=7; g8.gridy = 0;
		// Play button
		btnPlay.setPreferredSize(new Dimension(40, 25));
		btnPlay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				playSound();
			}
		});
		// Add controls to button panel
		btnsPanel.add(btnPlay,g8); // Play button
	
		// Add Button panel to main panel at the top
		add(btnsPanel,BorderLayout.NORTH);
		
		// Setup Impulse response plot
		plotImpResp.setPreferredSize(new Dimension(310, 180));
		plotImpResp.plotter.setTitle("Impulse Response");
		plotImpResp.plotter.setXlabel("Time (samples)");
		add(plotImpResp, BorderLayout.WEST);		

		// Setup Magnitude response plot
		plotMagSpec.setPreferredSize(new Dimension(310, 180));
		plotMagSpec.plotter.setTitle("Magnitude Response");
		plotMagSpec.plotter.setXlabel("Frequency (Hz)");
		plotMagSpec.plotter.setYlabel("dB");
		add(plotMagSpec, BorderLayout.EAST);
		
		// setup the frequency axis for plotting
		for(int i=0; i<(nfft/2); i++) {
			// Bin i lies at i*fs/nfft Hz: bin 3 gives 24000/512 = 46.875.
			xData[i] = (1.0*i*fs)/nfft;
		}
		
		// Plot the current parameters
		updatePlots();
	}
	
	/**
	 * Update the plots
	 */
	public void updatePlots() {
		
		// A non-numeric field throws NumberFormatException before filterCoeffs is touched, so the
		// old plots stay.
		double freq = Double.valueOf(txtFreq.getText());
		double bw   = Double.valueOf(txtBw.getText());
		
		// Get the filter coefficients
		filterCoeffs = filter.getSecondOrder(freq,bw,fs).clone();
		
		// Take FFT of filter coefficients
		Complex1D spect = new Complex1D();
		// Zero-pads the three coefficients to nfft, so the FFT samples A(z) at 512 bins spaced
		// 8000/512 = 15.625 Hz apart.
		fft.ft(Arrays.copyOf(filterCoeffs, nfft), spect);
		// Get inverse log spectrum
		double[] magspec = invlogspec(spect, nfft);
		
		// Compute impulse response of filter
		int iloc=filterCoeffs.length;
		double[] impulse = new double[120];
		impulse[iloc] = 1.0;
		for (int i=iloc;i<impulse.length;i++) {
			for(int k=1;k<filterCoeffs.length;k++) {
				impulse[i] = impulse[i] - impulse[i-k]*filterCoeffs[k];
			}
		}
		// now plot the filter response
		plotImpResp.plotter.clear();
		plotImpResp.plotter.plot(impulse);
		plotMagSpec.plotter.clear();
		plotMagSpec.plotter.plot(xData, magspec);
		
	}
	
	/**
	 * @param spectdata input complex spectrum
	 * @param nfft size of FFT
	 * @return Inverse magnitude spectrum of the first nfft/2 bins (in dB)
	 */
	private double[] invlogspec(Complex1D spectdata, int nfft) {
		double[] magspec = new double[(nfft/2)];
		for(int i=0; i<nfft/2; i++) {
			// 10*log10(1/|A|^2) is the dB gain of the all-pole filter 1/A(z). A bin where |A| is
			// zero gives +Infinity.
			magspec[i] = (10.0*Math.log10(1.0/
					(Math.pow(spectdata.x[i], 2)+
							Math.pow(spectdata.y[i], 2))));
		}
		return magspec;
	}
	
	/**
	 * synthesizes a speech-like sound by pitch-pulse excited all-pole filter
	 * @param duration in seconds
	 * @return 16-bit little-endian PCM samples
	 */
	private byte[] synthesize(double[] filtercoeffs, double f0, int duration) {
		// One second at 8000 Hz gives 8000 samples, or 16000 bytes.
		int samples = duration*fs;
		byte[] audioData = new byte[2*samples]; // two bytes per 16-bit sample
		double[] data = new double[samples];
		
		double maxSample = 0;
		// periodic impulses
		int t0=(int)Math.round((1.0*fs)/f0);
		// Starting at 3 keeps data[i-k] in range for k up to 2. The first pulse lands at sample 3.
		for(int i=3; i<samples; i++) {
			if(((i-3)%t0) ==0)
				data[i]=1;
			for(int k=1;k<filtercoeffs.length;k++) {
				data[i] = data[i] - data[i-k]*filtercoeffs[k];
			}
			if(Math.abs(data[i])>maxSample)
				maxSample=Math.abs(data[i]);
		}

		int currentSample = 0;
		// Scaling maps the largest sample magnitude to 32767.
		for(int i=0; i<samples; i++) {
			// scale
			currentSample = (int)((32767.0*data[i])/maxSample);
			// little-endian byte order
			audioData[2*i] = (byte) (currentSample&0xFF);
			// The low byte is written first to match bigEndian false in the playback format.
			audioData[2*i+1] = (byte) ((currentSample >>> 8)&0xFF);
		
		}
				
		return audioData;
		
	}
	
	/**
	 * Plays the input synthesized sound; does resynthesis in separate thread
	 */
	public void playSound() {

		// play input synthesized sound in separate thread
		Thread playThread = new Thread(new Runnable() {
			public void run()
			{
				int duration=1;
				
				// Runs off the event thread and reads txtF0 and filterCoeffs as they are at that
				// moment. A non-numeric F0 ends only this thread.
				byte[] byteSignal = synthesize(filterCoeffs,
						Double.valueOf(txtF0.getText()), 
						duration);
				
				// audio format for playing
				AudioFormat playAudioFormat = new AudioFormat(
						AudioFormat.Encoding.PCM_SIGNED, fs, 16,1, 2, fs, false);
				// Create a data line for playing
				SourceDataLine line = null;
				// info object
				DataLine.Info info = new DataLine.Info(SourceDataLine.class, playAudioFormat);

				// Open a line based on the input data
				try {
				     line = (SourceDataLine) AudioSystem.getLine(info);
				     line.open(playAudioFormat);
				    } catch (LineUnavailableException e) {
				     // A busy device or any other failure only logs and skips playing.
				     e.printStackTrace();
				     System.out.println("I am still playing");
				     return;
				    } catch (Exception e) {
				     e.printStackTrace();
				     return;
				    }
				    
				    // No line could be obtained, nothing to play
				    if (line == null)
				    	return;
				    
				    // Play current audio block
					line.start();
					line.write(byteSignal, 0, byteSignal.length);	
					// drain blocks until every queued byte has played, so close does not cut the
					// sound short.
					line.drain();
					line.close();
					
			}
		} // End of Thread Definition
		);
		playThread.start();

	}

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		Filter1DUI ui = new Filter1DUI();
		
		frame.setSize(new Dimension(640,380));
		
		frame.getContentPane().add(ui);
		frame.setVisible(true);
	}

}
