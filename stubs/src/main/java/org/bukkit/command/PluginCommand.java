// Stand-in for the Bukkit API's PluginCommand: a plug-in's command and the executor that runs it.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    /**
     * Starts as null here. In Bukkit it defaults to the owning plug-in.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
