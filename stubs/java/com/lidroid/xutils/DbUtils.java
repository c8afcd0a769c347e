// Stand-in for the xUtils library (not served): stores annotated entities in SQLite through
// android.database, one table per entity class, fields read and written by reflection.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}

	private static final String TAG = "DbUtils";

	private final SQLiteOpenHelper helper;
	private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();
	private boolean debug;

	private DbUtils(DaoConfig config) {
		// Tables are created on first use of each entity class, not in onCreate.
		helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			// Raising dbVersion leaves existing tables and rows as they are in this stub, unlike
			// xUtils, which drops every table on a version change when no upgrade listener is set.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Each call builds a new instance with its own table cache, unlike xUtils, which keeps one
	 * DbUtils per database name and hands that same instance back.
	 */
	public static DbUtils create(DaoConfig daoConfig) {
		return new DbUtils(daoConfig);
	}

	/** With debug on, every SQL statement is logged (without its bound values). */
	public void configDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Inserts the entity, or replaces the row with the same id. An auto-increment id still 0 (or
	 * null) means a new row: SQLite assigns the id and it is written back into the entity.
	 */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		try {
			TableInfo table = table(entity.getClass());
			SQLiteDatabase db = open(table);
			boolean newRow = table.autoIncrement && isUnsetId(table.id.field.get(entity));
			List<ColumnField> columns = new ArrayList<ColumnField>();
			for (ColumnField column : table.columns) {
				if (!(newRow && column == table.id)) {
					columns.add(column);
				}
			}
			StringBuilder names = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < columns.size(); i++) {
				if (i > 0) {
					names.append(',');
					marks.append(',');
				}
				names.append(Selector.quote(columns.get(i).name));
				marks.append('?');
			}
			String sql = (newRow ? "INSERT INTO " : "INSERT OR REPLACE INTO ") + Selector.quote(table.name)
					+ " (" + names + ") VALUES (" + marks + ")";
			SQLiteStatement statement = compile(db, sql);
			try {
				for (int i = 0; i < columns.size(); i++) {
					bind(statement, i + 1, toDbValue(columns.get(i).field.get(entity)));
				}
				long rowId = statement.executeInsert();
				if (newRow) {
					setId(table.id.field, entity, rowId);
				}
			} finally {
				statement.close();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		try {
			TableInfo table = table(entityType);
			// A table that does not exist yet is created here before the delete, whereas xUtils
			// returns without touching the database.
			SQLiteDatabase db = open(table);
			execute(db, "DELETE FROM " + Selector.quote(table.name));
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
		try {
			TableInfo table = table(entityType);
			SQLiteDatabase db = open(table);
			SQLiteStatement statement = compile(db, "DELETE FROM " + Selector.quote(table.name) + " WHERE "
					+ Selector.quote(table.id.name) + " = ?");
			try {
				bind(statement, 1, toDbValue(idValue));
				statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Every row of the entity's table; an empty list when there are none. */
	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	/** Rows matching the selector; an empty list when there are none. */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		// A missing table is created on first use, so a query on it gives an empty list here,
		// unlike xUtils, which returns null when the table does not exist.
		try {
			TableInfo table = table(selector.getEntityType());
			return (List<T>) query(table, selector.toSql(table.name), selector.getArgs());
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** First row matching the selector, or null when there is none. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		try {
			TableInfo table = table(selector.getEntityType());
			List<Object> rows = query(table, selector.toSql(table.name) + " LIMIT 1", selector.getArgs());
			return rows.isEmpty() ? null : (T) rows.get(0);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	// ---- internals ----

	private List<Object> query(TableInfo table, String sql, String[] args) throws Exception {
		SQLiteDatabase db = open(table);
		log(sql);
		List<Object> rows = new ArrayList<Object>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				rows.add(read(table, cursor));
			}
		} finally {
			cursor.close();
		}
		for (Object row : rows) {
			for (FinderField finder : table.finders) {
				TableInfo target = table(finder.targetType);
				Selector selector = Selector.from(finder.targetType).where(finder.targetColumn, "=",
						finder.valueColumn.field.get(row));
				finder.field.set(row, query(target, selector.toSql(target.name), selector.getArgs()));
			}
		}
		return rows;
	}

	private Object read(TableInfo table, Cursor cursor) throws Exception {
		Object entity = table.constructor.newInstance();
		for (ColumnField column : table.columns) {
			int index = cursor.getColumnIndex(column.name);
			if (index < 0) {
				continue;
			}
			Class<?> type = column.field.getType();
			if (cursor.isNull(index)) {
				if (!type.isPrimitive()) {
					column.field.set(entity, null);
				}
				continue;
			}
			Object value;
			if (type == int.class || type == Integer.class) {
				value = cursor.getInt(index);
			} else if (type == long.class || type == Long.class) {
				value = cursor.getLong(index);
			} else if (type == short.class || type == Short.class) {
				value = cursor.getShort(index);
			} else if (type == byte.class || type == Byte.class) {
				value = (byte) cursor.getInt(index);
			} else if (type == boolean.class || type == Boolean.class) {
				value = cursor.getInt(index) != 0;
			} else if (type == float.class || type == Float.class) {
				value = cursor.getFloat(index);
			} else if (type == double.class || type == Double.class) {
				value = cursor.getDouble(index);
			} else if (type == char.class || type == Character.class) {
				String s = cursor.getString(index);
				value = s.length() > 0 ? s.charAt(0) : '\0';
			} else if (type == byte[].class) {
				value = cursor.getBlob(index);
			} else if (type == java.sql.Date.class) {
				value = new java.sql.Date(cursor.getLong(index));
			} else if (Date.class.isAssignableFrom(type)) {
				value = new Date(cursor.getLong(index));
			} else {
				value = cursor.getString(index);
			}
			column.field.set(entity, value);
		}
		return entity;
	}

	/** Opens the database and creates the entity's table the first time it is used. */
	private SQLiteDatabase open(TableInfo table) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (!table.checked) {
			Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { table.name });
			boolean exists;
			try {
				exists = cursor.moveToFirst();
			} finally {
				cursor.close();
			}
			if (!exists) {
				db.beginTransaction();
				try {
					execute(db, createSql(table));
					if (!TextUtils.isEmpty(table.execAfterTableCreated)) {
						execute(db, table.execAfterTableCreated);
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			table.checked = true;
		}
		return db;
	}

	private static String createSql(TableInfo table) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(Selector.quote(table.name))
				.append(" (");
		for (int i = 0; i < table.columns.size(); i++) {
			ColumnField column = table.columns.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(Selector.quote(column.name)).append(' ').append(column.sqlType);
			if (column == table.id) {
				sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		return sql.append(')').toString();
	}

	private synchronized TableInfo table(Class<?> entityType) throws DbException {
		TableInfo table = tables.get(entityType);
		if (table == null) {
			table = new TableInfo(entityType);
			tables.put(entityType, table);
		}
		return table;
	}

	private SQLiteStatement compile(SQLiteDatabase db, String sql) {
		log(sql);
		return db.compileStatement(sql);
	}

	private void execute(SQLiteDatabase db, String sql) throws SQLException {
		log(sql);
		db.execSQL(sql);
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}

	private static boolean isUnsetId(Object id) {
		return id == null || ((Number) id).longValue() == 0;
	}

	private static void setId(Field field, Object entity, long rowId) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(entity, (int) rowId);
		} else {
			field.set(entity, rowId);
		}
	}

	/** Java value to the value stored: booleans as 1/0, dates as epoch milliseconds, chars as text. */
	private static Object toDbValue(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1L : 0L;
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Character) {
			return value.toString();
		}
		return value;
	}

	private static void bind(SQLiteStatement statement, int index, Object value) {
		if (value == null) {
			statement.bindNull(index);
		} else if (value instanceof Float || value instanceof Double) {
			statement.bindDouble(index, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			statement.bindLong(index, ((Number) value).longValue());
		} else if (value instanceof byte[]) {
			statement.bindBlob(index, (byte[]) value);
		} else {
			statement.bindString(index, value.toString());
		}
	}

	/** SQLite type of a storable field type, or null when the type is not stored. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	private static final class ColumnField {
		final Field field;
		final String name;
		final String sqlType;

		ColumnField(Field field, String name, String sqlType) {
			this.field = field;
			this.name = name;
			this.sqlType = sqlType;
		}
	}

	private static final class FinderField {
		final Field field;
		final Class<?> targetType;
		final String targetColumn;
		final ColumnField valueColumn;

		FinderField(Field field, Class<?> targetType, String targetColumn, ColumnField valueColumn) {
			this.field = field;
			this.targetType = targetType;
			this.targetColumn = targetColumn;
			this.valueColumn = valueColumn;
		}
	}

	/**
	 * Mapping of one entity class: the table is @Table(name) or the simple class name; each
	 * non-static field of a storable type that is not @Transient is a column named by
	 * @Column(column) or the field name; the @Id field is the primary key, auto-increment when it
	 * is an int/long without @NoAutoIncrement.
	 */
	private static final class TableInfo {
		final String name;
		final String execAfterTableCreated;
		final Constructor<?> constructor;
		final List<ColumnField> columns = new ArrayList<ColumnField>();
		final List<FinderField> finders = new ArrayList<FinderField>();
		ColumnField id;
		boolean autoIncrement;
		boolean checked;

		TableInfo(Class<?> type) throws DbException {
			Table tableAnnotation = type.getAnnotation(Table.class);
			name = tableAnnotation != null && tableAnnotation.name().length() > 0 ? tableAnnotation.name()
					: type.getSimpleName();
			execAfterTableCreated = tableAnnotation != null ? tableAnnotation.execAfterTableCreated() : "";
			try {
				constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
			} catch (NoSuchMethodException e) {
				throw new DbException(type.getName() + " has no no-argument constructor");
			}

			List<Field> finderFields = new ArrayList<Field>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| field.isAnnotationPresent(Transient.class)) {
						continue;
					}
					field.setAccessible(true);
					if (field.isAnnotationPresent(Finder.class)) {
						finderFields.add(field);
						continue;
					}
					String sqlType = sqlType(field.getType());
					if (sqlType == null) {
						continue;
					}
					Column column = field.getAnnotation(Column.class);
					String columnName = column != null && column.column().length() > 0 ? column.column()
							: field.getName();
					ColumnField columnField = new ColumnField(field, columnName, sqlType);
					if (field.isAnnotationPresent(Id.class)) {
						id = columnField;
						Class<?> t = field.getType();
						autoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class)
								&& (t == int.class || t == Integer.class || t == long.class || t == Long.class);
						columns.add(0, columnField);
					} else {
						columns.add(columnField);
					}
				}
			}
			// An entity without @Id fails here, unlike xUtils, which falls back to a field named
			// id or _id as the primary key.
			if (id == null) {
				throw new DbException(type.getName() + " has no @Id field");
			}

			for (Field field : finderFields) {
				Finder finder = field.getAnnotation(Finder.class);
				ColumnField valueColumn = null;
				for (ColumnField column : columns) {
					if (column.name.equals(finder.valueColumn())) {
						valueColumn = column;
					}
				}
				Type generic = field.getGenericType();
				if (valueColumn == null || !List.class.isAssignableFrom(field.getType())
						|| !(generic instanceof ParameterizedType)) {
					throw new DbException("bad @Finder field " + type.getName() + "." + field.getName());
				}
				Class<?> targetType = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
				finders.add(new FinderField(field, targetType, finder.targetColumn(), valueColumn));
			}
		}
	}
}
