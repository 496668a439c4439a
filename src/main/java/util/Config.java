/*
 * Holds the loaded settings as static fields shared by configchecker, which writes them during
 * pre-init, and Event, which reads them when players join. Before preInit runs they hold Java
 * defaults: false, 0 and null.
 */
package util;

public class Config {
	
	public static boolean checkRecommendedRAM;
	public static boolean RecommendedRAMPopupTopmost;
	public static boolean DisplayCustomMessageBoxRecommendations;
	public static String CustomRAMRecommendationsMessageBox;
	public static int ramrecommendedinmb;
	
	public static boolean checkRequiredRAM;
	public static boolean RequiredRAMPopupTopmost;
	public static boolean DisplayCustomMessageBoxRequirements;
	public static String CustomRAMRequirementsMessageBox;
	public static int ramrequiredinmb;
	
	public static boolean showrecommendedramingame;
	public static boolean showrecommendedramingamecustommessage;
	public static String recommendedramingamecustommessage;
	
	public static boolean displaygreetingmessageingame;
	public static String greetingmessagetext;
}
