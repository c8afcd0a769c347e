/*
 * Builds the user's own page as a pull-to-refresh list whose header is the profile view and whose
 * rows are the fixed entries of people_mine_entries. A pull, the first show and every
 * RefshUserInfoEvent call getUserHome. getUserHome posts the server's answer to the UI thread,
 * where showHome fills the header and keeps the profile in userInfo. Row taps are mapped past the
 * list's header views to an entry index, which openEntry opens. An EditIntroEvent sends the new
 * intro to the server, stores it in CacheData and shows it without waiting for a reply.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanlalin.peng.network.vo.req.UpdateUserInfoReq;
import com.lanlalin.peng.network.vo.req.UserHomeReq;
import com.lanlalin.peng.network.vo.resp.DailySignInResp;
import com.lanlalin.peng.network.vo.resp.UserHomeResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.norveto.linefans.Activity.DraftBoxActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.MyCourseActivity;
import com.norveto.linefans.Activity.MyCrowdFunActivity;
import com.norveto.linefans.Activity.MyIconActivity;
import com.norveto.linefans.Activity.MyMessagesActivity;
import com.norveto.linefans.Activity.PengUserInformation;
import com.norveto.linefans.Activity.ShowPengActivity;
import com.norveto.linefans.Activity.chat.ChatHistoryActivity;
import com.norveto.linefans.Activity.setting.BindPengActivity;
import com.norveto.linefans.Activity.setting.ModifyInfoActivity;
import com.norveto.linefans.Activity.setting.SettingActivity;
import com.norveto.linefans.Activity.user.FollowingActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.CheckInDialog;
import com.norveto.linefans.event.EditIntroEvent;
import com.norveto.linefans.event.RefshUserInfoEvent;
import com.norveto.linefans.network.CallBack.CheckInCallBack;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.NetUtils;
import com.norveto.linefans.utils.PengResUtil;

import de.greenrobot.event.EventBus;

/**
 * 我的, tab 3 of the main screen: the signed-in user's own page. The profile header
 * (activity_peng_mine_headview) as UserOtherActivity fills it, with messages and settings in place
 * of back, chat and follow, above the entries to the user's own screens (people_mine_entries).
 * A pull-down, a changed follow, course or topic (RefshUserInfoEvent) reload the header.
 */
@SuppressLint("ValidFragment")
public class PengMineFragment extends Fragment {

	/**
	 * Set by the constructor and again in onCreate from getActivity, so a fragment rebuilt through
	 * the no-argument constructor still has it. The host must be a MainActivity.
	 */
	private MainActivity context;
	private PullToRefreshListView xl_userpic;
	private View pengMine;
	private TextView tv_mine_name, tv_mine_id, tv_good_number, tv_introduction;
	private TextView tv_pic_number, tv_follow_number, tv_fans, tv_gooded;
	private ImageView iv_usericon, iv_sex;
	/**
	 * The profile from the latest response that carried one. It is null until then, and the follow
	 * and fans taps do nothing while it is null.
	 */
	private UserInfo userInfo;

	public PengMineFragment() {
	}

	public PengMineFragment(MainActivity context) {
		this.context = context;
	}

	public static PengMineFragment newInstance(MainActivity context) {
		return new PengMineFragment(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so events arrive for the fragment's whole life,
		// not only while it is visible.
		EventBus.getDefault().register(this);
		context = (MainActivity) getActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View curView = inflater.inflate(R.layout.activity_user_other, container, false);
		// Inflated without a parent because it becomes a list header rather than part of curView's
		// layout.
		pengMine = inflater.inflate(R.layout.activity_peng_mine_headview, null);
		initHead();
		xl_userpic = (PullToRefreshListView) curView.findViewById(R.id.xl_userpic);
		// The header is added before setAdapter, because older Android versions throw if
		// addHeaderView comes after the adapter is set.
		xl_userpic.getRefreshableView().addHeaderView(pengMine);
		xl_userpic.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.people_mine_entries)));
		xl_userpic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count every header of the ListView, which can include the
				// pull-to-refresh library's own, so the header count is subtracted; with two
				// headers, position 2 is entry 0. A tap on a header gives a negative entry, which
				// openEntry ignores.
				openEntry(position - ((ListView) parent).getHeaderViewsCount(), (String) parent.getItemAtPosition(position));
			}
		});
		xl_userpic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getUserHome();
			}
		});
		// Triggers the onRefresh listener, so the header loads as soon as the view exists.
		xl_userpic.setRefreshing();
		return curView;
	}

	public void onEventMainThread(RefshUserInfoEvent event) {
		getUserHome();
	}

	/** The intro ModifyInfoActivity confirmed: sent, kept in the cached user info and shown. */
	public void onEventMainThread(EditIntroEvent event) {
		UpdateUserInfoReq req = new UpdateUserInfoReq();
		req.setInfo(event.intro);
		// The request goes out without waiting for its result; the cached info is updated and
		// shown at once.
		QueryHelper.updateUserInfo(context, req);
		// Needs a signed-in user in CacheData. The changed object is stored back with setUserInfo.
		UserInfo info = CacheData.instance().getUserInfo();
		info.setInfo(event.intro);
		CacheData.instance().setUserInfo(info);
		showIntro(info.getCity(), event.intro);
	}

	private void initHead() {
		tv_mine_name = (TextView) pengMine.findViewById(R.id.tv_mine_name);
		tv_mine_id = (TextView) pengMine.findViewById(R.id.tv_mine_id);
		tv_good_number = (TextView) pengMine.findViewById(R.id.tv_good_number);
		tv_introduction = (TextView) pengMine.findViewById(R.id.tv_introduction);
		// This hint shows whenever showIntro leaves the text empty.
		tv_introduction.setHint("编辑简介");
		tv_pic_number = (TextView) pengMine.findViewById(R.id.tv_pic_number);
		tv_follow_number = (TextView) pengMine.findViewById(R.id.tv_follow_number);
		tv_fans = (TextView) pengMine.findViewById(R.id.tv_fans);
		tv_gooded = (TextView) pengMine.findViewById(R.id.tv_gooded);
		((TextView) pengMine.findViewById(R.id.tv_goode_text)).setText("被赞");
		iv_usericon = (ImageView) pengMine.findViewById(R.id.iv_usericon);
		iv_sex = (ImageView) pengMine.findViewById(R.id.iv_sex);
		ImageView iv_msg = (ImageView) pengMine.findViewById(R.id.iv_msg);
		iv_msg.setBackgroundResource(R.drawable.icon_title_msg);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0: the new messages, reported read when the list closes.
				startActivity(new Intent(context, MyMessagesActivity.class).putExtra("message_type", 0));
			}
		});
		pengMine.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.openActivity(SettingActivity.class);
			}
		});
		pengMine.findViewById(R.id.ll_intro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.openActivity(ModifyInfoActivity.class);
			}
		});
		pengMine.findViewById(R.id.rl_userpic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The course list opens for the cached signed-in user, identified by nickname and
				// uid, so it works before any home response has arrived.
				UserInfo me = CacheData.instance().getUserInfo();
				startActivity(new Intent(context, MyCourseActivity.class).putExtra("course_ownername", me.getNickname())
						.putExtra("course_uid", me.getUid()));
			}
		});
		pengMine.findViewById(R.id.rl_follow).setOnClickListener(new FollowListClick(1));
		pengMine.findViewById(R.id.rl_fans).setOnClickListener(new FollowListClick(2));
	}

	/** Opens the following (1) or fans (2) list of the loaded profile, as UserOtherActivity does. */
	private class FollowListClick implements View.OnClickListener {
		private final int follw_type;

		FollowListClick(int follw_type) {
			this.follw_type = follw_type;
		}

		@Override
		public void onClick(View v) {
			// Taps made before a home response with a profile has arrived are ignored.
			if (userInfo != null) {
				startActivity(new Intent(context, FollowingActivity.class).putExtra("userInfo", userInfo)
						.putExtra("follw_type", follw_type));
			}
		}
	}

	/** The entry at that place of people_mine_entries, whose text is title. */
	private void openEntry(int entry, String title) {
		// The cases follow the order of people_mine_entries, so the array and this switch must
		// change together. Entries 0 and 1 both open ShowPengActivity, told apart by MYPENG or
		// COLLECT and titled with the entry's own text.
		switch (entry) {
		case 0:
		case 1:
			startActivity(new Intent(context, ShowPengActivity.class).putExtra("title", title)
					.putExtra("type", entry == 0 ? ShowPengActivity.MYPENG : ShowPengActivity.COLLECT));
			break;
		case 2:
			context.openActivity(MyIconActivity.class);
			break;
		case 3:
			checkIn();
			break;
		case 4:
			context.openActivity(DraftBoxActivity.class);
			break;
		case 5:
			context.openActivity(MyCrowdFunActivity.class);
			break;
		case 6:
			// If the cached user has bind info, the bound account screen opens; otherwise the bind
			// screen opens.
			boolean bound = CacheData.instance().getUserInfo().getPengWebBindInfo() != null;
			context.openActivity(bound ? PengUserInformation.class : BindPengActivity.class);
			break;
		case 7:
			context.openActivity(ChatHistoryActivity.class);
			break;
		// Header taps (negative entries) and any position past 7 do nothing.
		default:
			break;
		}
	}

	private void checkIn() {
		// Each successful check-in opens a new dialog filled from the response. Either kind of
		// failure shows the given text as a toast.
		NetUtils.CheckIn(new CheckInCallBack() {
			@Override
			public void OnSuccess(DailySignInResp resp) {
				CheckInDialog dialog = new CheckInDialog(context);
				dialog.show();
				dialog.setUI(resp);
			}

			@Override
			public void OnFail(String res) {
				context.showToast(res);
			}

			@Override
			public void OnNetFail(String res) {
				context.showToast(res);
			}
		});
	}

	private void getUserHome() {
		UserHomeReq req = new UserHomeReq();
		// The page always belongs to the signed-in user, whose uid is read from CacheData on each
		// call.
		req.setUserId(CacheData.instance().getUserInfo().getUid());
		NetPostTask task = new NetPostTask(xl_userpic, req, NetConfig.logic_url);
		task.addVoListener(UserHomeResp.class, new VoProcessor<UserHomeResp>() {
			@Override
			public void processVo(final UserHomeResp resp) {
				// Views are touched only on the UI thread, so the result is posted there together
				// with stopping the refresh spinner.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						xl_userpic.onRefreshComplete();
						showHome(resp);
					}
				});
			}
		});
		task.execute();
	}

	private void showHome(UserHomeResp resp) {
		// Counts are shown even when the response has no profile; e.g. zanedCount 12 gives "12"
		// and "获赞次数 12 次".
		tv_gooded.setText(resp.getZanedCount() + "");
		tv_pic_number.setText(resp.getCourseCount() + "");
		tv_fans.setText(resp.getFollowedByCount() + "");
		tv_follow_number.setText(resp.getFollowingCount() + "");
		tv_good_number.setText("获赞次数 " + resp.getZanedCount() + " 次");
		if (resp.getInfo() == null) {
			// Without a profile, userInfo and the rest of the header keep their earlier values.
			return;
		}
		userInfo = resp.getInfo();
		// Sex 1 shows the boy icon and 0 the girl icon; any other value hides the icon.
		iv_sex.setImageResource(userInfo.getSex() == 1 ? R.drawable.boy : R.drawable.girl);
		iv_sex.setVisibility(userInfo.getSex() == 1 || userInfo.getSex() == 0 ? View.VISIBLE : View.GONE);
		tv_mine_name.setText(userInfo.getNickname());
		tv_mine_id.setText("PENG ID:" + userInfo.getUid());
		showIntro(userInfo.getCity(), userInfo.getInfo());
		// The avatar value is turned into a picture URL before loading.
		ImageLoaderOperate.getInstance(context).loaderImage(PengResUtil.getPicUrlBySimName(userInfo.getAvatar()), iv_usericon);
	}

	/** City and intro as UserOtherActivity shows them, "city | intro"; empty shows the hint. */
	private void showIntro(String city, String intro) {
		// Nulls become "" and spaces are trimmed, so blank values count as empty.
		city = city == null ? "" : city.trim();
		intro = intro == null ? "" : intro.trim();
		// E.g. city "Hangzhou" with intro "hi" gives "Hangzhou | hi". If only one of them is
		// present, that one shows alone; if both are empty, the text is "" and the hint shows.
		tv_introduction.setText(city.isEmpty() || intro.isEmpty() ? city + intro : city + " | " + intro);
	}
}
