// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraft.world;

public class World {
    /** True on the client side. */
    public final boolean field_72995_K;

    public World(boolean isRemote) {
        field_72995_K = isRemote;
    }
}
