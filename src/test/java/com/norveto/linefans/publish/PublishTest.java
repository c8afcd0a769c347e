/*
 * End-to-end Robolectric tests of picture publishing, run after StartWalker has signed a user in
 * and reached MainActivity. No screen starts by itself. next() takes the intent the last tap
 * started from main's shadow, checks its class and opens it through walker.opened. giveResult()
 * hands a finished screen's result code and intent back to its caller by hand. The Media provider
 * registered in setUp serves the files picture() writes under DCIM/Camera, so the album picker
 * lists them. Published topics are read back from walker.server's store directly, or by requests
 * sent through NetHelper to a RecordingScreen.
 */
package com.norveto.linefans.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.DiscoveryTopicPageReq;
import com.lanlalin.peng.network.vo.req.GetTopicItemReq;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicPageResult;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItemResult;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.AppTestSupport.RecordingScreen;
import com.norveto.linefans.R;
import com.norveto.linefans.Activity.ClipSelImageActivity;
import com.norveto.linefans.Activity.DraftBoxActivity;
import com.norveto.linefans.Activity.ImgFilterActivity;
import com.norveto.linefans.Activity.ImgSendActivity;
import com.norveto.linefans.Activity.ImgSignatureActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.SelImageActivity;
import com.norveto.linefans.Activity.PictureEdit.ImageEditActivity;
import com.norveto.linefans.Activity.PictureEdit.ImgWatermarkActivity;
import com.norveto.linefans.Activity.Tag.AddTagActivity;
import com.norveto.linefans.Activity.Tag.SearchTag;
import com.norveto.linefans.Activity.Tag.SearchTagActivity;
import com.norveto.linefans.Activity.Tag.TagImgGridActivity;
import com.norveto.linefans.adapter.TagSearchListAdaper;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.network.NetHelper;
import com.norveto.linefans.standin.Account;
import com.norveto.linefans.standin.Store;
import com.norveto.linefans.standin.Topic;
import com.norveto.linefans.start.StartWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Publishing pictures as a signed-in user: from the shoot tab through the picker, the edit screens
 * and the send screen to the stand-in's feed; drafts; tag search. Each screen is opened from the
 * intent the previous one started, and results go back the way the app asks for them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	private StartWalker walker;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Runs before the walk, so Constants.getSelPath() later holds only this test's picks,
		// which pickAndEdit compares exactly.
		Constants.ClearSelPath();
		// The walker's progress output goes to a buffer nobody reads.
		walker = new StartWalker(new PrintStream(new ByteArrayOutputStream()));
		walker.walk();
		main = walker.main;
		// Takes every intent the walk left on main's shadow, so next() only sees intents started
		// by this test's taps.
		while (shadowOf(main).getNextStartedActivityForResult() != null) {
			// the walk's own screens
		}
		// Registered under the authority "media", which MediaStore image URIs resolve to, so the
		// picker's album query reaches Media.query.
		Robolectric.buildContentProvider(Media.class).create("media");
	}

	@After
	public void tearDown() {
		walker.close();
	}

	@Test
	public void twoPicturesCroppedFilteredWatermarkedTaggedArePublishedToTheFeed() throws Exception {
		// Two pictures of different sizes and left-half colours; both have a blue right half.
		ImageEditActivity edit = pickAndEdit(picture("p1.jpg", 120, 80, 0xFFD02020), picture("p2.jpg", 90, 60, 0xFF20B040));

		// tapWhenLoaded retries until the crop screen is actually started.
		tapWhenLoaded(edit, R.id.cut);
		ClipSelImageActivity clip = next(ClipSelImageActivity.class);
		clip.findViewById(R.id.title_next).performClick();
		giveResult(edit, clip);
		// After the crop result, selected path 0 must decode to a square image, so the crop
		// replaced the first picture in the selection.
		Bitmap cropped = BitmapFactory.decodeFile(Constants.getSelPath().get(0));
		assertEquals(cropped.getWidth(), cropped.getHeight()); // the 1:1 frame

		tapWhenLoaded(edit, R.id.filter);
		ImgFilterActivity filter = next(ImgFilterActivity.class);
		((ViewGroup) filter.findViewById(R.id.filter_layout)).getChildAt(3).performClick(); // 黑白画面
		// The preview ImageView is found by id among the children of filter_scoll's parent.
		ImageView preview = (ImageView) child((ViewGroup) filter.findViewById(R.id.filter_scoll).getParent(), R.id.img);
		// Filtering happens off the test thread, so the preview pixel at (5,5) is polled until it
		// turns gray before the result is confirmed.
		AppTestSupport.waitFor(() -> isGray(((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5)));
		filter.findViewById(R.id.title_next).performClick();
		giveResult(edit, filter);
		Bitmap filtered = BitmapFactory.decodeFile(Constants.getSelPath().get(0));
		assertTrue(isGray(filtered.getPixel(5, 5)));
		// The same pixel is compared before and after the filter; the cropped picture still had
		// colour there.
		assertFalse(isGray(cropped.getPixel(5, 5)));

		((ViewGroup) edit.findViewById(R.id.image_layout)).getChildAt(1).performClick();
		// The tap on image_layout child 1 just before selects the second picture, so the watermark
		// lands on selected path 1.
		tapWhenLoaded(edit, R.id.watermark);
		ImgWatermarkActivity water = next(ImgWatermarkActivity.class);
		water.findViewById(R.id.water_signature).performClick();
		ImgSignatureActivity signature = next(ImgSignatureActivity.class);
		// A stroke is drawn so the signature pad has content before sig_sure is tapped.
		stroke(signature.findViewById(R.id.img));
		signature.findViewById(R.id.sig_sure).performClick();
		// Results go back innermost first: signature to the watermark screen that started it, then
		// the watermark screen to edit.
		giveResult(water, signature);
		water.findViewById(R.id.title_next).performClick();
		giveResult(edit, water);
		File marked = new File(Constants.getSelPath().get(1));
		// The watermarked picture is a new file with the pictureEdit_waterMark_ prefix, now at
		// selected path 1.
		assertTrue(marked.getName().startsWith("pictureEdit_waterMark_") && marked.isFile());

		edit.findViewById(R.id.close_location).performClick();
		ImgSendActivity send = next(ImgSendActivity.class);
		send.findViewById(R.id.skip_issue_tv).performClick();
		addTag(send, "海边");
		addTag(send, "日落");
		((EditText) send.findViewById(R.id.img_content)).setText("海边的日落");
		publish(send);

		// The feed is read the way a client reads it, and its first entry must be the topic just
		// published with both pictures.
		DiscoveryTopicItem item = ask(firstPage(), DiscoveryTopicPageResult.class).getList().get(0);
		assertEquals("海边的日落", item.getContent());
		assertEquals(2, item.getImageCnt());
		GetTopicItemReq detail = new GetTopicItemReq();
		detail.setTid(item.getTid());
		// The detail request must return both tags in the order they were added.
		assertEquals(Arrays.asList("海边", "日落"), titles(ask(detail, TopicItemResult.class).getItem().getTags()));
	}

	@Test
	public void publishingWithoutTextIsRefused() throws Exception {
		ImageEditActivity edit = pickAndEdit(picture("p1.jpg", 120, 80, 0xFFD02020));
		edit.findViewById(R.id.close_location).performClick();
		ImgSendActivity send = next(ImgSendActivity.class);
		send.findViewById(R.id.skip_issue_tv).performClick();
		// issue is tapped with the text field left empty.
		send.findViewById(R.id.issue).performClick();
		settle();
		assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
		// An empty first page in the store shows the refused publish reached nothing.
		assertTrue(store().discoveryPage(-1, 10).isEmpty());
	}

	@Test
	public void reopenedDraftKeepsItsPicturesTextAndTags() throws Exception {
		File red = picture("p1.jpg", 120, 80, 0xFFD02020);
		File green = picture("p2.jpg", 90, 60, 0xFF20B040);
		ImageEditActivity edit = pickAndEdit(red, green);
		edit.findViewById(R.id.close_location).performClick();
		ImgSendActivity send = next(ImgSendActivity.class);
		send.findViewById(R.id.skip_issue_tv).performClick();
		addTag(send, "早餐");
		addTag(send, "咖啡");
		((EditText) send.findViewById(R.id.img_content)).setText("周末的早晨");
		// Backing out of the send screen shows a choice; tapping 保存 keeps the draft and closes the
		// screen.
		send.findViewById(R.id.title_back).performClick();
		settle();
		clickText(send, "保存");
		assertTrue(send.isFinishing());

		// The draft box is reached from the 草稿箱 entry of one's own page.
		AppTestSupport.tapEntry(AppTestSupport.minePage(main), "草稿箱");
		DraftBoxActivity box = next(DraftBoxActivity.class);
		settle();
		((ViewGroup) box.findViewById(R.id.draftBox_listView)).getChildAt(0).findViewById(R.id.draftbox_button).performClick();
		ImgSendActivity reopened = next(ImgSendActivity.class);
		// tempPath on the reopened screen must hold the original picture paths in pick order.
		assertEquals(Arrays.asList(red.getPath(), green.getPath()), reopened.tempPath);
		assertEquals("周末的早晨", ((EditText) reopened.findViewById(R.id.img_content)).getText().toString());
		ViewGroup flow = (ViewGroup) reopened.findViewById(R.id.tag_flow_layout);
		assertEquals("早餐", ((TextView) flow.getChildAt(0).findViewById(R.id.tag_content)).getText().toString());
		assertEquals("咖啡", ((TextView) flow.getChildAt(1).findViewById(R.id.tag_content)).getText().toString());

		publish(reopened);
		Topic topic = store().discoveryPage(-1, 10).get(0);
		assertEquals("周末的早晨", topic.content);
		assertEquals(2, topic.images.size());
		assertEquals(Arrays.asList("早餐", "咖啡"), titles(topic.tags));
		// Publishing a reopened draft leaves no drafts stored.
		assertTrue(DbManager.loadAllDraftBoxData().isEmpty());
	}

	@Test
	public void tagSearchFindsStoredTagsAndOpensTheTagsPictures() throws Exception {
		Account me = store().findByMobile(walker.mobile);
		// Two topics are put straight into the store, with tags 海边, 海鸥 and 山顶; the search for 海
		// must match the first two only.
		Topic beach = store().addTopic(me, "海边", images("i1"), tags("海边", "海鸥"));
		store().addTopic(me, "山顶", images("i2"), tags("山顶"));

		main.findViewById(R.id.ll_title_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_search).performClick();
		SearchTagActivity search = next(SearchTagActivity.class);
		((EditText) search.findViewById(R.id.searchkey)).setText("海");
		AdapterView<?> list = (AdapterView<?>) search.findViewById(R.id.listview_tag);
		// Results arrive asynchronously; a count of 2 shows 山顶 was left out.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			found.add(((TagSearchListAdaper) list.getAdapter()).getTagLib(i).getTitle());
		}
		assertEquals(Arrays.asList("海边", "海鸥"), found);
		// Enter searches the typed word again and keeps it and its results
		EditText key = (EditText) search.findViewById(R.id.searchkey);
		// Only a key-down event is sent; afterwards the text must still read 海 and the list must
		// again hold two rows.
		key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle();
		assertEquals("海", key.getText().toString());
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);

		settle();
		// Row 0 is 海边, so the grid that opens must carry that title and show only the beach topic.
		list.performItemClick(list.getChildAt(0), 0, 0);
		TagImgGridActivity grid = next(TagImgGridActivity.class);
		assertEquals("海边", ((TextView) grid.findViewById(R.id.tv_tag_title)).getText().toString());
		GridView pictures = ((PullToRefreshGridView) grid.findViewById(R.id.xl_img_grid)).getRefreshableView();
		// Each poll idles the main looper first, so main-thread work posted after the reply can
		// run before the adapter is checked.
		AppTestSupport.waitFor(() -> {
			settle();
			return pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1;
		});
		assertEquals(beach.tid, ((TagTopicItem) pictures.getAdapter().getItem(0)).getTopicId());
	}

	/** From the shoot tab: picture publishing, the given pictures ticked in the album, next. */
	private ImageEditActivity pickAndEdit(File... pictures) throws Exception {
		main.findViewById(R.id.ll_tab_shoot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_publish_peng).performClick();
		SelImageActivity picker = next(SelImageActivity.class);
		GridView album = (GridView) picker.findViewById(R.id.album_grid);
		// The album holds one entry more than the pictures, and the loop below starts at position
		// 1 to skip it.
		AppTestSupport.waitFor(() -> album.getAdapter().getCount() == pictures.length + 1);
		settle();
		for (File picture : pictures) {
			// Every album item is matched by path, and the outer loop's order sets the selection
			// order.
			for (int i = 1; i < album.getCount(); i++) {
				if (picture.getPath().equals(album.getItemAtPosition(i))) {
					album.performItemClick(album.getChildAt(i), i, i);
				}
			}
		}
		picker.findViewById(R.id.next).performClick();
		ImageEditActivity edit = next(ImageEditActivity.class);
		List<String> picked = new ArrayList<String>();
		for (File f : pictures) {
			picked.add(f.getPath());
		}
		// The selection must equal the given files in the given order.
		assertEquals(picked, Constants.getSelPath());
		return edit;
	}

	/** Through AddTagActivity and SearchTag: types a new tag and picks the "添加标签" row. */
	private void addTag(ImgSendActivity send, String tag) throws Exception {
		send.findViewById(R.id.ly_add_tag).performClick();
		AddTagActivity add = next(AddTagActivity.class);
		add.findViewById(R.id.ly_search).performClick();
		SearchTag search = next(SearchTag.class);
		((EditText) search.findViewById(R.id.searchkey)).setText(tag);
		AdapterView<?> rows = (AdapterView<?>) search.findViewById(R.id.tag_list);
		// The wait lasts until SearchTag's first row is the 添加标签： row for the tag just typed.
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() > 0 && ("添加标签：" + tag).equals(rows.getAdapter().getItem(0)));
		settle();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// Results go back in reverse order of opening: SearchTag to AddTagActivity, then
		// AddTagActivity to the send screen.
		giveResult(add, search);
		giveResult(send, add);
	}

	/** The publish button, then waits for the send screen to close after the stand-in's answer. */
	private void publish(ImgSendActivity send) throws Exception {
		send.findViewById(R.id.issue).performClick();
		AppTestSupport.waitFor(() -> send.isFinishing());
		// Besides the screen finishing, the latest toast must not be the publish-failed message.
		assertFalse("网络异常,发布失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The edit buttons wait for the preview; taps again while it says "图片正在加载". */
	private void tapWhenLoaded(Activity screen, int id) throws Exception {
		// Polls by tapping again until some tap has started a screen; peek leaves that intent in
		// place for next() to take.
		AppTestSupport.waitFor(() -> {
			screen.findViewById(id).performClick();
			return shadowOf(screen).peekNextStartedActivityForResult() != null;
		});
	}

	/** Opens the screen the last tap started. */
	private <T extends Activity> T next(Class<T> type) throws Exception {
		// A one-element array lets the lambda hand out the intent it found.
		IntentForResult[] started = new IntentForResult[1];
		AppTestSupport.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
		assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
		// The intent is opened through walker.opened rather than launched, and the screen is
		// settled before it is returned.
		T screen = walker.opened.start(type, started[0].intent).get();
		settle();
		return screen;
	}

	/** Hands a finished screen's result to the screen that started it for one. */
	private void giveResult(Activity caller, Activity finished) {
		// The finished screen must have called finish; its own start intent, result code and
		// result intent are delivered to the caller's onActivityResult.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle();
	}

	private static DiscoveryTopicPageReq firstPage() {
		DiscoveryTopicPageReq req = new DiscoveryTopicPageReq();
		req.setFromTopicId(-1);
		return req;
	}

	private <T extends Resp> T ask(Req req, Class<T> type) throws Exception {
		// A new RecordingScreen per request makes received.get(0) the reply to this request.
		RecordingScreen screen = walker.opened.open(RecordingScreen.class);
		NetHelper.sendVoAndHandleInDispatcher(req, screen);
		AppTestSupport.waitFor(() -> !screen.received.isEmpty());
		return type.cast(screen.received.get(0));
	}

	/** A drawn line on the signature pad. */
	private static void stroke(View pad) {
		// Down at (20,20), a move to (80,60) 20 ms later, and up there at 40 ms, all sharing the
		// down time t.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, 60, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 80, 60, 0));
	}

	/** Taps the topmost view showing the text (a sheet opened over the screen comes last). */
	private static void clickText(Activity screen, String text) {
		List<View> found = new ArrayList<View>();
		collect(screen.getWindow().getDecorView(), text, found);
		found.get(found.size() - 1).performClick();
		settle();
	}

	private static void collect(View view, String text, List<View> found) {
		// Only shown views count, so hidden views with the same text are skipped.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text, found);
			}
		}
	}

	/**
	 * Looks only at direct children and returns null when none has the id.
	 */
	private static View child(ViewGroup parent, int id) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).getId() == id) {
				return parent.getChildAt(i);
			}
		}
		return null;
	}

	private static void settle() {
		// Runs the main-looper tasks due within 500 ms of virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static boolean isGray(int color) {
		int r = (color >> 16) & 0xff;
		int g = (color >> 8) & 0xff;
		int b = color & 0xff;
		// Gray means each neighbouring channel pair differs by at most 3; (127,128,129) counts as
		// gray, while the red 0xFFD02020 (208,32,32) does not.
		return Math.abs(r - g) <= 3 && Math.abs(g - b) <= 3;
	}

	private Store store() {
		// The same store the app's requests reach, so tests can seed topics and inspect what was
		// published.
		return walker.server.getStore();
	}

	/** A picture taken with the camera: left half in the colour, right half blue. */
	private static File picture(String name, int w, int h, int color) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			// i % w is the column: for w = 120, columns 0–59 get the colour and 60–119 the blue
			// 0xFF2040D0.
			pixels[i] = i % w < w / 2 ? color : 0xFF2040D0;
		}
		File file = new File(dir, name);
		try (OutputStream out = new FileOutputStream(file)) {
			// Saved as JPEG at quality 100 in the directory Media lists.
			Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	private static List<TopicImageRp> images(String name) {
		TopicImageRp image = new TopicImageRp();
		image.setImg(name);
		return Arrays.asList(image);
	}

	private static List<TaglibInfo> tags(String... titles) {
		List<TaglibInfo> tags = new ArrayList<TaglibInfo>();
		for (String title : titles) {
			TaglibInfo tag = new TaglibInfo();
			tag.setTitle(title);
			tags.add(tag);
		}
		return tags;
	}

	private static List<String> titles(List<TaglibInfo> tags) {
		List<String> titles = new ArrayList<String>();
		for (TaglibInfo tag : tags) {
			titles.add(tag.getTitle());
		}
		return titles;
	}

	/** The device's media store as the picker queries it: the pictures under DCIM/Camera, oldest (by name) first. */
	public static class Media extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(
					new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED});
			File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
			// listFiles returns null when the directory is missing, which leaves the cursor empty.
			if (files != null) {
				// Rows are sorted by path; lastModified is in milliseconds, so it is divided by
				// 1000 for DATE_MODIFIED.
				Arrays.sort(files);
				for (File file : files) {
					cursor.addRow(new Object[] {file.getPath(), file.lastModified() / 1000});
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
