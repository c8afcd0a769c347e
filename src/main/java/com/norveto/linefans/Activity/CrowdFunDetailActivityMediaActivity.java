/*
 * Shows a crowdfunding project's detail page for music and video: a header with a music player bar
 * and a video cover, followed by content sections in a list. onCreate only reads the intent
 * extras, wires the share button and requests the detail. The header, list adapter and player are
 * built when a non-null response arrives, in the order initView then initMusicPlay, because the
 * player setup looks up its controls in the inflated header. Tracks are walked by musicNumber with
 * wrap-around, and playMusic either starts playback or toggles it. Off Wi-Fi, the first tap on
 * play or on the video cover shows a data-usage prompt, and later taps skip it.
 */
package com.norveto.linefans.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.Mdieo.Player;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CrowdFunMediaAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.lanlalin.peng.network.vo.req.ChipsDetailReq;
import com.lanlalin.peng.network.vo.resp.ChipsContentItem;
import com.lanlalin.peng.network.vo.resp.ChipsDetailResp;
import com.lanlalin.peng.network.vo.resp.ChipsMusicItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 众筹详情页面（音乐、视频）
 */
public class CrowdFunDetailActivityMediaActivity extends ActivitySupport {

	private ListView crowdfun_detail_listViwe;
	private CrowdFunMediaAdapter adapter;
	/**
	 * Project id from the "chips_id" extra. -1 means none was given, and the request is then sent
	 * without a cid.
	 */
	private int chipsId;
	private ImageView crowdfun_video_image;

	/** 音乐专辑图片 **/
	private ImageView crowdfun_music_albums_image;
	/** 歌曲名称 **/
	private TextView crowdfun_music_name;
	/** 歌手 **/
	private TextView crowdfun_music_singer_name;
	/** 音乐是否播放 **/
	private ImageView crowdfun_music_playorpause;
	/** 是否静音 **/
	private ImageView icon_music_audio;

	private LinearLayout parentLayout;

	/**
	 * Header inflated in initView and added to the list. It stays null until the detail response
	 * arrives, and initMusicPlay depends on it.
	 */
	private View headView;
	private ProgressBar progressBar;
	/**
	 * Created in initMusicPlay, so it stays null if no detail response arrived; onDestroy checks
	 * for that.
	 */
	private Player player;
	/**
	 * Project type from the "chips_type" extra, defaulting to 1; it is always sent with the detail
	 * request.
	 */
	private int ctype;

	/** 是否首次播放 **/
	private boolean isFirstPlay = true;
	/** 是否静音 **/
	private boolean hasSound = false;

	/** 音乐播放栏 **/
	private RelativeLayout crowdfun_music_layout;
	/** 音乐区域 **/
	private LinearLayout crowdfun_music_icon;

	/** 音乐列表 **/
	private List<ChipsMusicItem> musicItems = new ArrayList<ChipsMusicItem>();
	/** 分享标题 **/
	private String title;

	/**
	 * Video address from the detail response; playVideo does nothing while it is empty.
	 */
	private String vidieoUrl;

	/** 是否已经弹出提示窗口 **/
	private boolean isContinuePlay = false;
	/** 音乐播放标识 **/
	private int musicNumber = 0;
	/**
	 * Address of the track last loaded by setMusicMedia; playMusic and nextOrUp play it.
	 */
	private String musicUrl;
	/** 分享的图片 **/
	private String screenPath;

	private static final int PLAY_VIDEO = 1;
	private static final int PLAY_MUSIC = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_crowdfun_detail,
				topContentView);
		setTopTitle("项目详情");

		// 获取项目列表chips_id;
		Intent intent = getIntent();
		chipsId = intent.getIntExtra("chips_id", -1);
		ctype = intent.getIntExtra("chips_type", 1);

		// Cache key for the share image, read back in the share click handler.
		screenPath = intent.getStringExtra("screenPath");

		topRightll.setBackgroundResource(R.drawable.right_top_layout_selector);
		setTopRightImageView(R.drawable.icon_share_right);
		topRightll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share image is looked up in the image loader's disk cache by screenPath;
				// without a screenPath the share goes out with no image.
				File cached = screenPath == null ? null : ImageLoader
						.getInstance().getDiskCache().get(screenPath);
				String imagePath = cached == null ? null : cached.getAbsolutePath();
				CommonUtil.shareUrl(CrowdFunDetailActivityMediaActivity.this,
						"http://share.example/m", title, imagePath);

			}
		});
		getData();
	}

	private void initMusicPlay() {
		progressBar = (ProgressBar) headView
				.findViewById(R.id.icon_music_progressBar);
		// The player is given the header's progress bar to drive.
		player = new Player(progressBar, this);

		crowdfun_music_playorpause = (ImageView) findViewById(R.id.crowdfun_music_playorpause);
		crowdfun_music_playorpause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays at once on Wi-Fi or once the prompt has been shown. Otherwise it marks the
				// prompt as shown before asking, so every later tap skips it whichever button was
				// chosen.
				if (isWifi(CrowdFunDetailActivityMediaActivity.this)
						|| isContinuePlay) {
					playMusic();
				} else {
					isContinuePlay = true;
					dialog(PLAY_MUSIC);
				}
			}
		});
		icon_music_audio = (ImageView) headView
				.findViewById(R.id.crowdfun_music_audio);
		icon_music_audio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player receives the state from before the toggle, and then the flag and icon
				// flip. hasSound starts false, so the first tap shows the icon_music_audio image.
				player.noSound(hasSound);
				if (hasSound) {
					hasSound = false;
					icon_music_audio
							.setImageResource(R.drawable.icon_music_audio_no);
				} else {
					hasSound = true;
					icon_music_audio
							.setImageResource(R.drawable.icon_music_audio);
				}
			}
		});

		MediaPlayer mediaPlayer = player.getMediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// When a track ends, the bar is reset and the current track's details are reloaded
				// without advancing musicNumber. playMusic then plays or pauses depending on
				// player.isPlay().
				progressBar.setProgress(0);
				setMusicMedia(musicNumber);
				playMusic();
			}
		});

		ImageView crowdfun_music_up = (ImageView) headView
				.findViewById(R.id.crowdfun_music_up);
		crowdfun_music_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping counts as starting playback, so the play button switches to the pause
				// image and later taps on it toggle instead of starting.
				if (isFirstPlay) {
					isFirstPlay = false;
					crowdfun_music_playorpause
							.setImageResource(R.drawable.icon_music_pause);
				}
				progressBar.setProgress(0);
				// Steps back with wrap-around: with three tracks, index 0 goes to 2. With an empty
				// list the index becomes -1, but setMusicMedia then hides the bar without reading
				// the list.
				if (musicNumber == 0) {
					musicNumber = musicItems.size() - 1;
				} else {
					musicNumber--;
				}
				setMusicMedia(musicNumber);
				nextOrUp();
			}
		});
		ImageView icon_music_next = (ImageView) headView
				.findViewById(R.id.icon_music_next);
		icon_music_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFirstPlay) {
					isFirstPlay = false;
					crowdfun_music_playorpause
							.setImageResource(R.drawable.icon_music_pause);
				}
				progressBar.setProgress(0);
				// Steps forward with wrap-around: with three tracks, index 2 becomes 3 and is
				// reset to 0.
				musicNumber++;
				if (musicNumber >= musicItems.size()) {
					musicNumber = 0;
				}
				setMusicMedia(musicNumber);
				nextOrUp();
			}
		});
	}

	/**
	 * 顶部view
	 */
	private void initView() {

		headView = LayoutInflater.from(this).inflate(
				R.layout.headview_crowdfun_detail_media, null);
		// The list view belongs to the activity layout, while the other views come from the
		// header, which is added to the list before its adapter is set.
		crowdfun_detail_listViwe = (ListView) findViewById(R.id.crowdfun_detail_listViwe);
		parentLayout = (LinearLayout) headView
				.findViewById(R.id.crowfun_detail_parentlayout);

		crowdfun_music_albums_image = (ImageView) headView
				.findViewById(R.id.crowdfun_music_albums_image);
		crowdfun_music_name = (TextView) headView
				.findViewById(R.id.crowdfun_music_name);
		crowdfun_music_singer_name = (TextView) headView
				.findViewById(R.id.crowdfun_music_singer_name);
		crowdfun_video_image = (ImageView) headView
				.findViewById(R.id.crowdfun_video_image);
		crowdfun_music_icon = (LinearLayout) headView
				.findViewById(R.id.crowdfun_music_icon);
		crowdfun_music_layout = (RelativeLayout) headView
				.findViewById(R.id.crowdfun_music_layout);

		crowdfun_video_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isWifi(CrowdFunDetailActivityMediaActivity.this)
						|| isContinuePlay) {
					playVideo();
				} else {
					isContinuePlay = true;
					dialog(PLAY_VIDEO);
				}

			}
		});

		crowdfun_detail_listViwe.addHeaderView(headView);

		adapter = new CrowdFunMediaAdapter(this);
		crowdfun_detail_listViwe.setAdapter(adapter);

	}

	/**
	 * 获取项目详情信息
	 */
	private void getData() {

		ChipsDetailReq req = new ChipsDetailReq();
		// Without a project id the request carries no cid; the type is always sent.
		if (chipsId != -1)
			req.setCid(chipsId);
		req.setCType(ctype);
		// The task's first argument comes from showSharedDialog(). dismissProgressDialog is called
		// only after a non-null response is handled.
		NetPostTask task = new NetPostTask(showSharedDialog(), req,
				NetConfig.logic_url);
		task.addVoListener(ChipsDetailResp.class,
				new VoProcessor<ChipsDetailResp>() {

					@Override
					public void processVo(ChipsDetailResp resp) {
						if (resp != null) {
							resp.getRetCode();
							// View setup runs on the UI thread. A null response leaves the page
							// without a header, adapter or player.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dismissProgressDialog();
									// initView must run before initMusicPlay, which reads its
									// controls from headView, and both must run before
									// setMusicMedia fills the header views.
									initView();
									initMusicPlay();
									crowdfun_music_icon
											.setVisibility(View.VISIBLE);
									title = resp.getTitle();
									// 音乐播放
									musicItems = resp.getChipsMusicItems();
									// musicItems was just replaced by the server's list. If that
									// list is null or empty, this call hides the music bar.
									setMusicMedia(0);
									vidieoUrl = resp.getVideoUrl();
									List<ChipsContentItem> chipsContentItems = resp
											.getChipsContentItems();
									if (chipsContentItems != null) {
										adapter.setData(chipsContentItems);
									}
								}

							});
						}

					}
				});
		task.execute();
	}

	/**
	 * 配置音乐
	 * 
	 * @param musicNumber
	 *            音乐数组位置
	 */
	private void setMusicMedia(int musicNumber) {
		// Fills the music bar from the track at musicNumber and records its url in musicUrl; a
		// null or empty list hides the bar instead. Callers keep musicNumber within the list's
		// range.
		if (musicItems != null && !musicItems.isEmpty()) {
			ChipsMusicItem musicItem = musicItems.get(musicNumber);
			String albumsUrl = musicItem.getCover();
			String singerName = musicItem.getSingerName();
			musicUrl = musicItem.getUrl();
			String title = musicItem.getTitle();
			// An empty title or singer name leaves whatever text the view already holds.
			if (!TextUtils.isEmpty(title)) {
				crowdfun_music_name.setText(title);
			}
			if (!TextUtils.isEmpty(singerName))
				crowdfun_music_singer_name.setText(singerName);

			ImageLoader.getInstance().displayImage(albumsUrl,
					crowdfun_music_albums_image);
		} else {
			crowdfun_music_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one section view per content item into parentLayout. Each section has a title, text
	 * and an image sized to the screen width less 10dp of padding per side.
	 */
	private void initContent(List<ChipsContentItem> chipsContentItems) {
		for (int i = 0; i < chipsContentItems.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_crowdfun_detail_media, null);
			TextView content = (TextView) view
					.findViewById(R.id.crowdfun_content2);
			ImageView image = (ImageView) view
					.findViewById(R.id.roject_introduction_image);
			TextView title = (TextView) view.findViewById(R.id.title_list);

			ChipsContentItem item = chipsContentItems.get(i);
			String contentText = item.getContent();
			if (!TextUtils.isEmpty(contentText))
				content.setText(contentText);
			String titleText = item.getTitle();
			if (!TextUtils.isEmpty(titleText))
				title.setText(titleText);
			String uri = item.getMageUrl();

			int imagePading = Utils.dip2px(this, 10);
			// For example, a screen width of 1080 with the padding converting to 30 px gives 1080
			// - 60 = 1020.
			int width = CacheData.instance().sw - imagePading * 2;
			Utils.setLayoutParams(image, width, null);
			ImageLoader.getInstance().displayImage(uri, image);
			parentLayout.addView(view);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null)
			player.stop();
	}

	/**
	 * 提示框
	 */
	protected void dialog(final int playType) {
		// Button index 0 declines and index 1 continues; only index 1 starts the requested
		// playback.
		AlertView alertDialog = new AlertView("提示", "当前处于非wifi网络环境，继续使用可能产生流量",
				null, null, new String[] { "以后再看", "继续播放" },
				CrowdFunDetailActivityMediaActivity.this,
				AlertView.Style.Alert, new OnItemClickListener() {

					@Override
					public void onItemClick(Object arg0, int position) {
						if (position == 1) {
							switch (playType) {
							case PLAY_VIDEO:
								playVideo();
								break;

							case PLAY_MUSIC:
								playMusic();
								break;
							default:
								break;
							}
						}
					}
				});
		alertDialog.show();
	}

	/**
	 * 网络判断 是否是wifi
	 * 
	 * @param mContext
	 * @return
	 */
	private static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// No active network counts as not Wi-Fi, so the prompt is shown.
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * 播放视频
	 */
	private void playVideo() {
		if (TextUtils.isEmpty(vidieoUrl))
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data2 = Uri.parse(vidieoUrl);
		intent.setDataAndType(data2, "video/*");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放模块
	 */
	private void nextOrUp() {
		// Plays the track in musicUrl directly, without the first-play or toggle logic of
		// playMusic.
		player.playUrl(musicUrl);
	}

	private void playMusic() {
		// The first call starts the loaded track, if it has a url, and switches the button to
		// pause. Later calls toggle between pause and play using player.isPlay().
		if (isFirstPlay) {
			crowdfun_music_playorpause
					.setImageResource(R.drawable.icon_music_pause);
			isFirstPlay = false;
			if (!TextUtils.isEmpty(musicUrl)) {
				player.playUrl(musicUrl);
			}
		} else {
			if (player.isPlay()) {
				crowdfun_music_playorpause
						.setImageResource(R.drawable.icon_music_play);
				player.pause();
			} else {
				crowdfun_music_playorpause
						.setImageResource(R.drawable.icon_music_pause);
				player.play();
			}
		}
	}
}
