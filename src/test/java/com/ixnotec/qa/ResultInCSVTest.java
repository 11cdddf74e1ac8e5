/*
 * Checks that ResultInCSV renders a name, verdict and three labels as one comma-separated line
 * ending in a newline, and that setVerdict changes only the Pass/Fail field, in both directions.
 */
package com.ixnotec.qa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultInCSVTest {

	@Test
	public void givesTheNineFieldsInHeaderOrderAndChangesTheVerdict() {
		ResultInCSV result = new ResultInCSV("loginWorks", true, "QA-Reg", "Regression", "Automated");
		// The third argument "QA-Reg" lands in the seventh field, Tags, while Description and both
		// Validation fields stay empty.
		assertEquals("loginWorks,Pass,,QA-User-Regression,Regression,Automated,QA-Reg,,\n", result.toString());

		result.setVerdict(false);
		assertEquals("loginWorks,Fail,,QA-User-Regression,Regression,Automated,QA-Reg,,\n", result.toString());
		result.setVerdict(true);
		assertEquals("loginWorks,Pass,,QA-User-Regression,Regression,Automated,QA-Reg,,\n", result.toString());
	}
}
