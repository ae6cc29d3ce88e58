/*
 * Writes default settings into plugins/CityBuild-System/config.yml. setStandard loads the file,
 * registers the prefix, message, money, tablist and MySQL defaults, and saves the result back.
 * Because copyDefaults is on, keys already in the file keep their values and only absent keys are
 * added.
 */
package utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
	
public void setStandard(){
	
	// Each call reads the file from disk again, and nothing is cached between calls.
	FileConfiguration cfg =getFileConfiguration();
	
	cfg.options().copyDefaults(true);
	
	cfg.addDefault("Prefix", "&7[&6Dein&eServer.de&7] &7");
	cfg.addDefault("Server", "&eServer.de");
	cfg.addDefault("TeamSpeak", "&6ts.dein&eserver.de");
	cfg.addDefault("StartGeld", 50);
	cfg.addDefault("teleportzeit", 3);
	cfg.addDefault("KeineRechte", "Dazu hast du keine &cRechte!");
	cfg.addDefault("Keinekonsole", "Du musst ein &eSpieler &7sein!");
	cfg.addDefault("CommanddontExist", "&cDieser Befehl existiert nicht");
	cfg.addDefault("ForumShop", "&7&lForum");
	cfg.addDefault("ForumShoplink", "&6forum.deinserver.de");
	cfg.addDefault("Geldfarbe", "&b");
	cfg.addDefault("ShowPlayerMoneyByAnotherPlayer", true);
	cfg.addDefault("Tablist", true);
	cfg.addDefault("MySQL.Host", "localhost");
	cfg.addDefault("MySQL.Port", 3306);
	cfg.addDefault("MySQL.Database", "citybuild");
	cfg.addDefault("MySQL.User", "citybuild");
	cfg.addDefault("MySQL.Password", "citybuild");
	
	// A failed save is only printed, which leaves the defaults in memory but not on disk.
	try {
		cfg.save(getFile());
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}
	

private File getFile(){
	return new File("plugins//CityBuild-System", "config.yml");
}
private FileConfiguration getFileConfiguration(){
	return YamlConfiguration.loadConfiguration(getFile());
}
	
}
