/*
 * Reads and writes the mod's configuration file at pre-initialisation and copies the values into
 * the static util.Config fields. It then runs the startup checks in order: first the required-RAM
 * check, which can end the process, then, only when a display is available, the recommended-RAM
 * dialog, the web page and the custom message box. Last, it registers an Event handler on the
 * Forge event bus, which reads the same util.Config fields when players join. Each dialog is
 * modal, so pre-init waits until it is dismissed.
 */
package com.dalrelor.ConfigChecker;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = util.refrence.MODID, name = util.refrence.NAME, version = util.refrence.VERSION, acceptedMinecraftVersions = util.refrence.ACCEPTED_VERSIONS)
public class configchecker {

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
    	// The path is relative to the process working directory. load reads the existing values,
    	// and each config.get or getString below adds its entry with the default when it is
    	// missing. The save at the end writes the file back, so a first run creates a complete
    	// file.
    	Configuration config =new Configuration(new File("config/Config Checker.cfg"));
        config.load();
        
        String recommendram = "1. Ram Recommended (IN MB)";
        Property recommendramprop = config.get("RAM Recommendation", recommendram, 2048);
        // Defaults to 2048 MB and is compared with the heap limit in whole megabytes.
        util.Config.ramrecommendedinmb = recommendramprop.getInt();
        
        String config2 = "2. Check RAM meets recommendation?";
        Property config2prop = config.get("RAM Recommendation", config2, true);
        util.Config.checkRecommendedRAM = config2prop.getBoolean();
        
        String config3 = "3. Display message box on top of all other windows?";
        Property config3prop = config.get("RAM Recommendation", config3, true);
        util.Config.RecommendedRAMPopupTopmost = config3prop.getBoolean();
        
        String config4 = "4. Display custom text in message box if RAM recommendations not met?";
        Property config4prop = config.get("RAM Recommendation", config4, false);
        util.Config.DisplayCustomMessageBoxRecommendations = config4prop.getBoolean();
        
        String config5 = "5. Custom recommendation text";
        String config5comment = "Enter custom text to be shown if RAM recommendation not met. Will only display if " + "'" + "Display custom text in message box if RAM recommendation not met?" + "'" + " equals true";
        // This getString overload takes the name first and the category second, the reverse of
        // config.get, and stores the comment that appears in the file.
        util.Config.CustomRAMRecommendationsMessageBox = config.getString(config5, "RAM Recommendation", "You should add more RAM.", config5comment);
        
        String config6 = "6. Display warning in game chat if RAM recommendation not met?";
        Property config6prop = config.get("RAM Recommendation", config6, true);
        util.Config.showrecommendedramingame = config6prop.getBoolean();
        
        String config7 = "7. Customise game chat RAM recommendation message?";
        Property config7prop = config.get("RAM Recommendation", config7, false);
        util.Config.showrecommendedramingamecustommessage = config7prop.getBoolean();
        
        String config8 = "8. Custom chat message";
        String config8comment = "Enter custom text to be shown in game chat if RAM recommendation not met. Will only display if " +"'" + "Customise game chat RAM recommendation message?\"" + "'" + " equals true";
        util.Config.recommendedramingamecustommessage = config.getString(config8, "RAM Recommendation", "[WARNING] You should assign more RAM to this modpack.", config8comment);
        
        String ramrequire = "1. Ram Required (IN MB)";
        // The requirement defaults to 1024 MB, but its check is off by default, so no exit happens
        // unless a pack turns it on.
        Property ramrequireprop = config.get("RAM Requirement", ramrequire, 1024);
        util.Config.ramrequiredinmb = ramrequireprop.getInt();
        
        String config00 = "2. Check RAM meets requirement?";
        Property config00prop = config.get("RAM Requirement", config00, false);
        util.Config.checkRequiredRAM = config00prop.getBoolean();
        
        // Keys only need to be unique within their category, so this name is also used under RAM
        // Recommendation.
        String config000 = "3. Display message box on top of all other windows?";
        Property config000prop = config.get("RAM Requirement", config000, true);
        util.Config.RequiredRAMPopupTopmost = config000prop.getBoolean();
        
        String config0000 = "4. Display custom text in message box if RAM requirement not met?";
        Property config0000prop = config.get("RAM Requirement", config0000, false);
        util.Config.DisplayCustomMessageBoxRequirements = config0000prop.getBoolean();
        
        String config00000 = "5. Custom requirement text";
        String config00000comment = "Enter custom text to be shown if RAM requirement not met. Will only display if " + "'" + "Display custom text in message box if RAM requirement not met?" + "'" + " equals true";
        util.Config.CustomRAMRequirementsMessageBox = config.getString(config00000, "RAM Requirement", "You need more RAM.", config00000comment);
        
        String config11 = "1. Display custom greeting message when joining a world?";
        Property config11prop = config.get("Custom Greeting Message", config11, false);
        util.Config.displaygreetingmessageingame = config11prop.getBoolean();

        String config111 = "2. Custom greeting message text";
        String config111comment = "A message that will be displayed in chat when a game is loaded. Will only display if " + "'" + "Display custom greeting message when joining a world?" + "'" + " equals true";
        util.Config.greetingmessagetext = config.getString(config111, "Custom Greeting Message", "Hello there! Welcome to my modpack.", config111comment);
        
        // The URL and the flags below stay in locals rather than util.Config, because only the
        // calls at the end of preInit use them.
        String config1 = "2. URL to webpage";
        String config1comment = "Enter URL to be launched. Will only display if " + "'" + "Open web browser to URL when game loads?" + "'" + " equals true";
        String webpage = config.getString(config1, "Display Webpage", "http://project-page.example/projects/sample", config1comment);
        
        String config2web = "1. Open web browser to URL when game loads?";
        Property config2webprop = config.get("Display Webpage", config2web, false);
        boolean webpageenabled = config2webprop.getBoolean();
        
        String config3web = "3. Custom Messagebox text";
        String config3webcomment = "Enter popup text. Will only display if " + "'" + "Show custom messagebox when game loads?" + "'" + " equals true";
        String custommessagetext = config.getString(config3web, "Custom Messagebox", "Hello World!!", config3webcomment);
        
        String config4web = "1. Show custom messagebox when game loads?";
        Property config4webprop = config.get("Custom Messagebox", config4web, false);
        boolean custommessage = config4webprop.getBoolean();
        
        String config5web = "2. Display message box on top of all other windows?";
        Property config5webprop = config.get("Custom Messagebox", config5web, true);
        boolean custommessagetopmost = config5webprop.getBoolean();
        
        String configversion = "Config Version";
        // The returned number is not kept, but the get call still adds the entry with 1 when it is
        // absent, so the save writes it.
        Property configversionprop = config.get("Version Setting", configversion, 1);
        configversionprop.getInt();
        
        // Saving before the checks keeps the written file complete even if needmoreram ends the
        // process.
        config.save();
        
        // Runs before the headless test and before the other dialogs. When it exits the process,
        // nothing after it takes place, including the Event registration.
        meetsrequiredram();
        // No display, as on a dedicated server: no dialogs or web page; the RAM warning in game chat still applies
        if(!GraphicsEnvironment.isHeadless()){
            meetsrecommendedram();
            launchwebpage(webpage, webpageenabled);
            displaycustommessage(custommessagetext, custommessage, custommessagetopmost);
        }
        // Registered last, after every util.Config field is set, so join handling sees the loaded
        // values.
        MinecraftForge.EVENT_BUS.register(new Event());
    }
    
    
    /**
     * Formats the same way as Event.humanReadableByteCount: the unit is always 1024, and si only
     * changes the prefix letters. Below 1024 bytes it prints the plain count, so 512 gives "512
     * B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
    
    /**
     * Does nothing when the flag is false. An IOException from browse is printed and startup
     * continues.
     */
    public void launchwebpage(String webpage, boolean openwebpageonlaunch) {
        if (openwebpageonlaunch == true){
        	Desktop desktop = Desktop.getDesktop();
            try {
				desktop.browse(URI.create(webpage));
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }
    
    /**
     * jf is never made visible; it only owns the dialog and carries the topmost setting.
     * showMessageDialog blocks until the user closes it.
     */
    public void displaycustommessage(String custommessagetext, boolean custommessage, boolean custommessagetopmost) {
    	if (custommessage == true){
    		JFrame jf = new JFrame();
    		if (custommessagetopmost == true){
		    	jf.setAlwaysOnTop(true);
    		}
    		JOptionPane.showMessageDialog(jf, custommessagetext);
        }
    }
    
    /**
     * Both sides are in megabytes, with maxMemory divided by 1024 twice and truncated. With the
     * default of 2048 and a heap limit of 2040 MB, 2048 > 2040 shows the warning; a limit of
     * exactly 2048 MB does not.
     */
    public void meetsrecommendedram() {
    	if(util.Config.checkRecommendedRAM == true){
    		int currentraminmb = (int) ((Runtime.getRuntime().maxMemory()/1024)/1024);

    		if(util.Config.ramrecommendedinmb > currentraminmb){

    			coulddowithmoreram();
    		}
    	}
    }

    public void coulddowithmoreram() {
    	// Megabytes times 1024 give kilobytes, and the message multiplies by 1024 again to get
    	// bytes: 2048 MB becomes 2097152 KB, then 2147483648 bytes, printed as "2.0 GB".
    	long RamRecommendedinkb = util.Config.ramrecommendedinmb*1024;

    	JFrame jf = new JFrame();
    	if(util.Config.RecommendedRAMPopupTopmost == true){
        	jf.setAlwaysOnTop(true);
    	}
    	
    	// Custom text replaces the built-in message entirely; both use the warning dialog type and
    	// title.
    	if(util.Config.DisplayCustomMessageBoxRecommendations == true){
    		JOptionPane.showMessageDialog(jf, util.Config.CustomRAMRecommendationsMessageBox, "Memory Warning", JOptionPane.WARNING_MESSAGE);
    	}
    	else{
	    	String message = "You have " + humanReadableByteCount(Runtime.getRuntime().maxMemory(), true) + " of RAM set up for this modpack but the modpack author recommends at least " + humanReadableByteCount(1024*RamRecommendedinkb, true) + ". You may have performance issues unless you change this.";
	    	JOptionPane.showMessageDialog(jf, message, "Memory Warning", JOptionPane.WARNING_MESSAGE);
	    }
	}
    
    /**
     * Uses the same truncated megabyte comparison as meetsrecommendedram, but against
     * ramrequiredinmb, and it does not check whether a display is present.
     */
    public void meetsrequiredram() {
    	if(util.Config.checkRequiredRAM == true){
    		int currentraminmb = (int) ((Runtime.getRuntime().maxMemory()/1024)/1024);
    		if(util.Config.ramrequiredinmb> currentraminmb){
    			needmoreram();
    		}
    	}
    }
    
    /**
     * Shows an error dialog with either the custom text or a message built like
     * coulddowithmoreram's. Once the modal dialog is closed, it exits with status 1, whichever
     * text was shown.
     */
    public void needmoreram() {
    	long RamRequiredinkb = util.Config.ramrequiredinmb*1024;
    	
    	JFrame jf = new JFrame();
    	if(util.Config.RequiredRAMPopupTopmost == true){
	    	jf.setAlwaysOnTop(true);
    	}
    	
    	if(util.Config.DisplayCustomMessageBoxRequirements == true){
    		JOptionPane.showMessageDialog(jf, util.Config.CustomRAMRequirementsMessageBox, "Memory Error", JOptionPane.ERROR_MESSAGE);
    	}
    	else{
	    	String message = "You have " + humanReadableByteCount(Runtime.getRuntime().maxMemory(), true) + " of RAM set up for this modpack but the modpack author claims at least " + humanReadableByteCount(1024*RamRequiredinkb, true) + " is required for the modpack to run. The game will now close.";
	    	JOptionPane.showMessageDialog(jf, message, "Memory Error", JOptionPane.ERROR_MESSAGE);
    	}
    	FMLCommonHandler.instance().exitJava(1, false);
	}
}
