/*
 * Task that sets a game's last_played column in local_game to SQLite's current datetime(),
 * matching the row by package name in a hand-built UPDATE statement.
 */
package cn.solvenor.android;

import cn.solvenor.android.weibo.BackgroundTask;
import cn.solvenor.android.util.LocalDatabaseHelper;

final class UpdateLastPlayedTask extends BackgroundTask {

	final SolvenorService service;
	private final String packageName;

	UpdateLastPlayedTask(SolvenorService service, String packageName) {
		this.service = service;
		this.packageName = packageName;
	}

	@Override
	public final void execute() {

		// 转义单引号，避免拼接 SQL 时被注入
		String escapedName = packageName == null ? null : packageName
				.replace("'", "''");

		// Doubled quotes keep the value inside the quoted literal, so a name it's is written as
		// 'it''s'.
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ").append("local_game")
				.append(" SET ")
				.append("last_played")
				.append(" = ")
				.append("datetime() ")
				.append(" WHERE ")
				.append("package_name")
				.append(" = '")
				.append(escapedName).append("'");

		LocalDatabaseHelper.executeSql(sql.toString());
	}

}
