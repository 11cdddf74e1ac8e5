/*
 * Runs RunCSVResultCreation as a separate JVM with a temporary folder as its working directory,
 * feeds it JUnit-style XML files there, and compares the test-results.csv it leaves behind. Each
 * test writes its inputs, calls run, then reads the rows through csvRows, which also checks the
 * header. The child is started with the current java.home and class path, so it runs the same
 * compiled classes as the test.
 */
package com.ixnotec.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunCSVResultCreationTest {

	private static final String HEADER = "Name,Verdict,Description,TestFolder,Type,Method,Tags,ValidationInput,ValidationExpectedResult";
	/**
	 * Everything after Name and Verdict is the same for every row: empty Description, the fixed
	 * folder, type, method and tags, and two empty Validation fields.
	 */
	private static final String ROW_END = ",,QA-User-Regression,Regression,Automated,QA-Reg,,";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Starts the program as its own process in the temporary folder and returns what it printed. */
	private String run() throws Exception {
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), RunCSVResultCreation.class.getName())
				.directory(folder.getRoot()).redirectErrorStream(true).start();
		// The output is read fully before waitFor, so a child that prints more than the pipe
		// buffer holds cannot block while nobody reads.
		String output = new String(process.getInputStream().readAllBytes());
		// Passing the output as the message shows what the child printed when it exits with a
		// nonzero code.
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	private void write(String fileName, String content) throws Exception {
		Files.writeString(folder.getRoot().toPath().resolve(fileName), content);
	}

	/** The rows of test-results.csv under its header, sorted, since the folder's file order is not fixed. */
	private List<String> csvRows() throws Exception {
		List<String> lines = Files.readAllLines(folder.getRoot().toPath().resolve("test-results.csv"));
		assertEquals(HEADER, lines.get(0));
		// The header is dropped and the rest sorted, so the expected lists below are given in
		// sorted order.
		return lines.subList(1, lines.size()).stream().sorted().toList();
	}

	@Test
	public void writesOneRowPerTestCaseFromEveryXmlFile() throws Exception {
		write("TEST-First.xml", "<testsuite name=\"First\">\n"
				+ "  <testcase name=\"firstPasses\"/>\n"
				+ "  <testcase name=\"secondFails\">\n    <failure message=\"expected\">trace</failure>\n  </testcase>\n"
				+ "  <testcase name=\"thirdPasses\">\n    <system-out>ok</system-out>\n  </testcase>\n"
				+ "</testsuite>\n");
		// The &quot; entities are unescaped by the parser, giving the name adds[1, "two"].
		write("TEST-Second.xml", "<testsuite name=\"Second\"><testcase name=\"fourthFails\"><failure/></testcase>"
				+ "<testcase name=\"fifthErrs\"><error message=\"boom\"/></testcase>"
				+ "<testcase name=\"adds[1, &quot;two&quot;]\"/></testsuite>");

		String output = run();

		// That name holds a comma and quotes, so it is wrapped in quotes with each inner quote
		// doubled; error counts as Fail like failure, while system-out alone leaves Pass.
		assertEquals(Arrays.asList("\"adds[1, \"\"two\"\"]\",Pass" + ROW_END, "fifthErrs,Fail" + ROW_END,
				"firstPasses,Pass" + ROW_END, "fourthFails,Fail" + ROW_END,
				"secondFails,Fail" + ROW_END, "thirdPasses,Pass" + ROW_END), csvRows());
		assertTrue(output, output.contains("name : secondFails"));
	}

	@Test
	public void reportsAFileThatDoesNotParseAndConvertsTheOthers() throws Exception {
		// Broken.xml lacks the TEST- prefix yet is still parsed, since its SAXParseException is
		// expected; notes.txt is skipped because it is not .xml.
		write("Broken.xml", "<testsuite><testcase name=\"neverRead\">");
		write("TEST-Good.xml", "<testsuite><testcase name=\"goodPasses\"/></testsuite>");
		write("notes.txt", "<testsuite><testcase name=\"notAResultFile\"/></testsuite>");

		String output = run();

		assertEquals(Arrays.asList("goodPasses,Pass" + ROW_END), csvRows());
		// The run still exits with 0 and writes the good file's row, so a parse error is printed
		// rather than ending the program.
		assertTrue(output, output.contains("SAXParseException"));
	}
}
