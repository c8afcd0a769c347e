// Stand-in for the Easemob chat SDK (not served): body of a voice message, a local recording and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
	private final File voiceFile;
	private final int length;

	public VoiceMessageBody(File voiceFile, int length) {
		this.voiceFile = voiceFile;
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
