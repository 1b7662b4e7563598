/*
 * Plug-in entry point. On enable it stores itself in a static field, loads the nickname pool,
 * registers the chat listener and binds the nick command to NickCommand. The nicked-player UUID
 * list is shared with NickCommand and read by getTabListGroup, which picks a tab-list group from
 * nick state and two permissions.
 */
package me.ixvatix.nicksystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.ixvatix.nicksystem.commands.NickCommand;
import me.ixvatix.nicksystem.listener.AsyncPlayerChatListener;
import me.ixvatix.nicksystem.nicknames.NickNames;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NickAddon extends JavaPlugin {

    private static NickAddon instance;

    /**
     * NickCommand adds a UUID only after removing it fails, so through that command each UUID
     * appears at most once; contains and remove scan the list linearly.
     */
    private final List<UUID> nickPlayers = new ArrayList<>();

    @Override
    public void onEnable() {
        // This is set first because the listener and command reach the list through getInstance,
        // which returns null until onEnable has run.
        instance = this;
        NickNames.registerNickNames();
        Bukkit.getPluginManager().registerEvents(new AsyncPlayerChatListener(), this);
        getCommand("nick").setExecutor(new NickCommand());
    }

    public static NickAddon getInstance() {
        return instance;
    }

    public List<UUID> getNickPlayers() {
        return nickPlayers;
    }

    public String getTabListGroup(Player player) {
        if (nickPlayers.contains(player.getUniqueId())) {
            // A nicked player gets default even with the team permission, so the rank cannot give
            // them away.
            return "default";
        }
        // The team check comes before ostern, so a player holding both gets team.
        if (player.hasPermission("pythonmc.team")) {
            return "team";
        }
        if (player.hasPermission("pythonmc.ostern")) {
            return "ostern";
        }
        return "default";
    }
}
