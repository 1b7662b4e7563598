// Stand-in for the Minecraft server: starts the plug-in that plugin.yml names, then runs each line of standard input:
// "join NAME LEVEL PRESTIGE [PERMISSION...]", "NAME /COMMAND ARGS" or "NAME TEXT" (a chat line).
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Consumer;

import me.bluenitrox.school.managers.ExpManager;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements PluginManager {

    private final Consumer<String> out;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Joined> players = new HashMap<>();
    private final JavaPlugin plugin;

    public StandInServer(Consumer<String> out) throws Exception {
        this.out = out;
        Properties description = new Properties(); // plugin.yml read as "key: value" lines; only main is used
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description.load(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        Bukkit.setPluginManager(this);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new PrintStream(System.out, true, StandardCharsets.UTF_8)::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            Joined player = new Joined(words[1], Arrays.asList(Arrays.copyOfRange(words, 4, words.length)));
            ExpManager.set(player.getUniqueId(), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            players.put(player.name, player);
            return;
        }
        Joined player = players.get(words[0]);
        if (player == null) {
            out.accept("No player " + words[0] + " has joined.");
        } else if (words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            PluginCommand command = plugin.getCommand(label);
            if (command.getExecutor() == null) {
                out.accept("Unknown command: " + words[1]);
            } else {
                // The executor's return value is dropped, unlike Bukkit, which sends the command's
                // usage message when onCommand returns false.
                command.getExecutor().onCommand(player, command, label, Arrays.copyOfRange(words, 2, words.length));
            }
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line.trim().substring(words[0].length()).trim());
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                        // Listeners run on the calling thread, unlike Bukkit, which fires this
                        // event for player chat off the main server thread.
                        method.invoke(listener, event);
                    }
                }
            }
            out.accept(String.format(event.getFormat(), player.displayName, event.getMessage()));
        }
    }

    private class Joined implements Player {

        private final String name;
        private final List<String> permissions;
        private String displayName;

        Joined(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
            this.displayName = name;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only the names given on the join line count, unlike Bukkit, where operator status
            // and permission defaults can also grant a permission.
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.accept("[to " + name + "] " + message);
        }
    }
}
