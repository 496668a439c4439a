// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
