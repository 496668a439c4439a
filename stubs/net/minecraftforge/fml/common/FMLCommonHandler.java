// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraftforge.fml.common;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public void exitJava(int exitCode, boolean hardExit) {
        if (hardExit) {
            Runtime.getRuntime().halt(exitCode);
        }
        System.exit(exitCode);
    }
}
