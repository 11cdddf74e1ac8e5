package com.ixnotec.qa;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RunCSVResultCreation {

	/**
	 * Results from every parsed file collect here and are never cleared.
	 */
	private static List<ResultInCSV> resultsToCSV = new ArrayList<ResultInCSV>();
	private static String csvFileName = "./test-results.csv";
	private static String[] headersInCSV = {"Name","Verdict","Description","TestFolder","Type","Method","Tags","ValidationInput","ValidationExpectedResult"};

	private static List<String> resultFiles = new ArrayList<String>();
	private static NodeList testcaseNodeList;
	private static NodeList failureNodeList;

	public static void main(String[] args) {
		String methodName = "";
		boolean testStatus = true;
		String tags = "QA-Reg";
		String testType = "Regression";
		String testMethod = "Automated";

		// Set the location of the test result XML file
		String junitResultXMLPath = "./";

		File[] files = new File(junitResultXMLPath).listFiles();

		System.out.println("\n===== Read All Test Result Files =====\n");

		// It is a loop for all file result in the directory
		for (File file : files) {
			if (file.isFile()) {
				// This matches ".xml" anywhere in the name, not only at the end.
				if (file.getName().contains(".xml")) {
					resultFiles.add(junitResultXMLPath+ "/" + file.getName());
					System.out.println(junitResultXMLPath+ "/" +file.getName());
				}
			}
		}
		for (String resultFile : resultFiles) {

			System.out.println("\n===== Parse All Test Result Files =====\nFileName : " + resultFile);
			try {

				// Create a fileIO for theXML result file
				File fXmlFile = new File(resultFile);
				// Create the document builders for the XML parser
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities or DTDs
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbFactory.setExpandEntityReferences(false);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fXmlFile);

				// This merges adjacent text nodes before the tree is read.
				doc.getDocumentElement().normalize();

				System.out.println("Root element :" + doc.getDocumentElement().getNodeName());
				System.out.println("----------------------------");

				// Get the test case node list and print the count
				testcaseNodeList = doc.getElementsByTagName("testcase");
				System.out.println("test case node list length : " + testcaseNodeList.getLength());
				System.out.println("----------------------------");

				// Get the failure node list and print the count
				failureNodeList = doc.getElementsByTagName("failure");
				System.out.println("failure node list length : " + failureNodeList.getLength());
				System.out.println("----------------------------");

				// Loop through the test case nodes
				for (int i = 0; i < testcaseNodeList.getLength(); i++) {

					Node nNode = testcaseNodeList.item(i);
					System.out.println("\nCurrent Element :" + nNode.getNodeName());

					if (nNode.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) nNode;

						System.out.println("name : " + eElement.getAttribute("name"));
						System.out.println("child node : " + eElement.hasChildNodes());

						methodName = eElement.getAttribute("name");
						// Reset for each test case so that a failure does not carry over to the
						// next case.
						testStatus = true;

						if (eElement.getChildNodes().getLength() > 0) {

							for (int j = 0; j < eElement.getChildNodes().getLength(); j++) {

								// A failure or error child is present only when the test case failed
								if (eElement.getChildNodes().item(j).getNodeName().contains("failure")
										|| eElement.getChildNodes().item(j).getNodeName().equals("error")) {
									testStatus = false;
									break;
								}
							} // End of child node for loop
						}// End of if child node loop
					}// End of if test case node loop
					resultsToCSV.add(new ResultInCSV(methodName, testStatus, tags,testType,testMethod));
				} // End of test case loop

				// This runs after every file. Each pass rewrites the CSV with all results so far,
				// so the last pass leaves every file's rows.
				displayResults();
				writeResultInCSV();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} // End of result file for loop
	} // End of main method

	private static void displayResults() {
		for (ResultInCSV result : resultsToCSV) {
			System.out.println(result.toString());
		}

	}

	private static void writeResultInCSV() throws IOException {
		// Without the append flag, this truncates any existing file.
		FileWriter writer = new FileWriter(csvFileName);
		writeHeaderInCSVResult(writer);
		for (ResultInCSV singleResult : resultsToCSV) {
			writer.append(singleResult.toString());
		}
		writer.flush();
		writer.close();
	}

	private static void writeHeaderInCSVResult(FileWriter writer) throws IOException {
		for (String header : headersInCSV) {
			writer.append(header);
			// Commas go between the headers only, as in the rows.
			if (!header.equals(headersInCSV[headersInCSV.length - 1])) {
				writer.append(',');
			}
		}
		writer.append('\n');
		writer.flush();
	}

}
