package com.norveto.linefans.ali;

/**
 * The answer of the Alipay PayTask, a string like "resultStatus={9000};memo={...};result={...}",
 * read for its result status ("9000" paid, "8000" being confirmed, anything else failed).
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				// The text between the first '{' and the last '}' of the part, e.g.
				// "resultStatus={9000}" gives "9000". If no part starts with "resultStatus=", the
				// status stays null.
				resultStatus = part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
