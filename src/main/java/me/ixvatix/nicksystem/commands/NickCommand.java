/*
 * Toggles a nickname for the sending player, so a second use undoes the first. Nicking draws a
 * random name from the NickNames pool, records it in NickNames.uuidnickname and in the plug-in's
 * nicked list, and sets it as the display name. Un-nicking clears both entries and restores the
 * account name.
 */
package me.ixvatix.nicksystem.commands;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.ixvatix.nicksystem.NickAddon;
import me.ixvatix.nicksystem.Permissions;
import me.ixvatix.nicksystem.nicknames.NickNames;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NickCommand implements CommandExecutor {

    private final Random random = new Random();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players, such as the console, get no reply, and returning true
        // keeps Bukkit from printing the usage text.
        if (!(sender instanceof Player player)) {
            return true;
        }
        if (!player.hasPermission(Permissions.nick)) {
            player.sendMessage("§cYou are not allowed to nick yourself.");
            return true;
        }

        UUID uuid = player.getUniqueId();
        List<UUID> nickPlayers = NickAddon.getInstance().getNickPlayers();

        // remove returns true only if the UUID was present, so one call both tests the nicked
        // state and clears it.
        if (nickPlayers.remove(uuid)) {
            NickNames.uuidnickname.remove(uuid);
            player.setDisplayName(player.getName());
            player.sendMessage("§7You are no longer nicked.");
            return true;
        }

        // nextInt(size) gives 0 to size-1, for example 0 to 9 for ten names. An empty pool makes
        // it throw IllegalArgumentException, and two players may draw the same name.
        String nickName = NickNames.getNickNames.get(random.nextInt(NickNames.getNickNames.size()));
        NickNames.uuidnickname.put(uuid, nickName);
        nickPlayers.add(uuid);
        player.setDisplayName(nickName);
        player.sendMessage("§7You are now nicked as §e" + nickName + "§7.");
        return true;
    }
}
