/*
 * Binds a list of followed topics to list rows and drives a comment input bar that belongs to the
 * host activity's layout, not to any row. processResponse replaces or extends the adapter's
 * private topic list, and getView draws each topic's cover, thumbnails, tags, like state and its
 * two newest comments, wiring clicks to the image viewer, tag grid, topic detail and sharing.
 * Tapping a row's comment button saves that row's position in shared preferences and shows the
 * input bar. Sending from the keyboard bar makes addData read the position back, insert the
 * comment locally, redraw the list and post the comment to the server. The holder field is
 * reassigned by every getView call and read by setZanImage, so that helper only gives correct
 * results while a row is being bound.
 */
package com.norveto.linefans.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.Tag.TagImgGridActivity;
import com.norveto.linefans.Activity.Topic.SuperTopicBigImageActivity;
import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.fragment.FollowFragment;
import com.norveto.linefans.holder.FollowChanelTopicHolder;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.ui.emoticons.EmoticonsKeyBoardBar;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsRexgexUtils;
import com.norveto.linefans.ui.emoticons.view.EmoticonsEditText;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Also registered as a FollowCallBack, but its setData callback does nothing, so topic data only
 * enters through the constructor and processResponse.
 */
public class FollowChanelAdapter extends BaseAdapter implements FollowFragment.FollowCallBack {
	private ActivitySupport context;
	private LayoutInflater listContainer;
	private LinearLayout main_icon_menu;
	private EmoticonsEditText et_chat;
	private EmoticonsKeyBoardBar kv_bar;
	private LinearLayout ly_input_bar;
	/**
	 * Set to KEYBOARD_SHOW once the delayed keyboard opening has run; nothing in this class sets
	 * it back.
	 */
	protected int keyboardState = KEYBOARD_HIDE;
	protected static final int KEYBOARD_HIDE = 1;
	protected static final int KEYBOARD_SHOW = 2;
	private List<TopicItem> dataSource;
	private FollowFragment.FollowCallBack callBack;
	private String initMsg;
	/**
	 * Kept from the last processResponse call and handed back by getLastId; it stays -1 until the
	 * first response arrives.
	 */
	private long lastId = -1l;

	public FollowChanelAdapter(ActivitySupport context, List<TopicItem> dataSource) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		// Copies the caller's items into a private list so that later clears and appends in
		// processResponse never change the caller's list.
		this.dataSource = new ArrayList<TopicItem>();
		if (dataSource!=null && dataSource.size() > 0) {
			this.dataSource.addAll(dataSource);
		}
		
		// These views are looked up in the activity, not in a row, so the activity layout must
		// contain all four ids; otherwise the lookups return null and the setFilters call or the
		// listener registration throws.
		main_icon_menu = (LinearLayout) context.findViewById(R.id.main_icon_menu);
		et_chat = (EmoticonsEditText) context.findViewById(R.id.et_chat);
		// Limits a typed comment to 140 characters before it can reach addData.
		et_chat.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) }); 
		kv_bar = (EmoticonsKeyBoardBar) context.findViewById(R.id.kv_bar);
		ly_input_bar = (LinearLayout) context.findViewById(R.id.ly_input_bar);
		kv_bar.setOnKeyBoardBarViewListener(new EmoticonsKeyBoardBar.KeyBoardBarViewListener() {

			@Override
			public void OnSendBtnClick(String msg) {
				hideInput();
				// The escaped text is held in initMsg because addData takes no arguments and reads
				// the message from this field.
				initMsg=CommonUtil.escapeNode(msg);
				addData();//本地
			}

			@Override
			public void OnKeyBoardStateChange(int state, int height) {
				if (height==0&&state == 104) { // 输入法已隐藏
					hideInput();
				}
			}
		});
	}
	/**
	 * A dir of 0 empties the list before appending, which replaces the data on a refresh; any
	 * other dir appends, which is how further pages are added. An empty or null datas still
	 * triggers a redraw, so a refresh with no results shows an empty list.
	 */
	public void processResponse(List<TopicItem> datas,int dir,long lastId){
		this.lastId = lastId;
		if(dir==0) dataSource.clear();//下拉刷新
		if(datas!=null && datas.size()>0){
			dataSource.addAll(datas);
		}
		notifyDataSetChanged();
	}
	public void setCommetData(int position){
		TopicItem topic = (TopicItem) getItem(position);
		List<TopicevaluateItem> topicevaluateItems=topic.getEvals();
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the topic ids, so two rows can share an id if the same topic is loaded
		// twice.
		return dataSource.get(position).getTid();
	}


	/**
	 * Shared by all rows: each getView call points it at the holder of the row being bound, and
	 * setZanImage reads it.
	 */
	FollowChanelTopicHolder holder = null;
	/**
	 * Swaps the comment bar back for the main icon menu; keyboardState is not changed here.
	 */
	private void hideInput() {
		main_icon_menu.setVisibility(View.VISIBLE);
		ly_input_bar.setVisibility(View.GONE);
	}

    /**
     * Overwritten on every bind, so a click listener must use a final copy such as coverUrl
     * instead of this field.
     */
    private String url = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final TopicItem topic = (TopicItem) getItem(position);
		if (convertView == null) {
            convertView = listContainer.inflate(R.layout.peng_follow_topic_item, null);
			// The holder's fields are filled from the inflated layout by ViewUtils.inject, and the
			// follow button is hidden only here because a recycled row already has it hidden.
			holder = new FollowChanelTopicHolder();
            ViewUtils.inject(holder, convertView);
			holder.bt_imgview_concern.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (FollowChanelTopicHolder) convertView.getTag();
		}
        // Recycled rows keep the previous topic's state, so the video mark is reset first and
        // shown again only for type 1.
        holder.video_mark.setVisibility(View.GONE);
        int type = topic.getType();
        if (type == 1) {
            //video
            holder.video_mark.setVisibility(View.VISIBLE);
        }
        //瀑布流中顯示圖片
        int imgaSize = 0;
        // Shows the position of the cover among the images, for example "1/4" for four images, or
        // "0/0" when there are none.
        if (topic.getImageList() != null && !topic.getImageList().isEmpty()) {
            imgaSize = topic.getImageList().size();
            holder.tv_pic_number.setText("1/" + imgaSize);
        } else {
            holder.tv_pic_number.setText("0/" + imgaSize);
        }
		ImageLoaderOperate.getInstance(context).loaderImage(PengResUtil.getPicUrlBySimName(topic.getAvatar()),holder.icon_user);//头像
		holder.userNick.setText(topic.getUserNick());
        if (topic.getCity() != null) {
            holder.address_icon.setVisibility(View.VISIBLE);
            holder.address.setText(topic.getCity() + " ");
            if (topic.getDistrict() != null) {
                holder.address.setText(topic.getCity() + " " + topic.getDistrict());
            }
        }
        // Covers both a null and an empty city. A null city skips the block above, so the icon is
        // hidden here instead.
        if (TextUtils.isEmpty(topic.getCity())) {
            holder.address_icon.setVisibility(View.GONE);
        }

        List<TopicImageRp> topicImageRps = topic.getImageList();
        if (topicImageRps != null && !topicImageRps.isEmpty()) {
            TopicImageRp coverImg = topicImageRps.get(0);
            String s = (coverImg == null ? "" : coverImg.getImg());
            // The cover is sized to the screen width minus 10dp on each side; with no images the
            // layout is still set, with a null image name.
            int width = CacheData.instance().sw - Utils.dip2px(context, 10) * 2;
            Utils.setLayoutParams(holder.iv_topic_cover, width, s);
            url = PengResUtil.getPicUrlBySimName(s);
        } else {
            int width = CacheData.instance().sw - Utils.dip2px(context, 10) * 2;
            Utils.setLayoutParams(holder.iv_topic_cover, width, null);
            url = null;
        }
        ImageLoaderOperate.getInstance(context).loaderImage(url, holder.iv_topic_cover);
        // cover url of this row, used by its share button
        final String coverUrl = url;

        // Captured as final so the cover and thumbnail listeners send this row's images to the
        // large-image viewer.
        final List<TopicImageRp> images = topic.getImageList();
        holder.iv_topic_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images!=null && !images.isEmpty()) {
                    int version = Integer.valueOf(android.os.Build.VERSION.SDK);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String imageData = Pson.toJson(images);//大圖顯示
                    bundle.putString("FollowData", imageData);
                    bundle.putInt("currentItem", 0);
                    intent.setClass(context, SuperTopicBigImageActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    if (version > 5) {
                        ((MainActivity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                }
            }
        });

        // This must run after setOnClickListener, because setting a listener makes the view
        // clickable again; video covers (type 1) then ignore taps.
        if (type == 1) {
            holder.iv_topic_cover.setClickable(false);
        } else {
            holder.iv_topic_cover.setClickable(true);
        }
		setZanImage(topic.getIsZan());
		// The like state changes in memory first, with the count moved up or down by one, and then
		// a request is sent with 1 to like or 2 to unlike; notifyDataSetChanged redraws the icon
		// and count from the updated topic.
		holder.topic_detile_zan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topic.getIsZan() == 0) {
					topic.setIsZan(1);
					topic.setZanCnt(topic.getZanCnt() + 1);
					//create task for zan
					QueryHelper.praiseTopic(context, topic.getTid(), -1, 1, 1);
				} else {
					topic.setIsZan(0);
					topic.setZanCnt(topic.getZanCnt() - 1);
					//create unzan task
                    QueryHelper.praiseTopic(context, topic.getTid(), -1, 2, 1);
				}
				notifyDataSetChanged();
			}
		});
        holder.topic_detile_zan_count.setText(topic.getZanCnt() + "");
        // The comment count is only refreshed when the topic has an evals list; otherwise the row
        // keeps the text it had before.
        if (topic.getEvals() != null) {
            holder.topic_detile_comment_count.setText(topic.getCmdCnt() + "");
        }

		holder.topic_detile_share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up the cover in the image loader's disk cache, using the url captured for
				// this row; a topic without pictures is shared without an image.
				String imagePath = coverUrl == null ? null : ImageLoader.getInstance().getDiskCache().get(coverUrl).getAbsolutePath();
				// The share link is built from the topic's ptid, not its tid.
				String share_url= "http://share.example/share/share.html?tid="+topic.getPtid();
			    CommonUtil.shareUrl(context,share_url,topic.getContent(),imagePath);
			}
		});

		holder.tv_topic_content.setText(topic.getContent());
        // Tag views are created on every bind, so old ones must be removed or a recycled row would
        // collect tags from earlier topics.
        holder.tv_tag_all.removeAllViews();
        if (topic.getTags()!=null && !topic.getTags().isEmpty()) {
            holder.tv_tag_all.setVisibility(View.VISIBLE);
            for (int i = 0; i < topic.getTags().size(); i++) {
                final TaglibInfo tag = topic.getTags().get(i);
                TextView tagView = new TextView(context);
                tagView.setText("#" + tag.getTitle() + "  ");
                tagView.setTextColor(context.getResources().getColor(R.color.m_999999));
                tagView.setTextSize(10);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        // The tag id is cast to int for the extras, so the tag grid receives it as
                        // an int.
                        b.putInt("tagId", (int) tag.getTid());
                        b.putString("tagTitle", tag.getTitle());
                        Intent intent = new Intent(context, TagImgGridActivity.class);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }
                });
                holder.tv_tag_all.addView(tagView,i);

            }
        } else {
            holder.tv_tag_all.setVisibility(View.GONE);
        }

        // The thumbnail strip always has eight child image views; all are hidden first and only
        // those needed are shown again.
        for (int i = 0; i < 8; i++) {
            holder.thumbnails_layout.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        int max_thumbnails_layout_height = Utils.dip2px(context, 11);
        int thumbnails_spacing = Utils.dip2px(context, 5);
        // Each thumbnail is an eighth of the screen width left after 11dp margins on both sides
        // and nine 5dp gaps. With a 1080px screen at 3px per dp that is (1080 - 66 - 135) / 8 =
        // 109px.
        int width = (CacheData.instance().sw - max_thumbnails_layout_height * 2 - thumbnails_spacing * 9) / 8;
        holder.thumbnails_layout.setVisibility(View.GONE);
        // The cover is image 0, so the strip appears only when there are at least two images and
        // shows images 1 and up. For four images, children 0 to 2 show images 1 to 3 and open the
        // viewer at items 1 to 3.
        if (images != null && images.size()>=2) {
            holder.thumbnails_layout.setVisibility(View.VISIBLE);
            if (images.size() == 9) {
                holder.thumbnails_layout.setGravity(Gravity.CENTER);//水平居中
            } else {
                holder.thumbnails_layout.setGravity(Gravity.LEFT);//水平居左
            }
            // At most nine images fit, one as the cover and eight as thumbnails; the loop reads
            // imgaSize, which was set from the same list earlier in this call.
            for (int i = 0; i < imgaSize - 1; i++) {
                final int currentitem = i + 1;
                ImageView thumbnail = (ImageView) holder.thumbnails_layout.getChildAt(i);
                thumbnail.setVisibility(View.VISIBLE);
                android.view.ViewGroup.LayoutParams params2 = thumbnail.getLayoutParams();
                params2.height = width;
                params2.width = width;
                thumbnail.setLayoutParams(params2);//去动态设定缩略图 布局
                if (images.size() == 8) {
                    holder.thumbnails_layout.setGravity(Gravity.CENTER);//水平居中
                }

                String thumbnailUrl = PengResUtil.getPicUrlBySimName(images.get(currentitem).getImg());
                ImageLoader.getInstance().displayImage(thumbnailUrl, thumbnail);
                thumbnail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        int version = Integer.valueOf(android.os.Build.VERSION.SDK);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String imageData = Pson.toJson(images);
                        bundle.putString("FollowData", imageData);
                        bundle.putInt("currentItem", currentitem);
                        intent.setClass(context, SuperTopicBigImageActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (version > 5) {
                            ((MainActivity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        }
                    }
                });
            }
        }

		// Only the two newest comments are shown, the first from index 0. The second block stays
		// hidden unless a second comment exists.
		holder.follow_item_comment_layout.setVisibility(View.GONE);
        List<TopicevaluateItem> topicevaluateItems=topic.getEvals();
        if (topicevaluateItems!=null&&!topicevaluateItems.isEmpty()) {
            holder.follow_item_comment_layout.setVisibility(View.VISIBLE);
            holder.follow_item_comment_layout2.setVisibility(View.GONE);
			if (topicevaluateItems.size()>=1) {
				TopicevaluateItem item1=topicevaluateItems.get(0);
				holder.follpw_chanel_comment_name1.setText(item1.getNickname());

                int attachFloor = item1.getAttachFloor();
                // An attachFloor of -1 marks a plain comment; any other value is shown as a reply,
                // unless the replied-to user's name is empty, in which case the plain layout is
                // used.
                if (attachFloor==-1) {
                    setContent(holder.follpw_chanel_comment_content1,item1.getMsg());
                }else{
                    String user = item1.getAttachFloorUser();
                    if (TextUtils.isEmpty(user)) {
                        setContent(holder.follpw_chanel_comment_content1,item1.getMsg());
                    }else{
                        setReplyContent(holder.follpw_chanel_comment_content1,  item1.getMsg(),user);
                    }
                }

                ImageLoaderOperate.getInstance(context).loaderUserImage(PengResUtil.getPicUrlBySimName(item1.getPortrait()),holder.follpw_chanel_comment_icon1);//头像
				// The floor number is shown with the character 楼 after it, for example "3楼".
				holder.follpw_chanel_comment_floor1.setText(item1.getFloor()+"楼");
				if (topicevaluateItems.size()>=2) {
					TopicevaluateItem item2=topicevaluateItems.get(1);
					holder.follow_item_comment_layout2.setVisibility(View.VISIBLE);
					holder.follpw_chanel_comment_name2.setText(item2.getNickname());

                    int attachFloor2 = item2.getAttachFloor();
                    if (attachFloor2==-1) {
                        setContent(holder.follpw_chanel_comment_content2,item2.getMsg());
                    }else{
                        String user = item2.getAttachFloorUser();
                        if (TextUtils.isEmpty(user)) {
                            setContent(holder.follpw_chanel_comment_content2,item2.getMsg());
                        }else{
                            setReplyContent(holder.follpw_chanel_comment_content2,  item2.getMsg(),user);
                        }
                    }
					ImageLoaderOperate.getInstance(context).loaderUserImage(PengResUtil.getPicUrlBySimName(item2.getPortrait()),holder.follpw_chanel_comment_icon2);//头像
					holder.follpw_chanel_comment_floor2.setText(item2.getFloor()+"楼");
				}
			}
        }

		//post comment 查看所有评论
		holder.follpw_chanel_comment_text.setVisibility(View.GONE);
		// The "view all comments" link appears only when there are two or more comments, which is
		// when both preview slots are filled.
		if (topicevaluateItems!=null&&topicevaluateItems.size()>=2) {
			holder.follpw_chanel_comment_text.setVisibility(View.VISIBLE);
		}
		//进入评论Edittext键盘
		holder.topic_detile_comment_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showKeyboardDelayed(300);
				// addData reads this key back when the comment is sent, which is how the text
				// reaches the right topic.
				SharedPreferenceUtil.getInstance(context).putInt("position", position);
			}	
		});

		//进入评论细节页面
		holder.follow_item_comment_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The topic is read from the list when the tap happens, not at bind time, so it
				// uses whatever item sits at this position then.
				long tid = dataSource.get(position).getTid();
				TopicDetailActivity.lauchActivity(context, tid);
			}	
		});

		//进入话题细节页面
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				long tid = dataSource.get(position).getTid();
				TopicDetailActivity.lauchActivity(context, tid);
			}
		});
		return convertView;
	}

	/**
	 * Reads the shared holder field, so it must be called inside getView after holder has been set
	 * for the current row.
	 */
	private void setZanImage(int isZan) {
		if (isZan == 0) {
			holder.follow_chanel_zan.setImageResource(R.drawable.icon_zan_default);
		} else {
			holder.follow_chanel_zan.setImageResource(R.drawable.icon_zan_yellow);
		}
	}
	public long getLastId(){
		return this.lastId;
	}
	/**
	 * Posted to the activity's handler, so the input bar appears after the delay and not while the
	 * click is still being handled.
	 */
	protected void showKeyboardDelayed(int delayMillis) {
		context.getHandlerSupport().postDelayed(new Runnable() {
			@Override
			public void run() {
				main_icon_menu.setVisibility(View.GONE);
				ly_input_bar.setVisibility(View.VISIBLE);
				kv_bar.setEditableState(true);
				Utils.openSoftKeyboard(et_chat);
				setKeyboardStateShow();
			}
		}, delayMillis);
	}

	protected void setKeyboardStateShow() {
		keyboardState = KEYBOARD_SHOW;
	}

	protected void hideInputBar() {
		if (ly_input_bar != null) {
			ly_input_bar.setVisibility(View.GONE);
		}
	}

	protected void showInputBar() {
		if (ly_input_bar != null) {
			ly_input_bar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setData(int posiiton,List<TopicevaluateItem>  topicevaluateItems) {
	}

	public void addData() {
        // Defaults to -1 when no comment button has been tapped; the range check below then skips
        // everything, and an out-of-range position left over after a refresh is skipped the same
        // way.
        int position = SharedPreferenceUtil.getInstance(context).getInt("position", -1);
        TopicevaluateItem item = new TopicevaluateItem();
		item.setPortrait(CacheData.instance().getUserInfo().getAvatar());
        item.setNickname(CacheData.instance().getUserInfo().getNickname());
        // Shown at once with the placeholder time text 刚刚, before the server request is sent.
        item.setEvalTimeStr("刚刚");
        item.setCmder(CacheData.instance().getUserInfo().getUid() + "");
		item.setMsg(initMsg);
        if (dataSource!=null && position >= 0 && position < dataSource.size()) {
            TopicItem currentItem = dataSource.get(position);
            if (currentItem.getEvals()!=null && !currentItem.getEvals().isEmpty()) {
                List<TopicevaluateItem> topicevaluateItems = currentItem.getEvals();
                // Newest comments come first, so the new floor is one more than the floor at index
                // 0 and the comment is inserted at the front. For example, if the top comment is
                // on floor 7, the new one goes on floor 8.
                int lastFloor = topicevaluateItems.get(0).getFloor();
                item.setFloor(lastFloor + 1);
                currentItem.getEvals().add(0,item);
            }else{
                List<TopicevaluateItem> topicevaluateItems = new ArrayList<TopicevaluateItem>();
                item.setFloor(1);
                topicevaluateItems.add(item);
                currentItem.setEvals(topicevaluateItems);
            }
            // The count and the list are updated locally before evaluateTopic is called, so the
            // row shows the comment even if the request later fails.
            currentItem.setCmdCnt(currentItem.getCmdCnt() + 1);
            notifyDataSetChanged();
            QueryHelper.evaluateTopic(context,currentItem.getTid(),-1,initMsg);
        }
	}

	/**
	 * 设置回复内容的样式
	 * 
	 * @param tv_content
	 * @param content
	 * @param attachFloorUser
	 */
	private void setReplyContent(TextView tv_content, String content,String attachFloorUser) {
		tv_content.setText(content);
		// The text is set and then read back so the builder starts from the view's own copy of the
		// content, which setTextFace then fills with emoticon spans.
		CharSequence text = tv_content.getText();
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.clearSpans();// should clear old spans
		EmoticonsRexgexUtils.setTextFace(context, tv_content, content, style, -2, -2);
		String str="回复       <font color=\"#00A0A3\">@"+attachFloorUser+"</font> :";
		// The colored "@user :" prefix replaces the plain text, and the styled message is appended
		// after it, so the prefix always comes first.
		tv_content.setText(Html.fromHtml(str));
		tv_content.append(style);
	}
    /**
     * Same span handling as setReplyContent but without a prefix; the styled text replaces the
     * plain text set in the first line.
     */
    private void setContent(TextView tv_content, String content){
        tv_content.setText(content);
        CharSequence text = tv_content.getText();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();// should clear old spans
        EmoticonsRexgexUtils.setTextFace(context, tv_content, content,
                style, -2, -2);
        tv_content.setText(style);
    }
}
