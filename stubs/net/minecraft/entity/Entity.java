// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {
    /** The world the entity is in. */
    public World field_70170_p;

    public Entity(World world) {
        field_70170_p = world;
    }
}
