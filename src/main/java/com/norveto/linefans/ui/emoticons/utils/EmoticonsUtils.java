package com.norveto.linefans.ui.emoticons.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norveto.linefans.ui.emoticons.bean.EmoticonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘的工具入口：建立表情库（表情集和表情两张表）并装入默认表情集，getBuilder 把它读回给表情键盘.
 */
public class EmoticonsUtils {

	public static final String DB_NAME = "emoticons.db";
	private static final int DB_VERSION = 1;

	/** 表情集：名字、每页行列数、标签图标 */
	public static final String TABLE_EMOTICON_SET = "emoticon_set";
	/** 表情：所属表情集、事件类型（普通表情/删除键等）、文本、图标地址 */
	public static final String TABLE_EMOTICON = "emoticon";

	/** 图标地址的前缀，后面是 res/drawable 里的资源名（资源名跨版本不变，资源 id 会变） */
	public static final String ICON_URI_DRAWABLE = "drawable://";

	private static final String DEFAULT_SET_NAME = "默认";
	private static final int DEFAULT_SET_LINE = 3;
	private static final int DEFAULT_SET_ROW = 7;
	/** 默认表情集：表情码和图标资源名 */
	private static final String[][] DEFAULT_EMOTICONS = {
			{ "[微笑]", "emoticon_smile" },
			{ "[大笑]", "emoticon_laugh" },
			{ "[哭]", "emoticon_cry" },
			{ "[生气]", "emoticon_angry" },
			{ "[惊讶]", "emoticon_surprise" },
			{ "[害羞]", "emoticon_shy" },
			{ "[赞]", "emoticon_good" },
			{ "[心]", "emoticon_heart" } };
	private static final String DEL_ICON = "emoticon_del";

	private static EmoticonsDbHelper dbHelper;
	private static EmoticonsKeyboardBuilder builder;

	/** 建立或打开表情库，应用启动时调用一次 */
	public static synchronized void initEmoticonsDB(Context context) {
		if (dbHelper == null) {
			// The application context is used, so the static helper holds no Activity.
			dbHelper = new EmoticonsDbHelper(context.getApplicationContext());
		}
		// Opening the database writable makes SQLiteOpenHelper run onCreate on the first run,
		// which creates the tables and the default set.
		dbHelper.getWritableDatabase();
	}

	/** 从表情库读出第一个表情集及其表情；读过一次后复用 */
	public static synchronized EmoticonsKeyboardBuilder getBuilder(Context context) {
		// Once built, the builder is returned for the rest of the process, and later database
		// changes are not read back.
		if (builder != null) {
			return builder;
		}
		initEmoticonsDB(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String setName = null;
		int line = 0;
		int row = 0;
		// This takes the set with the lowest _id, which is the default set on a database built by
		// onCreate. If no row exists, line and row stay 0.
		Cursor c = db.query(TABLE_EMOTICON_SET, new String[] { "name", "line", "row" }, null, null,
				null, null, "_id", "1");
		try {
			if (c.moveToFirst()) {
				setName = c.getString(0);
				line = c.getInt(1);
				row = c.getInt(2);
			}
		} finally {
			c.close();
		}
		List<EmoticonBean> emoticons = new ArrayList<EmoticonBean>();
		// Emoticons come in _id order, the order they were inserted, so the delete key inserted
		// last stays last.
		c = db.query(TABLE_EMOTICON, new String[] { "event_type", "content", "icon_uri" },
				"set_name = ?", new String[] { String.valueOf(setName) }, null, null, "_id");
		try {
			while (c.moveToNext()) {
				emoticons.add(new EmoticonBean(c.getInt(0), c.getString(1), c.getString(2)));
			}
		} finally {
			c.close();
		}
		builder = new EmoticonsKeyboardBuilder(line, row, emoticons);
		return builder;
	}

	/** 图标地址对应的 drawable 资源 id，找不到为 0 */
	public static int getIconId(Context context, String iconUri) {
		if (iconUri == null || !iconUri.startsWith(ICON_URI_DRAWABLE)) {
			return 0;
		}
		return context.getResources().getIdentifier(iconUri.substring(ICON_URI_DRAWABLE.length()),
				"drawable", context.getPackageName());
	}

	private static class EmoticonsDbHelper extends SQLiteOpenHelper {

		EmoticonsDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_EMOTICON_SET + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "name TEXT NOT NULL UNIQUE, "
					+ "line INTEGER NOT NULL, "
					+ "row INTEGER NOT NULL, "
					+ "icon_uri TEXT)");
			db.execSQL("CREATE TABLE " + TABLE_EMOTICON + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "set_name TEXT NOT NULL, "
					+ "event_type INTEGER NOT NULL, "
					+ "content TEXT, "
					+ "icon_uri TEXT)");
			fillDefaultSet(db);
		}

		/** 装入默认表情集：表情按顺序，最后是删除键 */
		private void fillDefaultSet(SQLiteDatabase db) {
			ContentValues set = new ContentValues();
			set.put("name", DEFAULT_SET_NAME);
			set.put("line", DEFAULT_SET_LINE);
			set.put("row", DEFAULT_SET_ROW);
			// The set's tab icon reuses the first default face's icon.
			set.put("icon_uri", ICON_URI_DRAWABLE + DEFAULT_EMOTICONS[0][1]);
			db.insert(TABLE_EMOTICON_SET, null, set);
			for (String[] emoticon : DEFAULT_EMOTICONS) {
				insertEmoticon(db, EmoticonBean.FACE_TYPE_NORMAL, emoticon[0], emoticon[1]);
			}
			// The delete key has no code, so it can never match text.
			insertEmoticon(db, EmoticonBean.FACE_TYPE_DEL, null, DEL_ICON);
		}

		private void insertEmoticon(SQLiteDatabase db, int eventType, String content, String icon) {
			ContentValues values = new ContentValues();
			// Every row inserted here belongs to the default set.
			values.put("set_name", DEFAULT_SET_NAME);
			values.put("event_type", eventType);
			values.put("content", content);
			values.put("icon_uri", ICON_URI_DRAWABLE + icon);
			db.insert(TABLE_EMOTICON, null, values);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
