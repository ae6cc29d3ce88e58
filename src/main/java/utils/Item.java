/*
 * Every constructor funnels into the ItemStack one, which reads the meta once. The meta setters
 * then edit that copy, while setAmount and setType change the stack itself at once.
 */
package utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builder over one ItemStack; changes to name, lore, flags and enchantments only take effect when
 * build() writes the meta back.
 */
public class Item {
	private ItemStack current;
	private ItemMeta meta;
	public Item(ItemStack i) {
		current = i;
		meta = current.getItemMeta();
	}
	/**
	 * data is passed to ItemStack as its durability value, which selects a variant for blocks such
	 * as stained glass panes.
	 */
	public Item(Material m, int amount, short data) {
		this(new ItemStack(m, amount, data));
	}
	public Item(Material m, int amount) {
		this(new ItemStack(m, amount));
	}
	public Item(Material m) {
		this(new ItemStack(m, 1));
	}
    /**
     * The numeric-id constructors delegate to deprecated ItemStack constructors and take a raw
     * item id instead of a Material.
     */
    @Deprecated
    public Item(int id, int amount, short data) {
        this(new ItemStack(id, amount, data));
    }
    @Deprecated
	public Item(int id, int amount) {
		this(new ItemStack(id, amount));
	}
    @Deprecated
	public Item(int id) {
		this(new ItemStack(id));
	}
	
	public Item setDisplayname(String displayname) {
		meta.setDisplayName(displayname);
		return this;
	}
	public Item setLore(List<String> lore) {
		meta.setLore(lore);
		return this;
	}
	public Item clearLore() {
		meta.setLore(null);
		return this;
	}
	public Item clearDisplayName() {
		meta.setDisplayName(null);
		return this;
	}
	public Item clearEnchantments() {
		// Works on meta, like the other setters, so build() keeps it.
		meta.getEnchants().keySet().stream().forEach(e -> meta.removeEnchant(e));
		return this;
	}
	public Item addEnchantment(Enchantment ench,int level,boolean ignoreLevelRestriction) {
		meta.addEnchant(ench, level, ignoreLevelRestriction);
		return this;
	}
	/**
	 * Passing true lets the level go past the enchantment's normal maximum.
	 */
	public Item addUnsafeEnchantment(Enchantment ench,int level) {
		 return addEnchantment(ench, level, true);
	}
	public Item setAmount(int amount) {
		current.setAmount(amount);
		return this;
	}
	public Item setType(Material m) {
		current.setType(m);
		return this;
	}
	
	/**
	 * hideFlags and showFlags act on the same six flags, so one undoes the other.
	 */
	public Item hideFlags() {
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_PLACED_ON, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_UNBREAKABLE);
		return this;
	}
	
	public Item showFlags() {
		meta.removeItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_PLACED_ON, ItemFlag.HIDE_POTION_EFFECTS, ItemFlag.HIDE_UNBREAKABLE);
		return this;
	}
	
	public Item setUnbreakable(boolean unbreakable){
		meta.spigot().setUnbreakable(unbreakable);
		return this;
	}
	
	/**
	 * Returns the wrapped stack itself rather than a copy, so further calls on this builder
	 * followed by build() change an item that was already handed out.
	 */
	public ItemStack build() {
		current.setItemMeta(meta);
		return current;
	}
}
