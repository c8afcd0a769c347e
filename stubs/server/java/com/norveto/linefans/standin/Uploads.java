// Stand-in for the app's servers: the upload url, storing what the app posts there.
package com.norveto.linefans.standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Two body shapes arrive here. An image text (NetConfig.genNetImg through HttpUtil.postToUrl):
 * "uid;sessionId;type;name_WxH.jpg;base64 of the gzipped JPEG". Or multipart/form-data (xUtils
 * HttpUtils: file parts, uid/sessionId as headers; OpenHttpRequest: text parts, which may hold such
 * image texts). The answer is "1;name[;name...]" with a name per stored file (an image by its simple
 * name, which the app asks the resource url for as name + ".jpg"), or "0;reason".
 */
public class Uploads {
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
	private static final Pattern NET_IMG = Pattern.compile("(\\d+);([^;]*);([^;]*);([^;]*);([A-Za-z0-9+/=\\s]+)");
	private static final Pattern RESOLUTION = Pattern.compile(".*_(\\d+x\\d+)(\\.[^.]*)?");

	private final Store store;

	public Uploads(Store store) {
		this.store = store;
	}

	/** headers: the request headers (first value each, names as sent); contentType may be null. */
	public String handle(String contentType, Map<String, String> headers, byte[] body) throws IOException {
		List<String> names = new ArrayList<String>();
		synchronized (store) {
			if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
				Map<String, String> fields = new LinkedHashMap<String, String>();
				List<String[]> fileHeads = new ArrayList<String[]>();
				List<byte[]> fileData = new ArrayList<byte[]>();
				readMultipart(contentType, body, fields, fileHeads, fileData);
				for (String value : fields.values()) {
					Matcher img = NET_IMG.matcher(value.trim());
					if (img.matches()) {
						String name = storeNetImg(img);
						if (name == null) {
							return "0;session invalid";
						}
						names.add(name);
					}
				}
				if (!fileData.isEmpty()) {
					String uid = first(headers.get("uid"), fields.get("uid"));
					String session = first(headers.get("sessionId"), fields.get("sessionId"));
					if (uid == null || !uid.matches("\\d+") || store.findBySession(Integer.parseInt(uid), session) == null) {
						return "0;session invalid";
					}
					for (int i = 0; i < fileData.size(); i++) {
						names.add(storeFile(fileHeads.get(i)[1], fileData.get(i)));
					}
				}
			} else {
				Matcher img = NET_IMG.matcher(new String(body, UTF_8).trim());
				if (img.matches()) {
					String name = storeNetImg(img);
					if (name == null) {
						return "0;session invalid";
					}
					names.add(name);
				}
			}
		}
		if (names.isEmpty()) {
			return "0;nothing to store";
		}
		StringBuilder answer = new StringBuilder("1");
		for (String name : names) {
			answer.append(';').append(name);
		}
		return answer.toString();
	}

	/** Stores the decoded image as "i<n>[_WxH].jpg" and returns its simple name, or null for a bad session. */
	private String storeNetImg(Matcher img) throws IOException {
		if (store.findBySession(Integer.parseInt(img.group(1)), img.group(2)) == null) {
			return null;
		}
		byte[] data = Base64.getMimeDecoder().decode(img.group(5));
		if (data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
			data = Store.readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
		}
		Matcher reso = RESOLUTION.matcher(img.group(4));
		String name = store.putFile("i", reso.matches() ? "_" + reso.group(1) + ".jpg" : ".jpg", data);
		return name.substring(0, name.length() - ".jpg".length());
	}

	/** Stores a file part as "f<n><its extension>"; a JPEG answers by simple name like images do. */
	private String storeFile(String fileName, byte[] data) {
		int dot = fileName.lastIndexOf('.');
		String ext = dot >= 0 && fileName.indexOf('/', dot) < 0 ? fileName.substring(dot).toLowerCase() : "";
		String name = store.putFile("f", ext, data);
		return ext.equals(".jpg") ? name.substring(0, name.length() - 4) : name;
	}

	/** Splits the body at the boundary; parts with a filename go to the file lists ({field, filename}). */
	private static void readMultipart(String contentType, byte[] body, Map<String, String> fields,
			List<String[]> fileHeads, List<byte[]> fileData) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!b.find()) {
			return;
		}
		byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(LATIN_1);
		// A leading CRLF lets the first boundary be found like the others.
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		int at = indexOf(data, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
				break;
			}
			int next = indexOf(data, delimiter, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(data, "\r\n\r\n".getBytes(LATIN_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(data, start, headEnd - start, UTF_8);
				byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
				String field = param(head, "name");
				String fileName = param(head, "filename");
				if (fileName != null) {
					fileHeads.add(new String[] {field, fileName});
					fileData.add(content);
				} else if (field != null) {
					fields.put(field, new String(content, UTF_8));
				}
			}
			at = next;
		}
	}

	private static String param(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String first(String a, String b) {
		return a != null ? a : b;
	}
}
