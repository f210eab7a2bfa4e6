// Stand-in for the Bukkit API type Server: loads the plugin, holds the one world, runs commands and
// ticks, and keeps what a person would see or hear as lines of output. Its main is the start.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.RayTraceResult;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final List<String> output = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[to console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private long currentTick;

    public Server() {
        // Replaces any earlier server, so each test's new Server takes over; Bukkit's setServer
        // throws once a server is already set.
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Creates the main class that plugin.yml names, with its data folder plugins/NAME, and enables it. */
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
            description.getCommands().keySet().forEach(name -> commands.put(name, new Command(name)));
            plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File("plugins", description.getName()));
        }
        plugin.onEnable();
        return plugin;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Disables the plugin and drops its listeners. */
    public void stop() {
        plugin.onDisable();
        HandlerList.unregisterAll(plugin);
    }

    /** Runs a command line such as "/dualwield give stick 7"; the slash is optional. */
    public void dispatchCommand(CommandSender sender, String line) {
        // Returns nothing, unlike Bukkit's dispatchCommand, which returns whether the command was
        // handled.
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last word of a command line; a line ending in a space completes an empty word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Time here is a counter that only tick moves, so a task runs only when tick is called, not 20
     * times a second as on a running Bukkit server, where delayed tasks go through the scheduler
     * with a plugin argument.
     */
    public BukkitTask runTaskLater(Runnable task, long delay) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + delay);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Lets the ticks pass one by one, running each task whose tick has come. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitTask task : List.copyOf(tasks)) {
                if (task.tick(currentTick)) {
                    tasks.remove(task);
                }
            }
        }
    }

    public void print(String line) {
        output.add(line);
    }

    /** The lines printed since the last call. */
    public List<String> takeOutput() {
        List<String> lines = List.copyOf(output);
        output.clear();
        return lines;
    }

    /**
     * The start: loads the plugin, puts Steve at (0.5, 64, 0.5) looking along +Z and a zombie 2
     * blocks ahead, then acts out each line of standard input until "stop", printing the output.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Server server = new Server();
        server.loadPlugin();
        Player steve = new Player("Steve", new Location(server.world, 0.5, 64, 0.5));
        new LivingEntity("Zombie", new Location(server.world, 0.5, 64, 2.5), 0.6, 1.95);
        PlayerInventory inventory = steve.getInventory();
        server.takeOutput().forEach(out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" +");
            out.println("> " + line);
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "op", "deop" -> steve.setOp(words[0].equals("op"));
                    case "swap" -> {
                        ItemStack mainHand = inventory.getItemInMainHand();
                        inventory.setItemInMainHand(inventory.getItemInOffHand());
                        inventory.setItemInOffHand(mainHand);
                        server.print("Steve holds " + inventory.getItemInMainHand() + " in the main hand and "
                                + mainHand + " in the offhand");
                    }
                    case "rightclick" -> server.pluginManager.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
                    case "attack" -> {
                        Location eyes = steve.getEyeLocation();
                        RayTraceResult hit = server.world.rayTraceEntities(eyes, eyes.getDirection(), 3, 0,
                                entity -> entity != steve && entity instanceof LivingEntity && entity.isValid());
                        if (hit != null) {
                            ((LivingEntity) hit.getHitEntity()).damage(1, steve);
                        }
                    }
                    case "wait" -> {
                        long ticks = Long.parseLong(words[1]);
                        Thread.sleep(ticks * 50);
                        server.tick(ticks);
                    }
                    case "tab" -> server.print("Completions: " + server.tabComplete(steve, line.stripLeading().substring(4)));
                    default -> server.dispatchCommand(line.startsWith("/") ? steve : server.console, line);
                }
            } catch (RuntimeException e) {
                server.print("Error: " + e);
            }
            server.takeOutput().forEach(out::println);
        }
        server.stop();
        server.takeOutput().forEach(out::println);
    }
}
