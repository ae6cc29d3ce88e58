/*
 * Resets an online player for a sender with cb.clearplayer. The reset sets the player's balance to
 * 0, refreshes their scoreboard, clears their inventory and ender chest, turns off flight and
 * deletes each of their plots through PlotAPI. Console senders may use it, but only a player
 * sender hears the confirmation sound.
 */
package commands;

import Economy.EconomyManager;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Plot;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

import utils.scorboard;

public class clearplayer  implements CommandExecutor
{
  @Override
  public boolean onCommand (CommandSender sender, Command cmd, String s, String[] args)
  {
    if(sender.hasPermission("cb.clearplayer"))
    {
      // Only args[0] is read, so extra arguments are ignored.
      if(args.length == 0)
      {
        sender.sendMessage(Main.prefix + "Benutze §e/clearplayer <Spieler>");
      }
      else
      {
        Player t = Bukkit.getPlayer(args[0]);
        if(t == null)
        {
          sender.sendMessage(Main.prefix+"Dieser Spieler ist nicht Online!");
          return false;
        }
        // A player without a Money row is left untouched, inventory and plots included.
        if(EconomyManager.ifplayerexists(t.getUniqueId().toString()))
        {
          // setmoney only updates existing rows, which is why the row check above is needed.
          EconomyManager.setmoney(t.getUniqueId().toString(), 0);
          scorboard.setScoreboard(t);
          t.getInventory().clear();
          t.getEnderChest().clear();
          t.setAllowFlight(false);
          t.playSound(t.getLocation(), Sound.ANVIL_LAND, 5,1);
          sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName()+ "§a erfolgreich resetet!");
          if(sender instanceof Player)
          {
            Player p = (Player) sender;
            p.playSound(p.getLocation(), Sound.NOTE_PLING,2,1);
          }
          PlotAPI plotAPI = new PlotAPI();
          // Each plot the target owns is deleted, with an empty callback, so nothing runs once
          // deletion finishes.
          for (Plot plot: plotAPI.getPlayerPlots(t))
          {
            plot.deletePlot(new Runnable()
            {
              @Override
              public void run()
              {
              }
            });

          }

        }
        else
        {
          sender.sendMessage(Main.prefix + "Dieser Spieler war noch §cnie §7auf dem Server!");
        }
      }
    }
    else
    {
      sender.sendMessage(Main.noperms);
    }
    // Returns true on every path.
    return true;
  }
}
