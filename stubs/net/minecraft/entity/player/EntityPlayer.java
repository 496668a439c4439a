// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class EntityPlayer extends Entity {
    public EntityPlayer(World world) {
        super(world);
    }

    /** Sends the player a chat message; here it is printed on standard output. */
    public void func_145747_a(TextComponentString component) {
        System.out.println(component.getText());
    }
}
