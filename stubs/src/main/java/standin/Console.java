// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ShapedRecipe;

/**
 * The start: java -jar paper-standin-1.21.1.jar <plugin jar>... in the server folder. Loads and enables
 * each jar, then runs 20 ticks a second; the lines read from standard input run at the start of a tick.
 */
public final class Console {

    private static final String END = "\u0000end";

    private final StandinServer server;

    private Console(StandinServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer(new File("."), System.out);
        for (String jar : args) {
            URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader());
            server.enable(server.load(loader));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // End of input either way.
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        Console console = new Console(server);
        long waiting = 0;
        long next = System.nanoTime();
        while (true) {
            for (String line; waiting == 0 && (line = lines.poll()) != null; ) {
                if (line.equals(END) || line.trim().equals("stop")) {
                    server.stop();
                    return;
                }
                waiting = console.run(line.trim());
            }
            if (waiting > 0) waiting--;
            server.tick();
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long sleep = next - System.nanoTime();
            if (sleep > 0) TimeUnit.NANOSECONDS.sleep(sleep);
        }
    }

    /** Runs one line; returns the ticks to wait before the next one. A bad line prints why. */
    private long run(String line) {
        if (line.isEmpty()) return 0;
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
                case "quit" -> server.quit(player(w[1]));
                case "spawn" -> {
                    StandinEntity e = server.spawn(w[1], num(w[2]), num(w[3]), num(w[4]));
                    server.print("spawned " + e.getName() + " #" + e.getEntityId());
                }
                case "as" -> act(player(w[1]), line.substring(line.indexOf(w[1]) + w[1].length()).trim(), w);
                case "list" -> server.world().entities().forEach(e -> server.print(e.describe()));
                case "inv" -> player(w[1]).getInventory().describe(true).forEach(server::print);
                case "recipes" -> server.recipes().values().forEach(r -> {
                    ShapedRecipe s = (ShapedRecipe) r;
                    server.print(s.getKey() + " " + String.join("/", s.getShape()) + " " + s.getIngredients()
                            + " -> " + StandinServer.plain(s.getResult().getItemMeta().displayName()));
                });
                case "effects" -> {
                    Map<String, Integer> effects = server.world().takeEffects();
                    server.print(effects.isEmpty() ? "no effects" : effects.toString());
                }
                case "wait" -> {
                    return Long.parseLong(w[1]);
                }
                default -> server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            server.print("missing a word in: " + line);
        } catch (IllegalArgumentException e) {
            server.print(e.getMessage());
        }
        return 0;
    }

    private void act(StandinPlayer p, String action, String[] w) {
        if (action.startsWith("/")) {
            p.performCommand(action.substring(1));
            return;
        }
        switch (w[2]) {
            case "use" -> server.use(p);
            case "sneak" -> p.setSneaking(w[3].equals("on"));
            case "tp" -> p.teleport(new Location(server.world(), num(w[3]), num(w[4]), num(w[5]),
                    w.length > 7 ? (float) num(w[6]) : 0f, w.length > 7 ? (float) num(w[7]) : 0f));
            case "hold" -> p.getInventory().setHeldItemSlot((int) num(w[3]));
            case "hit" -> server.hit(p, entity((int) num(w[3])));
            case "click" -> {
                if (server.click(p, (int) num(w[3])) == null) server.print(p.getName() + " has no inventory open");
            }
            case "close" -> p.closeInventory();
            case "die" -> server.die(p);
            default -> throw new IllegalArgumentException("unknown action: " + w[2]);
        }
    }

    private StandinPlayer player(String name) {
        StandinPlayer p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException("unknown player: " + name);
        return p;
    }

    private LivingEntity entity(int id) {
        return server.world().entities().stream().filter(e -> e.getEntityId() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown entity: #" + id));
    }

    private static double num(String word) {
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + word);
        }
    }
}
