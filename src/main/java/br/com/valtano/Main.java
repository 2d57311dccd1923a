/*
 * Plugin entry point that, once the emulator is ready, prepares the database, registers the edit
 * command and attaches one shared FurnitureClickedEvent to incoming message ids 99 and 210. Setup
 * runs from onEnable when the emulator is already up, or later from onEmulatorLoaded otherwise.
 * onEnable must run first, because the static load handler and the command constructor both read
 * INSTANCE. onDisable detaches both message ids.
 */
package br.com.valtano;

import br.com.valtano.commands.EditFurnitureCommand;
import br.com.valtano.events.FurnitureClickedEvent;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;

import java.sql.SQLException;

public class Main extends HabboPlugin implements EventListener {

    /**
     * Set in onEnable before events are registered, since the static load handler and
     * EditFurnitureCommand's constructor both dereference it.
     */
    public static Main INSTANCE;

    public static void main(String[] args) {

    }

    @EventHandler
    public static void onEmulatorLoaded(EmulatorLoadedEvent event) {
        // Reached when the plugin was enabled before the emulator finished loading, so setup was
        // deferred to this event.
        INSTANCE.checkDatabase();
        final var furnitureEvents = new FurnitureClickedEvent();
        Emulator.getGameServer().getPacketManager().registerCallable(99, furnitureEvents);
        Emulator.getGameServer().getPacketManager().registerCallable(210, furnitureEvents);
    }

    @Override
    public void onEnable() throws Exception {
        INSTANCE = this;
        Emulator.getPluginManager().registerEvents(this, this);
        // If the emulator is already running, the load event has already passed, so setup is done
        // here instead.
        if (Emulator.isReady) {

            checkDatabase();
            final var furnitureEvents = new FurnitureClickedEvent();
            Emulator.getGameServer().getPacketManager().registerCallable(99, furnitureEvents);
            Emulator.getGameServer().getPacketManager().registerCallable(210, furnitureEvents);
        }
        Emulator.getLogging().logStart("\u001b[32m[Edit-Furniture] Your plugin has been loaded!");
    }

    @Override
    public void onDisable() throws Exception {

        Emulator.getGameServer().getPacketManager().unregisterCallables(99);
        Emulator.getGameServer().getPacketManager().unregisterCallables(210);
        Emulator.getLogging().logShutdownLine("\u001b[31m[Edit-Furniture] Your plugin has been unloaded!");
    }

    private void checkDatabase() {
        var reload = false;
        try (var connection = Emulator.getDatabase().getDataSource().getConnection();
             var statement = connection.createStatement()) {

            // Widens the text value column to 4096 characters; any SQL error is swallowed so that
            // setup continues.
            statement.execute("ALTER TABLE `emulator_texts` CHANGE `value` `value` VARCHAR( 4096 ) CHARACTER SET latin1 COLLATE latin1_swedish_ci NOT NULL");
        } catch (SQLException ignore) {

        }

        /*
        * Keys
        * */
        Emulator.getTexts().register("commands.keys.cmd_furniture_edit", "editar");
        /*
         * Descriptions
         * */
        Emulator.getTexts().register("commands.description.cmd_furniture_edit", ":editar");

        // Adds the permission column with values '0' and '1' and default '0'. The reload flag
        // becomes true only when the column is newly created, so an existing column skips the
        // permissions reload.
        reload = registerPermission("cmd_furniture_edit", "'0', '1'", "0", reload);

        if (reload) {
            Emulator.getGameEnvironment().getPermissionsManager().reload();
        }


        // The key text is split on ';', so "editar" yields the single alias editar, while "a;b"
        // would give two aliases.
        CommandHandler.addCommand(new EditFurnitureCommand("cmd_furniture_edit",
                Emulator.getTexts().getValue("commands.keys.cmd_furniture_edit").split(";")));
    }

    @Override
    public boolean hasPermission(Habbo habbo, String key) {
        return false;
    }

    /**
     * Returns true when the column is added; when ALTER fails, for example because the column
     * already exists, it returns the caller's value instead.
     */
    private boolean registerPermission(String id, String typeStr, String defaultOption, boolean defaultValue) {
        try (var connection = Emulator.getDatabase().getDataSource().getConnection();
             var statement = connection.prepareStatement("ALTER TABLE `permissions` ADD `" + id + "` ENUM(  " + typeStr + " ) NOT NULL DEFAULT '" + defaultOption + "'")) {
            statement.execute();
            return true;
        } catch (SQLException ignore) {

        }
        return defaultValue;
    }
}
