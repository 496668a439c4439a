// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraftforge.common.config;

public class Property {
    private final String value;

    public Property(String value) {
        this.value = value;
    }

    /**
     * Throws on a non-number, where Forge's getInt falls back.
     */
    public int getInt() {
        return Integer.parseInt(value);
    }

    public boolean getBoolean() {
        return Boolean.parseBoolean(value);
    }
}
