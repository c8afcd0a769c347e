// Stand-in for the Easemob chat SDK (not served): body of an image message, pointing at a local file.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
	private final String fileName;

	public ImageMessageBody(File imageFile) {
		this.fileName = imageFile.getName();
	}

	public String getFileName() {
		return fileName;
	}
}
