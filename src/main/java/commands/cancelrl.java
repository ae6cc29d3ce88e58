package commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import out.yourmcshop.main.Main;

public class cancelrl implements CommandExecutor
{
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args)
  {
    // Any sender with cb.rl may cancel, including the console.
    if(sender.hasPermission("cb.rl"))
    {
      // Cancels the scheduled task whose id is stored in realoadCMD.taskId, then announces the
      // cancellation to everyone; with no countdown running there is nothing to announce.
      if(!Bukkit.getScheduler().isQueued(realoadCMD.taskId))
      {
        sender.sendMessage(Main.prefix + "Es läuft §ckein §7Reload!");
        return true;
      }
      Bukkit.getScheduler().cancelTask(realoadCMD.taskId);
      Bukkit.broadcastMessage(Main.prefix + "Der Relod wurde §cabgebrochen!");
    }
    else
    {
      sender.sendMessage(Main.noperms);
    }
    return true;
  }
}
