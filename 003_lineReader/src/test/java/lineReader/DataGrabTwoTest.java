package lineReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataGrabTwoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Runs writelines(arrayFormat(path), path) as main joins them, returning the message.
	private static String run(String path) throws Exception {
		Method arrayFormat = DataGrabTwo.class.getDeclaredMethod("arrayFormat", String.class);
		Method writelines = DataGrabTwo.class.getDeclaredMethod("writelines", ArrayList.class, String.class);
		arrayFormat.setAccessible(true);
		writelines.setAccessible(true);
		return (String) writelines.invoke(null, arrayFormat.invoke(null, path), path);
	}

	@Test
	public void writesFormattedTxtBesideTheLog() throws Exception {
		// A dot in a folder name doesn't cut the output name.
		File log = new File(folder.newFolder("v1.2"), "run.log");
		Files.copy(Paths.get(System.getProperty("sampleLog")), log.toPath());
		String message = run(log.getPath());
		String out = new File(log.getParent(), "run_FORMATTED.txt").getPath();
		assertEquals("Your formatted file has been put into the directory\n" + out, message);
		assertEquals(Arrays.asList(
				"Col2, Col12, Col13, Col42, Col43, Col44, Col45, Col46, Col47, Col48, Col49, Col58, Col59",
				"1, 2.5, 25.0, 4.2, 4.3, 4.4, 4.5, 4.6, 4.7, 4.8, 4.9, 12:00:01, CC",
				"2, 3.0, 1.0, 3.0, 3.1, 3.2, 3.3, 3.4, 3.5, 3.6, 3.7, 12:00:02, CV",
				"3, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, , "),
				Files.readAllLines(Paths.get(out)));
	}

	@Test
	public void errorPaths() throws Exception {
		// A path without a dot writes nothing.
		File other = folder.newFile("run");
		assertEquals("File directory did not include a file type,\nplease try again.",
				run(other.getPath()));
		assertEquals(1, folder.getRoot().list().length);
		// A log that can't be read is written as one row holding the error message.
		File missing = new File(folder.getRoot(), "missing.log");
		run(missing.getPath());
		List<String> rows = Files.readAllLines(new File(folder.getRoot(), "missing_FORMATTED.txt").toPath());
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).startsWith(missing.getPath()));
		// An empty log gives an empty output.
		File empty = folder.newFile("empty.log");
		run(empty.getPath());
		assertEquals(0, new File(folder.getRoot(), "empty_FORMATTED.txt").length());
	}
}
