/*
 * Turns a comma-separated .log file into a trimmed CSV through a short series of Swing dialogs.
 * main picks a path with a file chooser and lets the user edit it. It passes the path to
 * arrayFormat, hands the resulting rows to writelines, and shows the text writelines returns in a
 * message box. arrayFormat reads lines through readlines, keeps thirteen fixed fields from each
 * line and rescales numeric columns in every row after the first.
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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

public class DataGrabTwo {


	/**
	 * Reads every line, then drops the first 14 whenever the file has at least one line; the rest
	 * come back in file order.
	 */
	private static ArrayList<String> readlines(String filename) throws IOException{
		FileReader fileReader = new FileReader(filename);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		ArrayList<String> lines = new ArrayList<String>();
		String line = null;
		while ((line = bufferedReader.readLine()) != null) {
			lines.add(line);
		}

		bufferedReader.close();
		// skip the header block of a non-empty log
		int extra = 0;
		if (lines.size() > 0)
			extra = 14;
		for (int i = 0; i < extra; i++)
			lines.remove(0);
		return (lines);
	}

	private static ArrayList<ArrayList> arrayFormat(String filename){
		ArrayList<ArrayList> rows = new ArrayList<ArrayList>();
		// Source field indexes to keep, in output order; output column k holds field relevant[k],
		// so column 2 is field 13 and column 10 is field 49.
		int [] relevant = {2,12,13,42,43,44,45,46,47,48,49,58,59};

		try {
			ArrayList<String> rawLines = readlines(filename);
			for (String rawLine : rawLines){
				// blank lines are skipped
				if (rawLine.isEmpty()){
					continue;
				}
				String [] fields = rawLine.split(",", -1);
				ArrayList<String> row = new ArrayList<String>();
				for (int column : relevant){
					// Each line needs at least 60 comma-separated fields, empty ones included, or
					// indexing field 59 throws.
					row.add(fields[column]);
				}
				rows.add(row);
			}

			// Scaling starts at row 1, so row 0 (the first non-blank line after the skipped block)
			// stays as text; for example, column 1 "2500" becomes "2.5".
			int [] columnsToConvert = {1,3,4,5,6,7,8,9,10};
			for (int column : columnsToConvert){
				for (int rowItt = 1; rowItt < rows.size(); rowItt ++){
					rows.get(rowItt).set(column,Double.toString(Double.parseDouble((String) rows.get(rowItt).get(column))/1000)); //divide by 1000
				}
			}
			for (int i = 1; i < rows.size(); i++){
				// Column 2 has its own divisor, so "125" becomes "12.5".
				rows.get(i).set(2,Double.toString(Double.parseDouble((String) rows.get(i).get(2))/10)); //divide by 10
			}
		} catch (IOException e1) {
			// A read failure yields a single row holding the exception message, and writelines
			// then writes that row as the output file.
			ArrayList<String> errorRow = new ArrayList<String>();
			errorRow.add(e1.getMessage());
			rows.add(errorRow);
			return rows;
		}   
		return rows;
	}

	private static String writelines(ArrayList<ArrayList> rows,String filename) throws IOException{
		try {

			String message;
			if (filename.indexOf(".log") >= 0){
				// The output path is everything before the first ".log" plus "_FORMATTED.csv", so
				// "run.log" becomes "run_FORMATTED.csv".
				FileWriter fileWriter = new FileWriter(filename.substring(0,(filename.indexOf(".log")))+"_FORMATTED.csv");
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

				for (ArrayList<String> cells : rows){
					String line = "";
					for(String cell : cells){
						line += cell+", ";
					}
					// Removes the trailing ", " left after the last cell.
					line = line.substring(0, line.length()-2);
					bufferedWriter.write(line);
					bufferedWriter.newLine();    
				}
				bufferedWriter.close();
				message = "Your formatted file has been put into the directory\n"+filename.substring(0,filename.indexOf(".log"))+"_FORMATTED.csv";
			}else{
				message = "File directory did not include a supported file type,\nplease try again with data file type (.log).";
			}

			return message;

		} catch (IOException e) {
			// Write errors come back as the dialog text instead of propagating.
			System.out.println(e.getMessage());
			return e.getMessage();
		}   
	}
	
	public static void main(String[] args) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

		JFrame frame = new JFrame("Acme Test Processor");
		JFileChooser fileChooser = new JFileChooser();
		ImageIcon icon;
		// These settings are applied before any dialog is built so that every dialog below uses
		// them.
		UIManager.put("OptionPane.minimumSize",new Dimension(1000,300));
		UIManager.put("OptionPane.messageFont", new FontUIResource(new Font("Arial", Font.BOLD, 24)));
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		icon = new ImageIcon("C:/AcmeTestProcessor/Acme_Web.png");
		String[] choices = { "Browse", "Cancel" };
		// Cancel, or closing any of the dialogs, quits
		if (JOptionPane.showOptionDialog(frame, "Select file to Analyze", "Acme Test Processor",
				JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,icon,choices,"file") != JOptionPane.YES_OPTION){
			System.exit(0);
		}
		if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION){
			System.exit(0);
		}
		String filename = fileChooser.getSelectedFile().getPath();
		// The chosen path appears in an editable field, and whatever text the user confirms is the
		// path that gets processed.
		filename = (String)JOptionPane.showInputDialog(frame,"Select file to Analyze","Acme Test Processor",JOptionPane.ERROR_MESSAGE,icon,null,filename);
		if (filename == null){
			System.exit(0);
		}
		JOptionPane.showMessageDialog(frame,writelines(arrayFormat(filename),filename),"Acme Test Processor",JOptionPane.ERROR_MESSAGE,icon);

		System.exit(0);   
	}
}
