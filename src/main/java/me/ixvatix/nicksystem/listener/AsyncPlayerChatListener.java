/*
 * Formats each chat message as a level tag, the sender's name and the message text, with the
 * message color picked by nick status and permissions. getLevel builds the tag from the prestige
 * and level that ExpManager reports. Nicked players get plain grey everywhere, so prestige and
 * rank colors do not show for them.
 */
package me.ixvatix.nicksystem.listener;

import java.util.UUID;

import me.bluenitrox.school.managers.ExpManager;
import me.ixvatix.nicksystem.NickAddon;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        NickAddon.getInstance().getTabListGroup(player);
        // In the chat event's format, %1$s is the sender's display name and %2$s is the message.
        String Message = "%2$s";

        UUID uuid = player.getUniqueId();

        // Checked first, so nicked players skip the permission colors below.
        if (NickAddon.getInstance().getNickPlayers().contains(uuid)) {
            event.setFormat(getLevel(uuid) + "§7%1$s §8» §7" + Message);
            return;
        }


        // Team is tested before ostern, so a player with both gets white text.
        if (player.hasPermission("pythonmc.team")) {
            event.setFormat(getLevel(uuid) + "§7%1$s §8» §f" + Message);
        } else if (player.hasPermission("pythonmc.ostern")) {
            event.setFormat(getLevel(uuid) + "§7%1$s §8» §e" + Message);
        } else {
            event.setFormat(getLevel(uuid) + "§7%1$s §8» §7" + Message);
        }
    }




    /**
     * Prestige 0 or any unlisted value gives grey; prestige 2 at level 15 gives "§8[§915§8] ".
     */
    private String getLevel(UUID uuid) {
        if (!NickAddon.getInstance().getNickPlayers().contains(uuid)) {
            switch (ExpManager.getPrestige(uuid)) {
                case 0:
                    return "§8[§7" + ExpManager.getLevel(uuid) + "§8] ";
                case 1:
                    return "§8[§3" + ExpManager.getLevel(uuid) + "§8] ";
                case 2:
                    return "§8[§9" + ExpManager.getLevel(uuid) + "§8] ";
                case 3:
                    return "§8[§6" + ExpManager.getLevel(uuid) + "§8] ";
                default:
                    return "§8[§7" + ExpManager.getLevel(uuid) + "§8] ";
            }
        }
        // Nicked players always get the grey tag, whatever their prestige.
        return "§8[§7" + ExpManager.getLevel(uuid) + "§8] ";
    }
}
