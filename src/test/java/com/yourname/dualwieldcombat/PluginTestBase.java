package com.yourname.dualwieldcombat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * The start's scene: the stand-in server loads the plugin from plugin.yml, with Steve at
 * (0.5, 64, 0.5) looking along +Z and a zombie 2 blocks ahead.
 */
abstract class PluginTestBase {
    static final File CONFIG = new File("plugins/DualWieldCombat/config.yml");

    Server server;
    DualWieldCombat plugin;
    Player steve;
    LivingEntity zombie;

    @BeforeEach
    void startServer() throws Exception {
        CONFIG.delete();
        server = new Server();
        plugin = (DualWieldCombat) server.loadPlugin();
        steve = new Player("Steve", new Location(server.getWorld(), 0.5, 64, 0.5));
        zombie = new LivingEntity("Zombie", new Location(server.getWorld(), 0.5, 64, 2.5), 0.6, 1.95);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** What the server shows for a command line, and nothing from before it. */
    List<String> run(CommandSender sender, String line) {
        server.takeOutput();
        server.dispatchCommand(sender, line);
        return server.takeOutput();
    }

    List<String> reloadWith(String yaml) throws IOException {
        Files.writeString(CONFIG.toPath(), yaml);
        return run(server.getConsoleSender(), "dualwield reload");
    }
}
