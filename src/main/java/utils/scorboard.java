/*
 * Shows a per-player sidebar of ten lines (money, forum, TeamSpeak and blank spacers) by sending
 * scoreboard packets straight to the client instead of using the Bukkit scoreboard API.
 * setScoreboard builds a fresh server-side Scoreboard on each call and turns the objective, the
 * display slot and every line into packets. It hands them to sendPacket in a fixed order: remove,
 * create, display, then the scores. The money figure is read once per call, so the sidebar only
 * changes when setScoreboard is called again.
 */
package utils;

import Economy.EconomyManager;

import net.minecraft.server.v1_8_R3.IScoreboardCriteria;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_8_R3.Scoreboard;
import net.minecraft.server.v1_8_R3.ScoreboardObjective;
import net.minecraft.server.v1_8_R3.ScoreboardScore;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

public class scorboard {
	
	
	
	
public static void setScoreboard(Player player){
		
		
		
		Scoreboard sb = new Scoreboard();
		ScoreboardObjective obj = sb.registerObjective(Main.Server, IScoreboardCriteria.b);
		
		
		// Mode 0 creates the objective and mode 1 removes it, and slot 1 in the display packet is
		// the sidebar.
		PacketPlayOutScoreboardObjective createPacket = new PacketPlayOutScoreboardObjective(obj, 0);
		PacketPlayOutScoreboardObjective removePacket = new PacketPlayOutScoreboardObjective(obj, 1);
		PacketPlayOutScoreboardDisplayObjective display = new PacketPlayOutScoreboardDisplayObjective(1, obj);
		
		obj.setDisplayName(Main.Server);
		
		
		// The blank lines differ in their number of spaces because a score entry is keyed by its
		// text, and two identical blanks would collapse into one line.
		ScoreboardScore s01 = new ScoreboardScore(sb, obj, "§a ");
		ScoreboardScore s02 = new ScoreboardScore(sb, obj, "§7§lGeld");
		ScoreboardScore s03 = new ScoreboardScore(sb, obj, "§7» " + Main.moneyColor + EconomyManager.getmoney(player.getUniqueId().toString()) + " $");
		ScoreboardScore s04 = new ScoreboardScore(sb, obj, "§a  ");
		ScoreboardScore s05 = new ScoreboardScore(sb, obj, "§7§l" + Main.forum);
		ScoreboardScore s06 = new ScoreboardScore(sb, obj, "§7» " + Main.forumLink);
		ScoreboardScore s07 = new ScoreboardScore(sb, obj, "§a   ");
		ScoreboardScore s08 = new ScoreboardScore(sb, obj, "§7§lTeamspek");
		ScoreboardScore s09 = new ScoreboardScore(sb, obj, "§7» " + Main.ts);
		ScoreboardScore s10 = new ScoreboardScore(sb, obj, "§a    ");
		
	
		// The sidebar sorts by score with the highest on top, so scores 9 down to 0 keep the lines
		// in the order they are declared.
		s01.setScore(9);
		s02.setScore(8);
		s03.setScore(7);
		s04.setScore(6);
		s05.setScore(5);
		s06.setScore(4);
		s07.setScore(3);
		s08.setScore(2);
		s09.setScore(1);
		s10.setScore(0);
		
		PacketPlayOutScoreboardScore ps01 = new PacketPlayOutScoreboardScore(s01);
		PacketPlayOutScoreboardScore ps02 = new PacketPlayOutScoreboardScore(s02);
		PacketPlayOutScoreboardScore ps03 = new PacketPlayOutScoreboardScore(s03);
		PacketPlayOutScoreboardScore ps04 = new PacketPlayOutScoreboardScore(s04);
		PacketPlayOutScoreboardScore ps05 = new PacketPlayOutScoreboardScore(s05);
		PacketPlayOutScoreboardScore ps06 = new PacketPlayOutScoreboardScore(s06);
		PacketPlayOutScoreboardScore ps07 = new PacketPlayOutScoreboardScore(s07);
		PacketPlayOutScoreboardScore ps08 = new PacketPlayOutScoreboardScore(s08);
		PacketPlayOutScoreboardScore ps09 = new PacketPlayOutScoreboardScore(s09);
		PacketPlayOutScoreboardScore ps10 = new PacketPlayOutScoreboardScore(s10);
		
		// Removing first clears a sidebar left by an earlier call, so the create packet does not
		// clash with an existing objective of the same name.
		sendPacket(player, removePacket);
		sendPacket(player, createPacket);
		sendPacket(player, display);
		
		sendPacket(player, ps01); 
		sendPacket(player, ps02);
		sendPacket(player, ps03);
		sendPacket(player, ps04);
		sendPacket(player, ps05);
		sendPacket(player, ps06);
		sendPacket(player, ps07);
		sendPacket(player, ps08);
		sendPacket(player, ps09);
		sendPacket(player, ps10);
		
	}
	
	/**
	 * Casts to CraftPlayer, so it only works on the v1_8_R3 server implementation imported above.
	 */
	public static void sendPacket(Player player, Packet<?> packet) {
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
		
	}
	

}
