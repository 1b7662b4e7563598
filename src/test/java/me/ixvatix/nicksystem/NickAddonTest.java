/*
 * Drives the plug-in through StandInServer by feeding it join, chat and command lines, and
 * collects every printed line in out. The tests check chat colouring by prestige, rank and nick
 * state, the precedence of tab-list groups, and the nick toggle with its permission check.
 */
package me.ixvatix.nicksystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.ixvatix.nicksystem.nicknames.NickNames;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class NickAddonTest {

    private final List<String> out = new ArrayList<>();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Each test's server builds a new plug-in whose onEnable replaces NickAddon's static
        // instance, so the nicked list starts empty.
        server = new StandInServer(out::add);
    }

    private void run(String... lines) throws Exception {
        for (String line : lines) {
            server.handle(line);
        }
    }

    @Test
    void chatIsColouredByPrestigeAndRankAndNeutralWhenNicked() throws Exception {
        // Join lines give name, level, prestige and permissions, so P1 carries the team rank and
        // P2 carries ostern.
        run("join P0 5 0", "join P1 6 1 pythonmc.team", "join P2 7 2 pythonmc.ostern", "join P3 8 3", "join P4 9 4",
                "P0 hi", "P1 hi", "P2 hi", "P3 hi", "P4 hi");
        // Adding P1 to the list directly skips the command, so the display name stays P1 and only
        // the colours change.
        NickAddon.getInstance().getNickPlayers().add(server.getPlayer("P1").getUniqueId());
        run("P1 hi");
        // P1, with prestige 1 and team, shows level 6 in §3 and text in §f. Once nicked, the same
        // line uses §7 for both, like P0, who has no rank and prestige 0.
        assertEquals(List.of("§8[§75§8] §7P0 §8» §7hi", "§8[§36§8] §7P1 §8» §fhi", "§8[§97§8] §7P2 §8» §ehi",
                "§8[§68§8] §7P3 §8» §7hi", "§8[§79§8] §7P4 §8» §7hi", "§8[§76§8] §7P1 §8» §7hi"), out);
    }

    @Test
    void tabListGroupFollowsRankAndIsDefaultWhenNicked() throws Exception {
        // T holds both rank permissions, so its result shows that team takes precedence.
        run("join T 1 0 pythonmc.team pythonmc.ostern", "join O 1 0 pythonmc.ostern", "join D 1 0");
        NickAddon addon = NickAddon.getInstance();
        Player team = server.getPlayer("T");
        assertEquals(List.of("team", "ostern", "default"),
                List.of(addon.getTabListGroup(team), addon.getTabListGroup(server.getPlayer("O")), addon.getTabListGroup(server.getPlayer("D"))));
        addon.getNickPlayers().add(team.getUniqueId());
        assertEquals("default", addon.getTabListGroup(team));
    }

    @Test
    void nickTogglesANameFromThePoolAndNeedsThePermission() throws Exception {
        run("join Alice 12 1 pythonmc.team pythonmc.nick", "join Bob 3 0", "Alice /nick", "Alice hi");
        UUID alice = server.getPlayer("Alice").getUniqueId();
        String nickName = NickNames.uuidnickname.get(alice);
        assertTrue(NickNames.getNickNames.contains(nickName));
        assertTrue(NickAddon.getInstance().getNickPlayers().contains(alice));
        // The nickname is random, so the expected line is built from the name the plug-in stored.
        assertEquals(List.of("[to Alice] §7You are now nicked as §e" + nickName + "§7.", "§8[§712§8] §7" + nickName + " §8» §7hi"), out);

        out.clear();
        // Bob's refused /nick must leave the list untouched. Alice's second /nick undoes the
        // first, so her next line shows her own name with the team colours again.
        run("Bob /nick", "Alice /nick", "Alice back");
        assertFalse(NickAddon.getInstance().getNickPlayers().contains(alice));
        assertFalse(NickNames.uuidnickname.containsKey(alice));
        assertFalse(NickAddon.getInstance().getNickPlayers().contains(server.getPlayer("Bob").getUniqueId()));
        assertEquals(List.of("[to Bob] §cYou are not allowed to nick yourself.", "[to Alice] §7You are no longer nicked.",
                "§8[§312§8] §7Alice §8» §fback"), out);
    }
}
