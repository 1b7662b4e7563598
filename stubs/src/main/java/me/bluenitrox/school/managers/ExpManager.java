// Stand-in for the school plug-in's ExpManager: each player's level and prestige, kept in memory.
package me.bluenitrox.school.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ExpManager {

    private static final Map<UUID, Integer> levels = new HashMap<>();
    private static final Map<UUID, Integer> prestiges = new HashMap<>();

    public static void set(UUID uuid, int level, int prestige) {
        levels.put(uuid, level);
        prestiges.put(uuid, prestige);
    }

    public static int getLevel(UUID uuid) {
        return levels.getOrDefault(uuid, 0);
    }

    public static int getPrestige(UUID uuid) {
        return prestiges.getOrDefault(uuid, 0);
    }
}
