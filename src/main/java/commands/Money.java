/*
 * Serves five player-only economy commands, chosen by command name: setmoney, addmoney,
 * removemoney, money and pay. Most take an online target by name and check that the target has a
 * Money row through EconomyManager.ifplayerexists. They then parse the amount into the shared
 * field, apply it through EconomyManager and refresh the affected scoreboards. When the target is
 * someone else both sides get a message, and when it is the sender only the sender does.
 */
package commands;

import Economy.EconomyManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

import utils.scorboard;

public class Money implements CommandExecutor {

  /**
   * Holds the amount between parsing and use; as a field it is shared by every branch and every
   * call, and each parse overwrites it.
   */
  int amount;

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
    if (sender instanceof Player) {
      Player p = (Player) sender;

      // Names are compared ignoring case, so one executor instance can serve all five commands.
      if (cmd.getName().equalsIgnoreCase("setmoney")) {
        if (p.hasPermission("cb.setmoney")) {
          if (args.length == 2) {

            // Bukkit.getPlayer finds only online players, so an offline name gets the "not online"
            // message even if that player has a balance.
            Player t = Bukkit.getPlayer(args[0]);

            if (t == null) {
              p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7Online!");
              return false;
            }
            // Existence is checked before the amount is parsed, so an unknown player with a bad
            // number gets the "never on the server" message rather than the number error.
            if (EconomyManager.ifplayerexists(t.getUniqueId().toString())) {
              try {
                amount = Integer.parseInt(args[1]);
              } catch (NumberFormatException e) {
                p.sendMessage(Main.prefix + "Du musst eine §eZahl angeben!");
                return false;
              }
              // Zero passes this check, so setmoney can reset a balance to 0.
              if (amount < 0) {
                p.sendMessage(Main.prefix + "Die angegebene Zahl darf §cnicht §7kleiner als §60 §7sein!");
                return false;
              }

              // Compares the two Player references; the self branch refreshes one scoreboard and
              // sends one message.
              if (p != t) {

                EconomyManager.setmoney(t.getUniqueId().toString(), amount);
                // Scoreboards are refreshed after the write so that they show the new balance.
                scorboard.setScoreboard(p);

                scorboard.setScoreboard(t);

                p.sendMessage(Main.prefix + "Du hast dem Spieler §e" + t.getName() + "§a erfolgreich §6" + amount + "$ §7gegeben!");
                t.sendMessage(Main.prefix + "Dein Geld wurde von §e" + p.getName() + "§7auf §6" + amount + "$ §7gesetzt!");
              } else if (p == t) {
                EconomyManager.setmoney(p.getUniqueId().toString(), amount);
                scorboard.setScoreboard(p);
                p.sendMessage(Main.prefix + "Du hast dein Geld §aerfolgreich §7auf §6" + amount + "$ §7gesetzt!");
              }
            } else {
              p.sendMessage(Main.prefix + "Dieser Spieler war nocht §cnie §7auf dem Server!");
            }
          } else {
            p.sendMessage(Main.prefix + "Benutze §e/setmoney <SPIELER> <GELD>");
          }
        } else {
          p.sendMessage(Main.noperms);
        }
      } else if (cmd.getName().equalsIgnoreCase("addmoney")) {
        // This branch has no else, so a player without cb.addmoney gets no message.
        if (p.hasPermission("cb.addmoney")) {
          if (args.length == 2) {
            Player t = Bukkit.getPlayer(args[0]);

            if (t == null) {
              p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7Online!");
              return false;
            }

            if (EconomyManager.ifplayerexists(t.getUniqueId().toString())) {
              try {
                amount = Integer.parseInt(args[1]);
              } catch (NumberFormatException e) {
                p.sendMessage(Main.prefix + "Du musst eine §eZahl angeben!");
                return false;
              }
              // Zero passes here and adds nothing.
              if (amount < 0) {
                p.sendMessage(Main.prefix + "Die angegebene Zahl darf §cnicht §7kleiner als §60 §7sein!");
                return false;
              }

              if (p != t) {
                // addmoney reads and then writes; e.g. 100 plus 50 stores 150.
                EconomyManager.addmoney(t.getUniqueId().toString(), amount);
                scorboard.setScoreboard(p);
                scorboard.setScoreboard(t);
                p.sendMessage(Main.prefix + "Du hast dem Spieler §e" + t.getName() + "§a erfolgreich §6" + amount + "$ §7hinzugefügt");
                t.sendMessage(Main.prefix + "Dir wurden §aerfolgreich §7von §e" + p.getName() + "§6" + amount + "$ §7gegeben!");
              } else if (p == t) {
                EconomyManager.addmoney(p.getUniqueId().toString(), amount);
                scorboard.setScoreboard(p);
                p.sendMessage(Main.prefix + "Du hast dir §aerfolgreich §6" + amount + "$ §7hinzugefügt");
              }
            } else {
              p.sendMessage(Main.prefix + "Dieser Spieler war nocht §cnie §7auf dem Server!");
            }
          } else {
            p.sendMessage(Main.prefix + "Benutze §e/addmoney <SPIELER> <GELD>");
          }
        }
      } else if (cmd.getName().equalsIgnoreCase("removemoney")) {
        // As with addmoney, a player without cb.removemoney gets no message.
        if (p.hasPermission("cb.removemoney")) {
          if (args.length == 2) {
            Player t = Bukkit.getPlayer(args[0]);

            if (t == null) {
              p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7Online!");
              return false;
            }

            if (EconomyManager.ifplayerexists(t.getUniqueId().toString())) {
              try {
                amount = Integer.parseInt(args[1]);
              } catch (NumberFormatException e) {
                p.sendMessage(Main.prefix + "Du musst eine §eZahl angeben!");
                return false;
              }
              // Here the amount must be at least 1, while set and add accept 0.
              if (amount < 1) {
                p.sendMessage(Main.prefix + "Die angegebene Zahl darf §cnicht §7kleiner als §60 §7sein!");
                return false;
              }
              // never remove more than the target currently has
              if (EconomyManager.getmoney(t.getUniqueId().toString()) < amount) {
                // The balance is read a second time for the clamp; e.g. a balance of 30 and a
                // request of 50 makes the amount 30, so 0 is stored.
                amount = EconomyManager.getmoney(t.getUniqueId().toString());
              }

              if (p != t) {
                // After the clamp, balance minus amount is never below 0.
                EconomyManager.removemoney(t.getUniqueId().toString(), amount);
                scorboard.setScoreboard(p);
                scorboard.setScoreboard(t);
                p.sendMessage(Main.prefix + "Du hast dem Spieler §e" + t.getName() + "§a erfolgreich §6" + amount + "$ §7entfernt");
                t.sendMessage(Main.prefix + "Dir wurden §aerfolgreich §7von §e" + p.getName() + " §6" + amount + "$ §7entfernt!");
              } else if (p == t) {
                EconomyManager.removemoney(t.getUniqueId().toString(), amount);
                scorboard.setScoreboard(p);
                p.sendMessage(Main.prefix + "Du hast dir §aerfolgreich §6" + amount + "$ §7entfernt");
              }
            } else {
              scorboard.setScoreboard(p);
              p.sendMessage(Main.prefix + "Dieser Spieler war nocht §cnie §7auf dem Server!");
            }
          } else {
            p.sendMessage(Main.prefix + "Benutze §e/removemoney <SPIELER> <GELD>");
          }
        }
      } else if (cmd.getName().equalsIgnoreCase("money")) {
        // The sender's scoreboard is refreshed on every /money call, before any argument is looked
        // at.
        scorboard.setScoreboard(p);

        // With exactly one argument another player's balance is asked for; any other count shows
        // the sender's own.
        if (args.length == 1) {
          // When Main.showmoney is set, anyone may see other balances. Otherwise cb.money.other is
          // needed, and without it the sender is shown their own balance whatever name was given.
          if (Main.showmoney) {
            Player t = Bukkit.getPlayer(args[0]);

            if (t == null) {
              p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7Online!");
              return false;
            }
            // Sends the name as Bukkit resolved it, while the balance line below uses the name as
            // typed.
            p.sendMessage(t.getName());
            if (EconomyManager.ifplayerexists(t.getUniqueId().toString())) {
              // getmoney reads the row that ifplayerexists has just confirmed.
              p.sendMessage(Main.prefix + "Kontostand von §e" + args[0] + ": §6" + EconomyManager.getmoney(t.getUniqueId().toString()) + "$");
            } else {
              p.sendMessage(Main.prefix + "Dieser Spieler war nocht §cnie §7auf dem Server!");
            }
          } else if (!Main.showmoney) {
            if (p.hasPermission("cb.money.other")) {
              Player t = Bukkit.getPlayer(args[0]);
              if (t == null) {
                p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7Online!");
                return false;
              }
              if (EconomyManager.ifplayerexists(t.getUniqueId().toString())) {
                p.sendMessage(Main.prefix + "Kontostand von §e" + args[0] + "§7: §e" + EconomyManager.getmoney(t.getUniqueId().toString()) + "$");
              } else {
                p.sendMessage(Main.prefix + "Dieser Spieler war nocht §cnie §7auf dem Server!");
              }
            } else {
              p.sendMessage(Main.prefix + "Kontostand: §e" + EconomyManager.getmoney(p.getUniqueId().toString()) + "$");
            }
          }
        } else {
          p.sendMessage(Main.prefix + "Kontostand: §e" + EconomyManager.getmoney(p.getUniqueId().toString()) + "$");
        }
      } else if (cmd.getName().equalsIgnoreCase("pay")) {
        // pay checks no permission.
        if (args.length == 2) {
          Player t = Bukkit.getPlayer(args[0]);

          if (t == null) {
            p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7Online!");
            return false;
          }
          if (EconomyManager.ifplayerexists(t.getUniqueId().toString())) {
            try {
              amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
              p.sendMessage(Main.prefix + " Du musst eine §eZahl angeben!");
              return false;
            }
            // The amount must be at least 1, so zero transfers are refused.
            if (amount < 1) {
              p.sendMessage(Main.prefix + "Die angegebene Zahl muss §cgrößer §7als §60 §7sein!");
              return false;
            }
            if (p != t) {
              // The balance is checked before the transfer, and removal and addition are two
              // separate writes; e.g. a sender with 80 paying 50 is set to 30 and the target gains
              // 50.
              if (EconomyManager.getmoney(p.getUniqueId().toString()) >= amount) {
                EconomyManager.removemoney(p.getUniqueId().toString(), amount);
                EconomyManager.addmoney(t.getUniqueId().toString(), amount);
                scorboard.setScoreboard(p);
                scorboard.setScoreboard(t);
                p.sendMessage(Main.prefix + "Du hast dem Spieler §e" + t.getName() + " §aerfolgreich §6" + amount + "$ §7überwiesen");
                t.sendMessage(Main.prefix + "Der Spieler §e" + p.getName() + " §7hat dir " + amount + "$ §7überwiesen!");
              } else {
                p.sendMessage(Main.prefix + "Du hast §cnicht §7 genügend Geld!");
              }
            } else {
              p.sendMessage(Main.prefix + "Du kannst dir §cnicht §7selber überweisen!");
            }
          } else {
            p.sendMessage(Main.prefix + " Dieser Spieler war nocht §cnie §7auf dem Server!");
          }
        } else {
          p.sendMessage(Main.prefix + "Benutze §e/pay <SPIELER> <GELD>");
        }
      }
    } else {
      sender.sendMessage(Main.nocons);
    }
    // Returns false on every path, success included.
    return false;
  }
}
