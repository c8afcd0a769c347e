/*
 * Feeds a list of the user's projects from one row layout in two modes: participated projects when
 * mtype is 0, followed projects for any other value. getView reuses rows through ViewHolder and
 * labels each row from the item's type, progress and delivery codes. In participated mode the
 * action button either asks the user to confirm receipt, which runs ConfirmDelivery, or opens the
 * project page. In followed mode the row shows funding progress, and a successful unfollow removes
 * the item and rewrites the tab title with the new count. mctx must be an ActivitySupport, because
 * ConfirmDelivery casts it.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.CrowdFunDetailActivity;
import com.norveto.linefans.Activity.CrowdFunDetailTransaction;
import com.norveto.linefans.Activity.EntertainmentChipsDetail;
import com.norveto.linefans.Activity.follow.FollowAndZan;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.PagerSlidingTabStrip;
import com.lanlalin.peng.network.vo.req.UserConfirmDeliveryReq;
import com.lanlalin.peng.network.vo.resp.PengWebResultResp;
import com.lanlalin.peng.network.vo.resp.UserChipsItem;

import java.util.ArrayList;
import java.util.List;

public class MyProjectAdapter extends BaseAdapter{

	private Context mctx;
	/**
	 * Backing list for all rows; it starts empty, so getCount is 0 until a list is set or
	 * appended.
	 */
	private List<UserChipsItem> datas= new ArrayList<UserChipsItem>();
	//0参与的，1关注的
	private int mtype;
	/**
	 * Used only to relabel tab index 1 after an unfollow succeeds.
	 */
	private PagerSlidingTabStrip  mtabs;
	public MyProjectAdapter(Context ctx, int type,PagerSlidingTabStrip  tabs) {
		mctx = ctx;
		mtype = type;
		mtabs = tabs;
	}
	
	public int getTotal(){
		return datas.size();
	}
	
	/**
	 * A null list is ignored and the current rows stay. A non-null list becomes the backing list
	 * itself, so later unfollow removals also change the caller's list. This method does not
	 * refresh the view; the caller must call notifyDataSetChanged.
	 */
	public void setListChipsItem(List<UserChipsItem> list){
		if(list != null) datas = list;
	}
	
	/**
	 * Appends a page of items to the current list; as with setListChipsItem, the caller must
	 * refresh the view.
	 */
	public void addListChipsItem(List<UserChipsItem> list){
		if(list != null) datas.addAll(list);
	}
	
	/**
	 * Sends the confirm-receipt request with the cached account's first entry as mobile, the
	 * cached user uid and the item's chips id. The task is given the shared progress dialog, which
	 * the callback closes. The result is handled on the UI thread so the toast and adapter refresh
	 * run there.
	 */
	private void ConfirmDelivery(final UserChipsItem item){
		final ActivitySupport act = (ActivitySupport) mctx;
		UserConfirmDeliveryReq req = new UserConfirmDeliveryReq();
		String[] accData = CacheData.instance().getPengAccountData();
		req.setMobile(accData[0]);
		req.setPengId(CacheData.instance().getUserInfo().getUid());
		req.setChipsId(item.getChipsId());
		NetPostTask task = new NetPostTask(act.showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(PengWebResultResp.class, new VoProcessor<PengWebResultResp>() {
			
			@Override
			public void processVo(final PengWebResultResp resp) {
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						act.dismissProgressDialog();
						if(resp.getErrcode()==0){
							act.showToast("确认收货成功");
							// Status 2 means received. After the redraw the button switches back
							// to "继续支持" and the goods line reads "已收货".
							item.setDeliveryStatus(2);
							notifyDataSetChanged();
						}else {
							act.showToast(resp.getErrmsg());
						}
					};
				});
					
				
			}

		});
		task.execute();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public UserChipsItem getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so ids are not stable when items are removed.
		return position;
	}
	/**
	 * Caches the row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder{
		public TextView tv_project_type;
		public TextView tv_title;
		public ImageView iv_head;
		public RelativeLayout rl_support_project;
		public TextView tv_pay;
		public TextView tv_time;
		public TextView tv_goods_status;
		public LinearLayout ll_focus_project;
		public TextView tv_money_total;
		public ProgressBar pb_project_persent;
		public TextView tv_project_persent;
		public TextView tv_project_support_person;
		public TextView tv_project_leftday;
		public TextView tv_project_status;
		public Button btn_confirm;
		public Button btn_detail;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserChipsItem item = datas.get(position);
		final ViewHolder viewHolder;
		if (null == convertView) {
			// Inflates without a parent, so layout params from the item layout's root are not
			// applied against the list.
			convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_my_project, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_project_type = (TextView) convertView.findViewById(R.id.tv_project_type);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.rl_support_project = (RelativeLayout) convertView.findViewById(R.id.rl_support_project);
			
			viewHolder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_goods_status = (TextView) convertView.findViewById(R.id.tv_goods_status);
			
			viewHolder.ll_focus_project = (LinearLayout) convertView.findViewById(R.id.ll_focus_project);
			viewHolder.tv_money_total = (TextView) convertView.findViewById(R.id.tv_money_total);
			viewHolder.pb_project_persent = (ProgressBar) convertView.findViewById(R.id.pb_project_persent);
			viewHolder.tv_project_persent = (TextView) convertView.findViewById(R.id.tv_project_persent);
			viewHolder.tv_project_support_person = (TextView) convertView.findViewById(R.id.tv_project_support_person);
			viewHolder.tv_project_leftday = (TextView) convertView.findViewById(R.id.tv_project_leftday);
			viewHolder.tv_project_status = (TextView) convertView.findViewById(R.id.tv_project_status);
			
			viewHolder.btn_confirm = (Button) convertView.findViewById(R.id.btn_confirm);
			viewHolder.btn_detail = (Button) convertView.findViewById(R.id.btn_detail);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//1，众筹；0，应援
		if (item.getType() ==1 ) {
			viewHolder.tv_project_type.setText("众筹");
		}else{
			viewHolder.tv_project_type.setText("应援");
			viewHolder.tv_project_type.setBackgroundResource(R.drawable.bg_btn_yellow);
		}
		viewHolder.tv_title.setText(item.getTitle());
		ImageLoader.getInstance().displayImage(item.getThumbnailPath(), viewHolder.iv_head);
		//项目状态(0:进行中 1:项目成功 -1:项目关闭)
		switch (item.getProgress()) {
			// Progress 1 means success, 0 in progress and -1 closed. Each label is then picked by
			// type, where 1 is crowdfunding and any other type is support.
			case 1:
				if (item.getType() ==1 ) {
					viewHolder.tv_project_status.setText("众筹成功");
				}else{
					viewHolder.tv_project_status.setText("应援成功");
				}
				break;
				case 0:
					if (item.getType() ==1 ) {
						viewHolder.tv_project_status.setText("众筹中");
					}else{
						viewHolder.tv_project_status.setText("应援中");
					}
					break;
				case -1:
					if (item.getType() ==1 ) {
						viewHolder.tv_project_status.setText("众筹关闭");
					}else{
						viewHolder.tv_project_status.setText("应援关闭");
					}
					break;
			// Other progress codes leave the status text as it was set before.
			default:
				break;
		}
		if (mtype == 0) {
			//参与项目
			viewHolder.ll_focus_project.setVisibility(View.GONE);
			viewHolder.rl_support_project.setVisibility(View.VISIBLE);
			//发货状态(0:未发货 1:已发货  2:已收货)
			//这个参数只在类型type为1时有效
			if (item.getDeliveryStatus()==1) {
				// Only delivery status 1 (shipped) gives the orange confirm-receipt button. Status
				// 0, 2 or any other code gives the green continue-support style.
				viewHolder.btn_confirm.setText("确认收货");
				viewHolder.btn_confirm.setBackgroundResource(R.drawable.bg_btn_orange);
				viewHolder.btn_confirm.setTextColor(mctx.getResources().getColor(R.color.white));
			}else {
				viewHolder.btn_confirm.setText("继续支持");
				viewHolder.btn_confirm.setBackgroundResource(R.drawable.bg_green_border_round);
				viewHolder.btn_confirm.setTextColor(mctx.getResources().getColor(R.color.color_crowd_green));
			}
			//确认收货
			viewHolder.btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the item again at click time from the position captured when the row
					// was bound.
					UserChipsItem item = getItem(position);
					//如果发货，接口返回1，
					if (item.getDeliveryStatus() == 1) {
						AlertView alertView = new AlertView("提示", "是否确认收货", null, null,
								new String[]{"取消", "确认"},
								mctx,
								AlertView.Style.Alert,
								new com.norveto.linefans.view.alertview.OnItemClickListener() {
									@Override
									public void onItemClick(Object o,int position) {
										// This position is the button index in {"取消", "确认"}, so 1
										// means the user confirmed; it shadows the row position.
										if (position==1) {
											ConfirmDelivery(item);
										}
									}
								});
						alertView.show();
					}else {
						((Button)v).setText("继续支持");
						// Opens the project page by chips id. Item type 0 is sent as chips_type 2
						// and any other type as chips_type 1.
						Intent intent = new Intent(mctx, CrowdFunDetailActivity.class);
						intent.putExtra("chips_id", item.getChipsId());
						if (item.getType() == 0) {
							intent.putExtra("chips_type",2);
						}else{
							intent.putExtra("chips_type",1);
						}
						mctx.startActivity(intent);
					}
				}
			});
			viewHolder.btn_detail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//查看详情
					//众筹
					if (item.getType() == 1) {
						// Both detail screens are keyed by payId under the same extra name; type 1
						// opens EntertainmentChipsDetail, and every other type opens
						// CrowdFunDetailTransaction.
						Intent intent = new Intent(mctx, EntertainmentChipsDetail.class);
						intent.putExtra("crowfun_pay_id", item.getPayId());
						mctx.startActivity(intent);
					}else {
						Intent intent = new Intent(mctx, CrowdFunDetailTransaction.class);
						intent.putExtra("crowfun_pay_id", item.getPayId());
						mctx.startActivity(intent);
					}
				}
			});
			if (item.getType() == 1) {
				//项目类型(0:应援 1:众筹)
				viewHolder.tv_goods_status.setVisibility(View.VISIBLE);
				// Delivery status is shown only for type 1 items. Codes 0, 1 and 2 map to not
				// shipped, shipped and received; any other code leaves the earlier text.
				switch (item.getDeliveryStatus()) {
					case 0:
						viewHolder.tv_goods_status.setText("物流状态：未发货");
						break;
					case 1:
						viewHolder.tv_goods_status.setText("物流状态：已发货");
						break;
					case 2:
						viewHolder.tv_goods_status.setText("物流状态：已收货");
						break;
					default:
							
						break;
				}
			}else {
				viewHolder.tv_goods_status.setVisibility(View.GONE);
			}
			
			viewHolder.tv_pay.setText("支付金额："+"￥"+item.getMyChipsTotal());
			viewHolder.tv_time.setText("交易时间："+item.getPayTime());
			
		}else {
			//关注项目
			viewHolder.ll_focus_project.setVisibility(View.VISIBLE);
			viewHolder.rl_support_project.setVisibility(View.GONE);
			// INVISIBLE, not GONE, so the hidden button still takes up its layout space.
			viewHolder.btn_confirm.setVisibility(View.INVISIBLE);
			
			viewHolder.tv_money_total.setText("已筹集: "+"￥"+item.getFinishedTotal());
			
			// Funded share as a whole percent, cut off toward zero: 333 of 1000 gives 33.3, then
			// 33. The decimal 100.00 forces floating-point division. A total of 0 gives Infinity
			// or NaN, which the cast turns into Integer.MAX_VALUE or 0. The label on the next
			// lines uses getPercent, not this value.
			int persent = (int) (item.getFinishedTotal()*100.00/item.getChipsTotal());
			viewHolder.pb_project_persent.setProgress(persent);
			viewHolder.tv_project_persent.setText(item.getPercent());
			viewHolder.tv_project_support_person.setText(item.getHumanTotal()+"");
			viewHolder.tv_project_leftday.setText(item.getRemainDays()+"天");
			viewHolder.btn_detail.setText("取消关注");
			viewHolder.btn_detail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// On success the item is removed with List.remove(Object) and the list is
					// redrawn; a failure leaves the row unchanged.
					FollowAndZan.follow(NetConfig.uid, item.getChipsId(), mctx,2, new FollowAndZan.FollowAndZanCallBackListener() {
						@Override
						public void onSucceed() {
							datas.remove(item);
							 notifyDataSetChanged();
							 // Rewrites tab 1 with the remaining count; for example, unfollowing
							 // one of 5 items shows 4.
							 mtabs.setText("关注的项目（"+datas.size()+")",1);
						}
						@Override
						public void onFail() {

						}
					});
					
				}
			});
		}
		
		return convertView;
	}
}
