// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * A connected player: op players have every permission, others none. What the player is shown is
 * printed as "[name] chat: ..." and kept in shown(); getOpenInventory is null while no screen is open.
 */
public final class StandinPlayer extends StandinEntity implements Player {

    private final StandinServer server;
    private final boolean op;
    private final StandinPlayerInventory inventory = new StandinPlayerInventory();
    private final List<String> shown = new ArrayList<>();
    private final Set<BossBar> bossBars = new LinkedHashSet<>();
    private StandinView openView;
    private boolean online = true;
    private boolean sneaking;

    StandinPlayer(StandinServer server, String name, boolean op, Location spawn) {
        super(server.world(), name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), spawn);
        this.server = server;
        this.op = op;
    }

    /** Every line this player was shown, in order. */
    public List<String> shown() { return shown; }

    public Set<BossBar> bossBars() { return Set.copyOf(bossBars); }

    void show(String line) {
        shown.add(line);
        server.print("[" + getName() + "] " + line);
    }

    void disconnect() { online = false; }

    void respawn() { restore(); }

    /**
     * The permission's default is ignored, so a node defaulting to true is refused to a non-op,
     * unlike Bukkit.
     */
    @Override public boolean hasPermission(String permission) { return op; }
    @Override public boolean isOnline() { return online; }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public void setSneaking(boolean sneak) { this.sneaking = sneak; }
    @Override public StandinPlayerInventory getInventory() { return inventory; }
    /**
     * Paper never gives null: with no screen open it gives the view of the player's own inventory.
     */
    @Override public InventoryView getOpenInventory() { return openView; }
    @Override public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
    @Override public void sendMessage(Component message) { show("chat: " + StandinServer.plain(message)); }
    @Override public void sendActionBar(Component message) { show("action bar: " + StandinServer.plain(message)); }

    @Override
    public void showBossBar(BossBar bar) {
        if (bossBars.add(bar)) show("boss bar shown: " + StandinServer.plain(bar.name()));
    }

    @Override
    public void hideBossBar(BossBar bar) {
        if (bossBars.remove(bar)) show("boss bar hidden: " + StandinServer.plain(bar.name()));
    }

    /** The world counts the sound; only this player would hear it. */
    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        world.playSound(location, sound, category, volume, pitch);
    }

    /** An inventory opened over another first closes the other, with its InventoryCloseEvent. */
    @Override
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new StandinView(this, (StandinInventory) top);
        show("opened: " + StandinServer.plain(openView.top().title()));
        openView.top().describe(false).forEach(line -> show("  " + line));
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView == null) return;
        StandinView old = openView;
        openView = null;
        show("closed: " + StandinServer.plain(old.top().title()));
        server.getPluginManager().callEvent(new InventoryCloseEvent(old));
    }
}
