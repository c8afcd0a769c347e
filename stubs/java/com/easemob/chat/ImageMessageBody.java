// Stand-in for the Easemob chat SDK (not served): body of an image message, pointing at a local file.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
	private final String fileName;
	private final String localUrl;

	public ImageMessageBody(File imageFile) {
		this.fileName = imageFile.getName();
		this.localUrl = imageFile.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getFileName() {
		return fileName;
	}
}
