// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraft.util.text;

public class TextComponentString {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
