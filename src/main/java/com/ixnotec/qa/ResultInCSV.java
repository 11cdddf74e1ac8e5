package com.ixnotec.qa;

public class ResultInCSV {
    String name;
    String verdict;
	String tags;
	String testFolder = "QA-User-Regression";
	String type;
	String method;

	/**
	 * Each argument is stored as given; only status is turned into text.
	 */
	public ResultInCSV(String testname, boolean status, String tags, String testType, String testMethod) {
		name = getName(testname);
		verdict = getVerdict(status);
		this.tags = getTags(tags);
		type = getType(testType);
		method = getMethod(testMethod);
	}

	@Override
	public String toString() {
		// Nine fields in the order of the CSV header. Description, ValidationInput and
		// ValidationExpectedResult stay empty. The name is quoted when it holds a comma, quote
		// or line break, so that the later columns stay under their headers.
		String csvName = name.contains(",") || name.contains("\"") || name.contains("\n")
				? "\"" + name.replace("\"", "\"\"") + "\"" : name;
		return csvName + "," + verdict + "," + "" + "," + testFolder + "," + type + "," + method + "," + tags + "," + "" + "," + "" +"\n";
	}

	/**
	 * true becomes "Pass" and false becomes "Fail", the same as in the constructor.
	 */
	public void setVerdict(boolean status){
		if(status){
			verdict = "Pass";
		}else{
			verdict = "Fail";
		}
	}
	
	private String getName(String methodName) {
		return methodName;
	}

	private String getVerdict(boolean status) {
		if(status){
			return "Pass";
		}else{
			return "Fail";
		}
	}
	
	private String getTags(String tags) {
		return tags;
	}

	private String getType(String testType) {
		return testType;
	}
	private String getMethod(String testMethod) {
		return testMethod;
	}


} // End of the ResultInCSV class
