/*
 * Asks for a file path in a Swing dialog, reads that file's lines, keeps thirteen chosen
 * comma-separated columns from each line, rescales the numeric ones, writes the rows to a sibling
 * file and shows the outcome in a second dialog. Data goes from main through arrayFormat, which
 * calls readlines, then into writelines, whose returned message becomes the dialog text. The first
 * kept row is treated as a header and is never rescaled.
 */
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
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class DataGrabTwo {
	
	private static ArrayList<String> readlines(String filename) throws IOException {
		// read file lines into ArrayList
		FileReader fileReader = new FileReader(filename);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        ArrayList<String> lines = new ArrayList<String>();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
        	lines.add(line);
        }
        bufferedReader.close();
        // For an empty file, extra stays 0, so nothing is removed; a non-empty file needs at least
        // 14 lines, or remove(0) throws once the list runs out.
        int extra = 0;
        if (lines.size() > 0){
        	extra = 14; // (gets rid of extra lines in files initially)
        }
        for (int i = 0; i < extra; i++){
        	lines.remove(0);
        }
        
        return lines; }

	private static ArrayList<ArrayList> arrayFormat(String filename){
		// split file by commas, gets rid of uneccessary data
		ArrayList<ArrayList> file = new ArrayList<ArrayList>();
		// Column k of each row holds fields[relevant[k]], so row column 1 is field 12 and column 2
		// is field 13.
		int[] relevant = {2,12,13,42,43,44,45,46,47,48,49,58,59};
		try {
			ArrayList<String> lines = readlines(filename);
			for (String line: lines) {
				// Blank lines are skipped.
				if (line.isEmpty()) {
					continue;
				}
				// A limit of -1 keeps trailing empty fields, so the field count does not shrink on
				// lines that end in commas.
				String[] fields = line.split(",", -1);
				ArrayList<String> row = new ArrayList<String>();
				for (int i: relevant) {
					// Each line must split into at least 60 fields, empty ones included, or this throws.
					row.add(fields[i]);
				}
				file.add(row);
			}
			// These are positions within the 13-column row, not original field indices. Each value
			// is divided by 1000, so "2500" becomes "2.5". A non-numeric value throws
			// NumberFormatException, which this method does not catch.
			int[] convertRelevant = {1,3,4,5,6,7,8,9,10};
			for (int i: convertRelevant) {
				for (int j = 1; j < file.size(); j++) {
					file.get(j).set(i, Double.toString(Double.parseDouble((String) file.get(j).get(i))/1000));
				}
			}
			for (int j = 1; j < file.size(); j++) {
				// Column 2 is divided by 10 instead, so "350" becomes "35.0".
				file.get(j).set(2, Double.toString(Double.parseDouble((String) file.get(j).get(2))/10));
			}
			
		} catch (IOException e){
			// A read failure yields a one-row result holding the exception message, which
			// writelines then writes out as the file's only line.
			ArrayList<String> error = new ArrayList<String>();
			error.add(e.getMessage());
			file.add(error);
		}
		return file;
	}
	
	private static String writelines(ArrayList<ArrayList> formatted, String filename) throws IOException {
		try {
			String message;
			if (filename.indexOf(".") >= 0) {
				// Cuts the name at its last '.', so "run.csv" becomes "run_FORMATTED.txt".
				FileWriter fileWriter = new FileWriter(filename.substring(0,filename.lastIndexOf(".")) + "_FORMATTED.txt");
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				for (Object element: formatted) {
					String temp = "";
					@SuppressWarnings("unchecked")
					ArrayList<String> row = (ArrayList<String>) element;
					for (String value: row ) {
						temp += value + ", ";
					}
					temp = temp.substring(0,temp.length()-2);
					bufferedWriter.write(temp);
					bufferedWriter.newLine();
				}
				bufferedWriter.close();
				message = "Your formatted file has been put into the directory\n" + filename.substring(0,filename.lastIndexOf(".")) + "_FORMATTED.txt";
			} else {
				message = "File directory did not include a file type,\nplease try again.";
			}
			return message;
		} catch (IOException e) {
			System.out.println(e.getMessage());
			// The message is returned instead of rethrown, so main still shows it in the dialog.
			return e.getMessage();
		}
	}
	
	
	public static void main(String[] args) throws IOException {
		
		JFrame f = new JFrame("NuGen Test Processor");
		// These settings must be made before any dialog is shown, so that both dialogs use them.
		UIManager.put("OptionPane.minimumSize",new Dimension(1000,300));
		UIManager.put("OptionPane.messageFont", new FontUIResource (new Font("Arial", Font.BOLD, 24)));
		ImageIcon icon = new ImageIcon("C:\\Program Files (x86)\\NugenTestProcessorFile\\NuGen_Web.png");
		String filename = (String) JOptionPane.showInputDialog(
                f, "Input full file directory",
                "NuGen Test Processor", JOptionPane.ERROR_MESSAGE,
                icon, null, "");
		// Cancel or closing the dialog quits
		if (filename == null) {
			System.exit(0);
		}
		JOptionPane.showMessageDialog(
				f, writelines(arrayFormat(filename), filename), "NuGen Test Processor", JOptionPane.ERROR_MESSAGE,
				icon);
		System.exit(0);
	}
}
