package lineReader;

import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

//Almost identical to DataGrabOne, with file selection dialogs and .csv output
public class DataGrabTwo {

	private static ArrayList<String>  readlines(String filename) throws IOException {
		// Load data file and store it in a FileReader
		FileReader fileReader = new FileReader(filename);
		// Load FileReader in a BufferedReader
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		// Initialize an ArrayList needed for storing reading strings 
		ArrayList<String> lines = new ArrayList<String>();
		String line = null;
		// While readLine returns a string, store it
		while((line = bufferedReader.readLine()) != null) { 
			lines.add(line);
		}
		bufferedReader.close();
		// Header lines are dropped only when the file has content, so an empty file yields an
		// empty list. A non-empty file is expected to hold at least 14 lines.
		int extra = 0;
		if(lines.size() > 0) {
			extra = 14;
		}
		// Remove the first 14 lines of a non-empty file
		for(int i = 0; i < extra; i++) {
			lines.remove(0);
		}
		return lines;
	}

	/* Reforms the data into a better format and removes unnecessary information*/
	private static ArrayList<ArrayList> arrayFormat(String filename) {

		//Select all objects of the parsed file
		@SuppressWarnings("rawtypes")
		ArrayList<ArrayList> arr = new ArrayList<ArrayList>();
		// Relevant columns of data
		int[] relevant={2,12,13,42,43,44,45,46,47,48,49,58,59};
		try {
			ArrayList<String> lines = readlines(filename);
			//Gather the selected amount of data
			for(String l : lines) {
				// Blank lines are skipped. Each data line needs at least 60 comma-separated fields,
				// empty ones included, since the highest selected column is 59.
				if(l.isEmpty()) {
					continue;
				}
				String[] splitLine = l.split(",", -1);
				ArrayList<String> temp = new ArrayList<String>();
				for(int i: relevant) {
					temp.add(splitLine[i]);
				}
				arr.add(temp);
			}
			// Columns that get divided by 1000 (first row is left as is)
			int[] convertRelevant={1,3,4,5,6,7,8,9,10};
			// These indexes are positions in the selected row, not source columns. Position 1 is
			// source column 12, and positions 3 to 10 are source columns 42 to 49. Row 0 is kept
			// as the header, and e.g. "2500" becomes "2.5".
			for(int i: convertRelevant) {
				for(int j = 1; j < arr.size(); j++) {
					arr.get(j).set(i, Double.toString(Double.parseDouble((String) arr.get(j).get(i))/1000));
				}
			}
			// Column 2 gets divided by 10
			for(int i = 1; i < arr.size(); i++) {
				// Position 2 is source column 13, so "250" becomes "25.0".
				arr.get(i).set(2, Double.toString(Double.parseDouble((String) arr.get(i).get(2))/10));
			}

		}catch(IOException e) {
			// A read failure returns a single row holding the error message, which is then written
			// out like data.
			ArrayList<String> temp = new ArrayList<String>();
			temp.add(e.getMessage()); 
			arr.add(temp);

		}
		return arr;

	}

	// Writes file
	private static String writelines(ArrayList<ArrayList> arr, String filename) throws IOException {
		try {
			// Only paths containing ".log" are written; any other path returns a message and no
			// file is created.
			if(filename.indexOf(".log")>= 0) {

				// Everything from the first ".log" on is replaced, so "run.log" becomes
				// "run_FORMATTED.csv".
				FileWriter newdata = new FileWriter((filename.substring(0,filename.indexOf(".log")) + "_FORMATTED.csv"));
				BufferedWriter writer = new BufferedWriter(newdata);
				for(Object a : arr) {
					String res = "";
					@SuppressWarnings("unchecked")
					ArrayList<String> b = (ArrayList<String>) a;
					// Fields are joined with ", ", and the trailing separator is cut after the
					// loop.
					for(String i: b) {
						res += (i+", ");
					} res = res.substring(0, res.length()-2);
					writer.write(res);
					writer.newLine();
				}

				writer.close();
				return "Your formatted file has been put into the directory\n" 
				+ filename.substring(0,filename.indexOf(".log")) + "_FORMATTED.csv";
			} else {
				return "File directory did not include a supported file type,\nplease try again with data file type (.log).";
			}
		}catch(IOException e) {
			System.out.println(e.getMessage());
			return e.getMessage();
		}
	}

	public static void main(String[] args) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		
		//Boilerplate for the screen
		JFrame f= new JFrame("Acme Test Processor");  
		JFileChooser fileChooser = new JFileChooser();
		// These settings are applied before any dialog is built, so every dialog below uses them.
		UIManager.put("OptionPane.minimumSize",new Dimension(1000,300));
		UIManager.put("OptionPane.messageFont", new FontUIResource(new Font("Arial", Font.BOLD,24)));
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		ImageIcon icon = new ImageIcon("C:\\Program Files (x86)\\AcmeTestProcessorFile\\Acme_Web.png"); 
		// Buttons before file selection appears
		String[] buttons= {"Browse", "Cancel"};
		// Cancel, or closing any of the dialogs, quits
		if(JOptionPane.showOptionDialog(f, "Select file to Analyze","Acme Test Processor",JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE, icon, buttons, "file") != JOptionPane.YES_OPTION) {
			System.exit(0);
		}
		if(fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			System.exit(0);
		}
		String filename = fileChooser.getSelectedFile().getPath();
		//Ensures that a file can be manually inserted through text box 
		filename = (String) JOptionPane.showInputDialog(f, "Select file to Analyze","Acme Test Processor",JOptionPane.ERROR_MESSAGE, icon, null, filename);
		if(filename == null) {
			System.exit(0);
		}
		// The dialog shows the text from writelines, which is either the output path or an error
		// message.
		JOptionPane.showMessageDialog(f, writelines(arrayFormat(filename), filename),"Acme Test Processor",JOptionPane.ERROR_MESSAGE, icon);
		// The explicit exit is needed because Swing's event thread can keep the JVM running after
		// the dialogs close.
		System.exit(0);
		
	}
}
