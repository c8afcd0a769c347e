/*
 * Round-trips one topic and one draft through DbManager's persist and load calls, checking that
 * list fields survive storage. Neither image list is read straight after loading: each loaded
 * entity gets afterRead() first, and only then are the images or paths compared.
 */
package com.norveto.linefans.dao;

import static org.junit.Assert.assertEquals;

import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.norveto.linefans.AppTestSupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.dao.entity.DbTweetTopicReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

	@Test
	public void storesAndReadsBackATopicAndADraft() throws Exception {
		// Called first, so each load below is expected to return exactly the one row stored here.
		AppTestSupport.freshCacheData();
		TopicItem item = new TopicItem();
		item.setTid(77);
		item.setContent("sunset");
		TopicImageRp a = new TopicImageRp();
		a.setImg("a.jpg");
		TopicImageRp b = new TopicImageRp();
		b.setImg("b.jpg");
		item.setImageList(Arrays.asList(a, b));
		DbManager.persistTopic(DbTopicItem.from(item));

		List<DbTopicItem> topics = DbManager.loadAllTopic();
		assertEquals(1, topics.size());
		assertEquals("sunset", topics.get(0).getContent());
		// afterRead() comes before the image list is read, and the second image must keep its
		// "b.jpg" name and its position.
		topics.get(0).afterRead();
		assertEquals("b.jpg", topics.get(0).getDb_imageList().get(1).getImg());

		UserInfo me = new UserInfo();
		me.setUid(5);
		// A user with uid 5 is put in CacheData before the draft is stored, matching the draft's
		// userId of 5.
		CacheData.instance().setUserInfo(me);
		DbTweetTopicReq draft = new DbTweetTopicReq();
		draft.setUserId(5);
		draft.setContent("later");
		draft.setDb_imageList(Arrays.asList("/sd/1.jpg", "/sd/2.jpg"));
		DbManager.persistToDraftBox(draft);

		List<DbTweetTopicReq> drafts = DbManager.loadAllDraftBoxData();
		assertEquals(1, drafts.size());
		assertEquals("later", drafts.get(0).getContent());
		// As with the topic, afterRead() runs before the stored path list is compared in full and
		// in order.
		drafts.get(0).afterRead();
		assertEquals(Arrays.asList("/sd/1.jpg", "/sd/2.jpg"), drafts.get(0).getDb_imageList());
	}
}
