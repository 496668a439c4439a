// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraft.util.text;

public enum TextFormatting {
    /**
     * Only three of Forge's constants exist here.
     */
    LIGHT_PURPLE('d'), BOLD('l'), YELLOW('e');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
