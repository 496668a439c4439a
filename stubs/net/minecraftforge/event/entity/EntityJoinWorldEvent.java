// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityJoinWorldEvent {
    private final Entity entity;

    /**
     * Ignores world, unlike Forge, which keeps it.
     */
    public EntityJoinWorldEvent(Entity entity, World world) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
