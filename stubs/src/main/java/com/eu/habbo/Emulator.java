// Stand-in for the emulator.
package com.eu.habbo;

import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.ICallable;
import com.eu.habbo.messages.incoming.MessageHandler;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserExitRoomEvent;
import com.google.gson.JsonParser;
import org.mariadb.jdbc.MariaDbDataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.sql.DataSource;

/**
 * The emulator's static services, and its start: a console hotel with one user in room 1.
 */
public class Emulator {

    public static boolean isReady;

    private static final Texts TEXTS = new Texts();
    private static final PacketManager PACKET_MANAGER = new PacketManager();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final ItemManager ITEM_MANAGER = new ItemManager();

    public static Logging getLogging() {
        return new Logging();
    }

    /**
     * Builds a new Database, and getDataSource a new unpooled MariaDbDataSource, on every call,
     * where the real emulator keeps one pooled database; the URL is the db.url system property or
     * a local default.
     */
    public static Database getDatabase() {
        return new Database();
    }

    public static Texts getTexts() {
        return TEXTS;
    }

    public static GameServer getGameServer() {
        return new GameServer();
    }

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    public static GameEnvironment getGameEnvironment() {
        return new GameEnvironment();
    }

    /** Loads the plugins of the folder args[0], then reads one action a line. */
    public static void main(String[] args) throws Exception {
        final var folder = new File(args.length > 0 ? args[0] : "plugins");
        loadPlugins(folder);
        isReady = true;
        PLUGIN_MANAGER.fireEvent(new EmulatorLoadedEvent());
        final var habbo = new Habbo(System.out);
        habbo.getHabboInfo().setCurrentRoom(new Room(1));
        final var client = new GameClient(habbo);
        final var input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            final var words = line.split(" ");
            try {
                switch (words[0]) {
                    case "use", "usewall" -> System.out.println("cancelled: " + PACKET_MANAGER.handlePacket(client,
                            words[0].equals("use") ? 99 : 210, Integer.parseInt(words[1])));
                    case "leave" -> {
                        PLUGIN_MANAGER.fireEvent(new UserExitRoomEvent(habbo));
                        habbo.getHabboInfo().setCurrentRoom(null);
                    }
                    case "reload" -> {
                        disablePlugins();
                        loadPlugins(folder);
                    }
                    default -> CommandHandler.handleCommand(client, line);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        disablePlugins();
    }

    private static void loadPlugins(File folder) throws Exception {
        for (final var jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
            final var loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Emulator.class.getClassLoader());
            try (var reader = new InputStreamReader(loader.findResource("plugin.json").openStream())) {
                final var main = JsonParser.parseReader(reader).getAsJsonObject().get("main").getAsString();
                final var plugin = (HabboPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
                plugin.onEnable();
                PLUGIN_MANAGER.plugins.add(plugin);
            }
        }
    }

    private static void disablePlugins() throws Exception {
        for (final var plugin : PLUGIN_MANAGER.plugins) {
            plugin.onDisable();
        }
        PLUGIN_MANAGER.plugins.clear();
        PLUGIN_MANAGER.handlers.clear();
    }

    public static class Logging {
        public void logStart(String line) {
            System.out.println(line);
        }

        public void logShutdownLine(String line) {
            System.out.println(line);
        }
    }

    /** The hotel's MariaDB, at the setting db.url. */
    public static class Database {
        public DataSource getDataSource() throws SQLException {
            return new MariaDbDataSource(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/habbo?user=root"));
        }
    }

    /** A key's first text stays. */
    public static class Texts {
        private final Map<String, String> values = new HashMap<>();

        public void register(String key, String value) {
            values.putIfAbsent(key, value);
        }

        public String getValue(String key) {
            return values.get(key);
        }
    }

    public static class PluginManager {
        private final List<HabboPlugin> plugins = new ArrayList<>();
        private final List<Method> handlers = new ArrayList<>();

        public void registerEvents(HabboPlugin plugin, EventListener listener) {
            for (final var method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)) {
                    handlers.add(method);
                }
            }
        }

        /** A handler may register more while the event is fired. */
        public void fireEvent(Object event) throws Exception {
            for (final var method : List.copyOf(handlers)) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(null, event);
                }
            }
        }
    }

    public static class GameServer {
        public PacketManager getPacketManager() {
            return PACKET_MANAGER;
        }
    }

    public static class PacketManager {
        private final Map<Integer, List<ICallable>> callables = new HashMap<>();

        public void registerCallable(int header, ICallable callable) {
            callables.computeIfAbsent(header, key -> new ArrayList<>()).add(callable);
        }

        public void unregisterCallables(int header) {
            callables.remove(header);
        }

        /** True when a hook cancelled the packet. */
        public boolean handlePacket(GameClient client, int header, int... ints) {
            final var handler = new MessageHandler(client, ints);
            for (final var callable : callables.getOrDefault(header, List.of())) {
                callable.call(handler);
            }
            return handler.isCancelled;
        }
    }

    public static class GameEnvironment {
        public PermissionsManager getPermissionsManager() {
            return new PermissionsManager();
        }

        public ItemManager getItemManager() {
            return ITEM_MANAGER;
        }
    }

    public static class PermissionsManager {
        public void reload() {
            // The stand-in keeps no ranks: every user may run every command.
        }
    }

    /** The item definitions of items_base. */
    public static class ItemManager {
        private final Map<Integer, Item> items = new HashMap<>();

        ItemManager() {
            loadItems();
        }

        public void loadItems() {
            try (var connection = getDatabase().getDataSource().getConnection();
                 var set = connection.createStatement().executeQuery("SELECT id, item_name FROM items_base")) {
                items.clear();
                while (set.next()) {
                    items.put(set.getInt(1), new Item(set.getInt(1), set.getString(2)));
                }
            } catch (SQLException exception) {
                throw new RuntimeException(exception);
            }
        }

        public Item getItem(int id) {
            return items.get(id);
        }
    }

    public record Item(int id, String name) {
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Room {
        private final int id;

        public Room(int id) {
            this.id = id;
        }

        /**
         * Queries the items table on every call, where the real Room looks up the items it already
         * holds in memory.
         */
        public HabboItem getHabboItem(int id) {
            try (var connection = getDatabase().getDataSource().getConnection();
                 var statement = connection.prepareStatement("SELECT item_id FROM items WHERE id = ? AND room_id = ?")) {
                statement.setInt(1, id);
                statement.setInt(2, this.id);
                final var set = statement.executeQuery();
                final var baseItem = set.next() ? ITEM_MANAGER.getItem(set.getInt(1)) : null;
                return baseItem == null ? null : () -> baseItem;
            } catch (SQLException exception) {
                throw new RuntimeException(exception);
            }
        }
    }

    public interface HabboItem {
        Item getBaseItem();
    }
}
