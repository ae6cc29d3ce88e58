/*
 * Handles crate creation for a player with cb.crate.set, who gives a name and a price. The crate
 * is filled from their inventory and shown with an ender chest, and then the crate selection
 * inventory is opened for them.
 */
package commands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

import utils.Crate;

public class CreateCMD implements CommandExecutor
{
  /**
   * The parsed price is held in a field, so all calls to this executor share it.
   */
  int preis = 0;

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args)
  {
    if (sender instanceof Player)
    {
      Player p = (Player) sender;
      if (p.hasPermission("cb.crate.set"))
      {
        if (args.length == 2)
        {
          try
          {
            preis = Integer.valueOf(args[1]);
          }
          catch (NumberFormatException e)
          {
            p.sendMessage(Main.prefix + "Du §cmusst §7eine Zahl angeben!");
            return false;
          }
          // Slots 0 to 8 must all hold an item, and the first empty slot stops the command before
          // any crate is created.
          for (int i = 0; i < 9; i++)
          {
            if (p.getInventory().getItem(i) == null)
            {
              p.sendMessage(Main.prefix + "Du musst mindestens 9 Items in deinem Inventar haben!");
              return false;
            }
          }


          // The crate is created before its material, items and price are set on it.
          Crate c = new Crate(args[0]);
          c.create();
          c.setDisplayMaterial(Material.ENDER_CHEST);
          c.setItems(p.getInventory());
          c.setpreis(preis);

          p.openInventory(Crate.getCrateSelectionInv());
        }
        else
        {
          p.sendMessage(Main.prefix + "Benutze §e/setcreate <NAME> <PREIS>");
        }
      }
      else
      {
        p.sendMessage(Main.noperms);
      }
    }
    else
    {
      sender.sendMessage(Main.nocons);
    }
    // Returns false on every path, success included.
    return false;

  }
}
