/*
 * Runs the app's video publishing end to end under Robolectric, against the server held by a
 * StartWalker. publishVideo opens the send screen with a random-bytes video and a cover image,
 * presses publish, records every text of the popup's progress label, waits for the screen to
 * finish and returns the single stored topic. Two tests build on it: one checks the stored topic,
 * the downloaded bytes and the progress texts, the other checks the topic page's VideoView URI.
 * The third test drives VideoUploadTask directly with a session the server refuses. Each test puts
 * its own walker in the shared field, and tearDown closes it.
 */
package com.norveto.linefans.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.ImgSendActivity;
import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.Topic;
import com.norveto.linefans.start.StartWalker;
import com.norveto.linefans.utils.Extras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import sfc.DefaultUploadCallBack;
import sfc.VideoUploadTask;

/** Recording hands a video to the send screen, which uploads it through sfc and publishes it; its page plays it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	private StartWalker walker;
	/** 50000 bytes: the app sends 20 KB blocks, so three blocks. */
	private final byte[] video = new byte[50000];

	@After
	public void tearDown() {
		// Null when a test failed before creating its walker.
		if (walker != null) {
			walker.close();
		}
	}

	@Test
	public void recordedVideoIsUploadedWithProgressAndPublished() throws Exception {
		// With 50000 bytes sent in 20480-byte blocks, the expected texts are 20480/50000 = 40.96%,
		// 40960/50000 = 81.92% and 50000/50000 = 100.00%.
		List<String> progress = new ArrayList<String>();
		Topic topic = publishVideo(progress);

		assertEquals("我的视频", topic.content);
		assertEquals(1, topic.type);
		// The cover frame was handed over as the selected picture, so the topic's first image and
		// the video's cover must be the same file.
		assertEquals(topic.images.get(0).getImg(), topic.video.getCover());
		assertEquals(video.length, topic.video.getSize());
		// Fetching the stored file through the public access URL must give back exactly the bytes
		// that were uploaded.
		assertArrayEquals(video, get(NetConfig.video_access_url + "/" + topic.video.getSrvFile()));
		// one notice per 20 KB block, shown by the send window as it arrives
		assertEquals(List.of("40.96%", "81.92%", "100.00%"), progress);
	}

	@Test
	public void refusedAuthEndsInAuthFail() throws Exception {
		// Walker output goes to a stream that is never read.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		Account account = walker.server.getStore().createAccount("13800000009");
		walker.server.getStore().login(account, true);
		final List<String> calls = new ArrayList<String>();
		// The task gets "stale-session" instead of any session issued by the login above, so the
		// video server must refuse the auth step.
		VideoUploadTask task = new VideoUploadTask(videoFile().getPath(), account.uid + "", "stale-session",
				new DefaultUploadCallBack() {
					@Override
					public void onAuthFail(int retCode, String errorMsg) {
						// Only whether retCode is nonzero is recorded, so the test does not depend
						// on the exact refusal code.
						calls.add("authFail " + (retCode != 0));
					}

					@Override
					public void onComplete(int transId, String serverFileName, String serverFileType, String accessUrl) {
						calls.add("complete");
					}
				});
		// The video server address has the form host:port.
		String[] hostPort = walker.server.getVideoServer().split(":");
		task.start(hostPort[0], Integer.parseInt(hostPort[1]));
		// The 20 s bound stops a hung task from stalling the test; the assertions then fail
		// instead.
		task.join(20000);

		// Exactly one callback, with no "complete" after the refusal.
		assertEquals(List.of("authFail true"), calls);
		// A refused upload must leave no video record behind.
		assertNull(walker.server.getStore().findVideo(1));
	}

	@Test
	public void topicPagePointsItsVideoViewAtTheStoredVideo() throws Exception {
		Topic topic = publishVideo(new ArrayList<String>());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
		intent.putExtra("topicId", topic.tid);
		TopicDetailActivity page = walker.opened.start(TopicDetailActivity.class, intent).get();
		VideoView videoView = (VideoView) page.findViewById(R.id.topic_home_videoview);
		// The page sets the URI some time after it opens, so the test polls the shadow VideoView
		// until a URI appears.
		AppTestSupport.waitFor(() -> shadowOf(videoView).getVideoURIString() != null);

		String url = shadowOf(videoView).getVideoURIString();
		assertEquals(NetConfig.video_access_url + "/" + topic.video.getSrvFile(), url);
		// The URI the player is given must serve the uploaded bytes.
		assertArrayEquals(video, get(url));
	}

	/**
	 * A new user records a video: the send screen gets it as FFmpegRecordActivity hands it on (path,
	 * crop size, the cover frame as the selected picture) and publishes it. Returns the stored topic;
	 * progress gets each text the send window's progress label shows.
	 */
	private Topic publishVideo(final List<String> progress) throws Exception {
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		walker.walk();
		// Copies a JPEG from the stub server folder to a temp file, which acts as the cover frame.
		File cover = File.createTempFile("video_cover", ".jpg");
		cover.deleteOnExit();
		Files.copy(new File("stubs/server/adv1.jpg").toPath(), cover.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The selected-picture list is cleared first, so the cover is its only entry.
		Constants.ClearSelPath();
		Constants.AddSelPath(cover.getPath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgSendActivity.class);
		// These are the same three extras the recorder passes on: the video path and the crop
		// width and height.
		intent.putExtra(Extras.EXTRA_VIDEO_PATH, videoFile().getPath());
		intent.putExtra(Extras.EXTRA_VIDEO_CROP_W, 480);
		intent.putExtra(Extras.EXTRA_VIDEO_CROP_H, 640);
		final ImgSendActivity send = walker.opened.start(ImgSendActivity.class, intent).get();

		((EditText) send.findViewById(R.id.img_content)).setText("我的视频");
		send.findViewById(R.id.skip_issue_tv).performClick();
		send.findViewById(R.id.issue).performClick();
		// The progress label is in the popup window that the issue click opens, so it is looked up
		// through the application's latest popup.
		final TextView label = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.send_progress);
		assertEquals(View.VISIBLE, label.getVisibility());
		// The listener records each text the label is given from here on, and progress receives
		// them in order.
		label.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				progress.add(s.toString());
			}
		});
		// The send screen finishes once publishing is done; the stored topic is read only after
		// that.
		AppTestSupport.waitFor(() -> send.isFinishing());

		List<Topic> topics = walker.server.getStore().discoveryPage(-1, 10);
		// The walker is new for this test, so the published topic must be the only one.
		assertEquals(1, topics.size());
		assertTrue(topics.get(0).video != null);
		return topics.get(0);
	}

	/** The recorder's output: random bytes in a .mp4 file (nothing here decodes it). */
	private File videoFile() throws Exception {
		// The fixed seed 7 gives the same bytes on each call, and they are written into the shared
		// video field that the assertions compare against.
		new Random(7).nextBytes(video);
		File file = File.createTempFile("video_", ".mp4");
		file.deleteOnExit();
		Files.write(file.toPath(), video);
		return file;
	}

	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole response body.
			return in.readAllBytes();
		}
	}
}
