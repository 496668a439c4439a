/*
 * Sends chat messages to a player who joins a world on the server side: an optional greeting
 * first, then an optional low-RAM warning. It reads the static util.Config values filled in at
 * pre-init and compares the configured recommendation with the JVM's maximum heap.
 */
package com.dalrelor.ConfigChecker;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class Event {

	/**
	 * The divisor is always 1024, and si only picks the prefix letters and drops the "i". For
	 * 2147483648 bytes the log ratio is 3.1, so exp is 3, the prefix is "G", and 2147483648/1024^3
	 * prints "2.0 GB".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
	    int unit = 1024;
	    if (bytes < unit) return bytes + " B";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	@SubscribeEvent
	public void PlayerJoin(EntityJoinWorldEvent event){
		if(!(event.getEntity() instanceof EntityPlayer)) return;
		EntityPlayer player = (EntityPlayer)event.getEntity();
		// Only send the messages from the logical server side
		if(event.getEntity().field_70170_p.field_72995_K){
			return;
		}
		else{
			if(displaycustomchat() == true){
				player.func_145747_a(new TextComponentString(TextFormatting.LIGHT_PURPLE + "" + TextFormatting.BOLD + util.Config.greetingmessagetext));
			}
			// displayrecram runs a second time for the else-if, so the settings and the heap limit
			// are read again.
			if(displayrecram() == 1){
				player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "" + TextFormatting.BOLD + util.Config.recommendedramingamecustommessage));
			}
			else if(displayrecram() == 2){
				player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "" + TextFormatting.BOLD + "[Config Checker] You only have " + humanReadableByteCount(Runtime.getRuntime().maxMemory(), true) + " of RAM assigned to this modpack. You may expierence performance issues."));
			}
		}	
	}

	boolean displaycustomchat(){
		if(util.Config.displaygreetingmessageingame == true){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Returns 0 for no message, 1 for the custom text and 2 for the built-in text, using the same
	 * truncated megabyte comparison as configchecker.
	 */
	int displayrecram(){
		if(util.Config.showrecommendedramingame == true){
			int currentraminmb = (int) ((Runtime.getRuntime().maxMemory()/1024)/1024);
			if(util.Config.ramrecommendedinmb > currentraminmb){
				if(util.Config.showrecommendedramingamecustommessage == true){
					return 1;
				}
				else{
					return 2;
				}
			}
			else{
				return 0;
			}
		}
		else{
			return 0;
		}
	}
}
