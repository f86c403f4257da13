package com.britevex;

import com.britevex.api.weapon.WeaponData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.attribute.Attribute;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinEntity;
import standin.StandinPlayer;
import standin.StandinServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts BriteVex in the stand-in server, loaded from the test classpath as a server loads it. */
abstract class StandinTest {

    @TempDir
    Path folder;

    StandinServer server;
    BriteVex plugin;

    @BeforeEach
    void start() throws Exception {
        server = new StandinServer(folder.toFile(), System.out);
        // The test's own class loader is used so the cast to BriteVex succeeds; a class from
        // another loader would not cast.
        plugin = (BriteVex) server.load(getClass().getClassLoader());
        server.enable(plugin);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** An op player holding the weapon, given by /mythic give into the held slot. */
    StandinPlayer playerWith(String name, String weaponId) {
        StandinPlayer player = server.join(name, true);
        player.performCommand("mythic give " + name + " " + weaponId);
        return player;
    }

    static final double MOB_HEALTH = 100_000;

    /** A mob with a large health pool, so that damage can be read off it without it dying. */
    StandinEntity mob(double x, double y, double z) {
        StandinEntity mob = server.spawn("zombie", x, y, z);
        // Max health goes up first, since setting health above the current maximum throws.
        mob.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(MOB_HEALTH);
        mob.setHealth(MOB_HEALTH);
        return mob;
    }

    WeaponData weapon(String id) {
        // An unknown id throws NoSuchElementException and fails the test.
        return plugin.getWeaponManager().get(id).orElseThrow();
    }

    void writeData(String file, String yaml) throws IOException {
        Files.writeString(plugin.getDataFolder().toPath().resolve(file), yaml);
    }

    boolean shown(StandinPlayer player, String text) {
        // Matches a substring of any line shown, not the whole line.
        return player.shown().stream().anyMatch(line -> line.contains(text));
    }

    void assertNoErrors() {
        // Any SEVERE or WARNING line fails the test; the message is the whole server log.
        assertTrue(server.log().stream().noneMatch(l -> l.contains("SEVERE") || l.contains("WARNING")),
                () -> String.join("\n", server.log()));
    }
}
