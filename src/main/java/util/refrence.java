/*
 * Constants for the @Mod annotation on configchecker, which must stay compile-time constants to be
 * usable there; ACCEPTED_VERSIONS is a bracketed range, inclusive at both ends.
 */
package util;

public class refrence 
{
    public static final String MODID = "concheckrmd";
    public static final String NAME = "Config Checker";
    public static final String VERSION = "1.5-multi";
    public static final String ACCEPTED_VERSIONS = "[1.9.0, 1.12.2]";
    public static final String CLIENT_PROXY_CLASS = "com.dalrelor.ConfigChecker";
    public static final String COMMON_PROXY_CLASS = "com.dalrelor.ConfigChecker";
}
