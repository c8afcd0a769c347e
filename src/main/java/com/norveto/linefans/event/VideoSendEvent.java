/*
 * Event carrying a single video_path string, which stays null until assigned.
 */
package com.norveto.linefans.event;

public class VideoSendEvent {
	public VideoSendEvent(){
		
	}
	
	public String video_path;
}
