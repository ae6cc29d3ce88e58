/*
 * Opens one shared JDBC connection from the MySQL.* keys in the plugin config and makes sure the
 * Money table exists. Callers get that same connection through getConnection until disconnect
 * closes it, and connect must run first or they get null.
 */
package MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

import out.yourmcshop.main.Main;

/**
 * The one database connection, opened at start with the MySQL settings in config.yml.
 */
public class MySQL_2 {

	private static Connection con;

	public static void connect() {
		FileConfiguration cfg = Main.getInstance().getConfig();
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("MySQL.Host") + ":" + cfg.getInt("MySQL.Port") + "/"
					+ cfg.getString("MySQL.Database") + "?autoReconnect=true", cfg.getString("MySQL.User"), cfg.getString("MySQL.Password"));
			// Runs on every connect, and IF NOT EXISTS leaves an existing table and its rows
			// untouched.
			con.prepareStatement("CREATE TABLE IF NOT EXISTS Money (UUID VARCHAR(100), MONEY INT)").executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void disconnect() {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static Connection getConnection() {
		return con;
	}
}
