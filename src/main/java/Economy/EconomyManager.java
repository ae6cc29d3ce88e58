/*
 * Stores each player's balance as an integer in the Money table, keyed by UUID string, over the
 * connection from MySQL_2. getmoney inserts a row with Main.startmoney on first lookup. addmoney
 * and removemoney read through getmoney and then write the new total with setmoney, so they also
 * create missing rows. SQL errors are printed and swallowed.
 */
package Economy;

import MySQL.MySQL_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import out.yourmcshop.main.Main;

public class EconomyManager {

  /**
   * Returns true when at least one row matches, and false when none does or the query fails.
   */
  public static boolean ifplayerexists(String uuid) {
    try (PreparedStatement ps = MySQL_2.getConnection().prepareStatement("SELECT * FROM Money WHERE UUID = ?")) {
      ps.setString(1, uuid);
      ResultSet rs = ps.executeQuery();

      return rs.next();

    } catch (SQLException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static void createplayer(String uuid, int amount) {

    try (PreparedStatement ps = MySQL_2.getConnection().prepareStatement("INSERT INTO `Money`(`UUID`, `MONEY`) VALUES (?,?)")) {
      ps.setString(1, uuid);
      ps.setInt(2, amount);
      ps.execute();
    } catch (SQLException e) {
      e.printStackTrace();
    }

  }

  public static void addmoney(String uuid, int amount) {
    // A missing row is created here first; e.g. a balance of 100 plus 25 writes 125.
    int money = getmoney(uuid);
    int total = money + amount;

    setmoney(uuid, total);
  }

  public static void removemoney(String uuid, int amount) {
    int money = getmoney(uuid);
    // No lower bound is applied here: 10 minus 25 writes -15.
    int total = money - amount;

    setmoney(uuid, total);
  }

  /**
   * Updates only an existing row, so an unknown UUID changes nothing.
   */
  public static void setmoney(String uuid, int amount) {
    try (PreparedStatement ps = MySQL_2.getConnection().prepareStatement("UPDATE Money SET MONEY = ? WHERE UUID = ?")) {
      ps.setInt(1, amount);
      ps.setString(2, uuid);
      ps.execute();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public static Integer getmoney(String uuid) {
    if (!ifplayerexists(uuid)) {
      createplayer(uuid, Main.startmoney);
    }
    try (PreparedStatement ps = MySQL_2.getConnection().prepareStatement("SELECT * FROM Money WHERE UUID = ?")) {
      ps.setString(1, uuid);
      ResultSet rs = ps.executeQuery();

      if (rs.next()) {
        return rs.getInt("MONEY");
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }
    // Reached when no row is found or the query fails.
    return 0;

  }

}
