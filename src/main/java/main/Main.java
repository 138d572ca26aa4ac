/*
 * Sets up the plugin when the server enables it. It stores the running instance for static access
 * and builds the file manager. It then registers listeners and the command, loads signs and starts
 * their listener, and writes default messages, kit and stats settings. Last, it schedules players
 * already online into the stats.
 */
package main;

import command.Command_1vs1;

import events.CommandListener;
import events.DeathListener;
import events.OtherListener;
import events.SignHandler;
import events.SignListener;

import handler.EquipmentManager;
import handler.FileManager;
import handler.MessagesManager;
import handler.StatsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

    public static Main instance;

    @Override
    public void onEnable() {
        // Assigned first so anything built during the rest of start-up can reach the plugin
        // through the static field.
        instance = this;
        new FileManager();

        registerEvents();
        registerCommands();
        registerSignHandler();
        registerMessagesManager();
        registerCustomKit();
        registerStatsManager();

        Bukkit.getConsoleSender().sendMessage(FileManager.getPrefix() + "1vs1 Plugin by " + getDescription().getAuthors().toString() + " Version "
                + getDescription().getVersion() + " activated!");
    }

    private void registerEvents() {
        new CommandListener();
        new DeathListener();
        new OtherListener();
        new SignListener();
    }

    private void registerCommands() {
        new Command_1vs1();
    }

    private void registerSignHandler() {
        SignHandler.loadSigns();
        SignHandler.startSignListener();
    }

    private void registerCustomKit() {
        EquipmentManager.saveDefault();
    }

    private void registerMessagesManager() {
        MessagesManager.setDefaultConfig();
    }

    private void registerStatsManager() {
        StatsManager.setDefaultConfig();

        // Runs once 40 ticks after enable, about two seconds at the normal 20 ticks a second, so
        // players already online, for example after a reload, are added after the stats defaults
        // are set.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player all : Bukkit.getOnlinePlayers()) {
                    StatsManager.addPlayer(all);
                }
            }
        }.runTaskLater(this, 40);
    }

}
