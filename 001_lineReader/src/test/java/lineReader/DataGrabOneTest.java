/*
 * Tests DataGrabOne in two ways. First, main runs end to end on a copied sample log with standard
 * output captured. Second, the private writelines method is called by reflection to check how it
 * names its output. The printed rows and the written file are checked against the same expected
 * rows.
 */
package lineReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Surefire runs this module's tests in target/, where the program's fixed relative path lands.
public class DataGrabOneTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainPrintsRowsAndWritesFormattedTxt() throws Exception {
		// Built to match the file main reads, since main gets no arguments; the expected output
		// name adds _FORMATTED.txt to it.
		String name = "F:/Customer/Supplement/LFP40-S3-18_Charge at 40A at 5Deg C_09FEB 2018";
		Path log = Paths.get(name + ".log");
		Path out = Paths.get(name + "_FORMATTED.txt");
		Files.createDirectories(log.getParent());
		// The fixture comes from the sampleLog system property; REPLACE_EXISTING lets a rerun
		// overwrite the copy an earlier run left.
		Files.copy(Paths.get(System.getProperty("sampleLog")), log, StandardCopyOption.REPLACE_EXISTING);
		// Removes a stale output so the file check can't pass on an earlier run's result.
		Files.deleteIfExists(out);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			DataGrabOne.main(new String[0]);
		} finally {
			// Restored in finally so a throwing main doesn't leave later tests printing into the
			// buffer.
			System.setOut(console);
		}
		String[] rows = {
				"Col2, Col12, Col13, Col42, Col43, Col44, Col45, Col46, Col47, Col48, Col49, Col58, Col59",
				"1, 2.5, 25.0, 4.2, 4.3, 4.4, 4.5, 4.6, 4.7, 4.8, 4.9, 12:00:01, CC",
				"2, 3.0, 1.0, 3.0, 3.1, 3.2, 3.3, 3.4, 3.5, 3.6, 3.7, 12:00:02, CV",
				"3, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, , " };
		String n = System.lineSeparator();
		// Each row is printed in brackets, as a list's toString gives it. The closing message
		// holds a bare \n, while println ends each line with the platform separator.
		assertEquals("[" + rows[0] + "]" + n + "[" + rows[1] + "]" + n + "[" + rows[2] + "]" + n
				+ "[" + rows[3] + "]" + n
				+ "Your formatted file has been put into the directory\n" + name + "_FORMATTED.txt" + n,
				printed.toString());
		assertEquals(Arrays.asList(rows), Files.readAllLines(out));
	}

	@Test
	public void outputNameFromThePath() throws Exception {
		Method writelines = DataGrabOne.class.getDeclaredMethod("writelines", ArrayList.class, String.class);
		writelines.setAccessible(true);
		File noDot = new File(folder.getRoot(), "run");
		assertEquals("File directory did not include a file type,\nplease try again.",
				writelines.invoke(null, new ArrayList<ArrayList<String>>(), noDot.getPath()));
		// The folder stays empty, so nothing is written when the path has no dot.
		assertEquals(0, folder.getRoot().list().length);
		// A dot in a folder name doesn't cut the output name.
		File dotted = new File(folder.newFolder("v1.2"), "run.log");
		File out = new File(dotted.getParent(), "run_FORMATTED.txt");
		assertEquals("Your formatted file has been put into the directory\n" + out,
				writelines.invoke(null, new ArrayList<ArrayList<String>>(), dotted.getPath()));
		assertTrue(out.exists());
	}
}
