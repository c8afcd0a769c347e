// Stand-in for the xUtils library (not served): headers and file fields of an HttpUtils multipart request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	/** A later value for the same name replaces the earlier one. */
	public void addHeader(String name, String value) {
		// A repeated name replaces the earlier header here, unlike xUtils, where addHeader keeps
		// both and setHeader replaces.
		headers.put(name, value);
	}

	/** Sends file as the form field name, under the file's own name. */
	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public Map<String, String> getHeaders() {
		return Collections.unmodifiableMap(headers);
	}

	public Map<String, File> getFiles() {
		return Collections.unmodifiableMap(files);
	}
}
