// The host's part, played here on the Minecraft Forge stand-in in stubs/: Forge starting the mod at game start,
// then the server when a player joins a world, then the game closing.
import com.dalrelor.ConfigChecker.configchecker;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class GameStart {
    public static void main(String[] args) {
        new configchecker().preInit(new FMLPreInitializationEvent());
        // false makes this the server side, where the mod sends chat.
        World world = new World(false);
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(new EntityPlayer(world), world));
        // Ends with status 0, which the test that runs this class as a separate server process
        // expects.
        System.exit(0);
    }
}
