// Stand-in for the app's servers: the operator content read from the JSON content file.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.StartPageItem;
import com.norveto.linefans.utils.Pson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** Each field is a top-level key of the content file; later issues add their keys here. */
public class Content {
	/** Start-page ads: {"pic": simple name served by the resource url, "url": opened on click}. */
	public List<StartPageItem> startPage = new ArrayList<StartPageItem>();

	public static Content load(File file) throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(file), Charset.forName("UTF-8"));
		try {
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				text.append(buffer, 0, n);
			}
			return Pson.fromJson(text.toString(), Content.class);
		} finally {
			in.close();
		}
	}
}
