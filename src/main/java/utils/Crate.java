package utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import out.yourmcshop.main.Main;

/**
 * A crate is backed by one YAML file named after it under plugins/CityBuild-System/Crate; every
 * getter reads that file's current content.
 */
public class Crate {

	private FileBuilder f;
	private String name;
	
	public Crate(String name) {
		f = new FileBuilder("plugins//CityBuild-System//Crate//", name + ".yml");
	   this.name = name;
	}
	public static List<Crate> getCrates(){
		List<Crate> temp = new ArrayList<Crate>();
		File dir = new File("plugins//CityBuild-System//Crate//");
		// listFiles returns null if the folder does not exist, so the folder must be present
		// before this is called.
		for (File f : dir.listFiles()) {
			if (f.isFile()) {
				// Only the ".yml" text is removed to form the crate name; subfolders are skipped.
				temp.add(new Crate(f.getName().replace(".yml", "")));
				}
		}
		return temp;
	}
	public String getName() {
		return name;
	}
	public List<String> getBeschreibung(){
		return f.getStringList("description");
	}
	public Crate create(){
		
		f.setValue("material", Material.CHEST.toString());
		f.setValue("description", Arrays.asList("Ändere diese Beschreibung"));
		f.save();
		return this;
	}
      public Crate delete(){
	f.delete();
	return this;
      }
	 public Crate setpreis(int preis){
		 f.setValue("preis", preis);
		 f.save();
		 return this;
	 }
	 
	 /**
	  * Unlike the other setters this one does not save, so the new material is kept only until the
	  * next save call on this crate.
	  */
	 public Crate setDisplayMaterial(Material m){
		 f.setValue("material", m.toString());
		 return this;
	 }
	 public Integer getpreis(){
		 // Reads the price as a string and parses it; a crate with no price set, or a non-numeric
		 // value, throws here.
		 return Integer.valueOf(f.getString("preis"));
	 }
	 
	 public Material getDisplayMaterial(){
		return Material.valueOf(f.getString("material"));
	 }
	 public Crate setItems(Inventory inv) {
		   f.setValue("items",inv.getContents());
		   f.save();
		 return this;
		 
	 }
	 
	 @SuppressWarnings("unchecked")
	public List<ItemStack> getItems(){
		 List<ItemStack> temp = new ArrayList<ItemStack>();
		 // Items are stored as the full inventory contents, empty slots included; a crate never
		 // given items makes this cast fail on a missing entry.
		 ItemStack[] contents = ((List<ItemStack>) f.getObject("items")).toArray(new ItemStack[0]);
		 for (int i = 0; i < contents.length; i++) {
			 if ( contents[i] != null)
				 temp.add(contents[i]);
		 }
		 return temp;
	 }
	 
	 public static Inventory getCrateSelectionInv() {
		 Inventory inv = Bukkit.createInventory(null, 27, "§5Crate §7* §aAuswahl");
		 
		 for(Crate c : Crate.getCrates()){
			 inv.addItem(new Item(c.getDisplayMaterial(), 1).setDisplayname(c.getName()).setLore(c.getBeschreibung()).build());
		 }
		 
		 return inv;
	 }
	 
	 public void startAnimation(Player p) {
		 // The shuffled list is rotated in place each move; a list of fewer than 9 entries repeats
		 // to fill slots 9 to 17.
		 List<ItemStack> temp = getItems();
		 Collections.shuffle(temp);
		 
		 Inventory inv = Bukkit.createInventory(null, 27, "§5Crate §7- §c" + getName());
		 for (int i = 0; i < inv.getSize(); i++) {
			 inv.setItem(i, new Item(Material.STAINED_GLASS_PANE, 1, (short) 15).setDisplayname("§7").build());
		 }
		 
		 inv.setItem(4, new Item(Material.HOPPER, 1).setDisplayname("§7Gewinn").setLore(Arrays.asList("§7Das Item hier drunter gewinst du!")).build());
		 
		 p.openInventory(inv);
		 
		 new BukkitRunnable() {
			 
			 // Runs every tick and moves the reel every 5 ticks; turns counts the moves down from 40,
			 // and in the last 10 the reel waits delay ms (100 ms more each time) on top, slowing it.
			 private long delay = 0;
			 private int turns = 40;
			 private int ticks = 4;
			 
			@Override
			public void run() {
				// The wait is counted in ticks (50 ms each), so the server's thread never sleeps.
				if(++ticks < 5 + delay / 50) {
					return;
				}
				ticks = 0;
				if(p == null) {
					this.cancel();
				}
				
				int id = 0;
				for(int i = 9; i <= 17; i++) {
						if(temp.get(id % temp.size()) != null) {
							inv.setItem(i, temp.get(id % temp.size()));
						}
						id++;
				}
				p.playSound(p.getLocation(), Sound.NOTE_PLING, 1F, 1F);
				// Rotates the list by one so the row shifts left on the next run.
				temp.add(temp.get(0));
				temp.remove(0);
			
				// A closed reel leaves the player's own view open, so its top inventory is no longer inv.
				if(!inv.equals(p.getOpenInventory().getTopInventory())) {
					this.cancel();
					ItemStack prize = temp.get(new Random().nextInt(temp.size() - 1));
					p.getInventory().addItem(prize);
					p.sendMessage(Main.prefix + "Du hast das Item §e" + prize.getItemMeta().getDisplayName() + "§7 gewonnen");
					return;
				}
				
				turns--;
				
				// delay reaches 1000 after ten increments, which happens exactly when turns drops
				// from 10 to 1; the check below then ends the run.
				if(turns <= 10) {
					delay += 100;
				}
				
				if(delay == 1000) {
					this.cancel();
					// Slot 13 is the middle of the row, directly under the hopper in slot 4, so
					// that item is the prize.
					p.getInventory().addItem(inv.getItem(13));
					p.sendMessage(Main.prefix + "Du hast das Item §e" + inv.getItem(13).getItemMeta().getDisplayName() + " §7gewonnen");
				}
			}
			 
		}.runTaskTimer(Main.getInstance(), 0, 1);
	 }
	 
}
