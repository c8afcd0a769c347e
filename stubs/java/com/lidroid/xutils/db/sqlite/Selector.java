// Stand-in for the xUtils library (not served): builds a SELECT over one entity's table, values
// kept apart as bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Selector {
	private static final List<String> OPERATORS = Arrays.asList("=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();
	private final StringBuilder orderBy = new StringBuilder();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Adds "columnName op ?" (joined with AND to an earlier condition); the value is bound, never
	 * inlined. A null value is only allowed with = (IS NULL) and != / <> (IS NOT NULL).
	 */
	public Selector where(String columnName, String op, Object value) {
		String operator = op.trim().toUpperCase(Locale.US);
		// IN and BETWEEN are rejected here, unlike xUtils, whose Selector accepts them.
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append(quote(columnName));
		if (value == null && (operator.equals("=") || operator.equals("=="))) {
			where.append(" IS NULL");
		} else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
			where.append(" IS NOT NULL");
		} else if (value == null) {
			throw new IllegalArgumentException("null value with operator " + op);
		} else {
			where.append(' ').append(operator).append(" ?");
			args.add(toArg(value));
		}
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		if (orderBy.length() > 0) {
			orderBy.append(", ");
		}
		orderBy.append(quote(columnName)).append(desc ? " DESC" : " ASC");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** SQL text for the given table, with one '?' per bind argument of {@link #getArgs()}. */
	public String toSql(String tableName) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName));
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy.length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return sql.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}

	/**
	 * Quotes a table or column name. Backticks, unlike double quotes, never fall back to a string
	 * literal, so an unknown column is an error instead of a silent comparison with its name.
	 */
	public static String quote(String identifier) {
		return "`" + identifier.replace("`", "``") + "`";
	}

	/** Values as stored by DbUtils: booleans as 1/0, dates as epoch milliseconds. */
	private static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		return String.valueOf(value);
	}
}
