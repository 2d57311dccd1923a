/*
 * Runs the plugin's Main end to end on the emulator stubs and a live MariaDB, acting as one shared
 * user who types chat commands and then sends packets of header 99 or 210 whose only int is 10. It
 * checks both the whispers and the first rows of permissions and items_base. The tests share the
 * static client and its whisper buffer, the commands and hooks kept in the stubs' static lists,
 * and the database rows, so they pass only in name order; a test run alone can fail.
 */
package br.com.valtano;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserExitRoomEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

/**
 * The plugin's jobs through the stand-in emulator, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {

    private static final ByteArrayOutputStream WHISPERS = new ByteArrayOutputStream();
    private static final GameClient CLIENT = new GameClient(new Habbo(new PrintStream(WHISPERS)));

    /**
     * The buffer is cleared first so the result holds only this line's whispers; an empty line
     * runs no command and yields an empty string.
     */
    private static String chat(String line) throws Exception {
        WHISPERS.reset();
        CommandHandler.handleCommand(CLIENT, line);
        return WHISPERS.toString();
    }

    /**
     * An empty line adds no command, so any edit already pending is what the packet applies; the
     * result is whether some hook cancelled the packet.
     */
    private static boolean click(String line, int header) throws Exception {
        chat(line);
        return Emulator.getGameServer().getPacketManager().handlePacket(CLIENT, header, 10);
    }

    /**
     * Only the row with the lowest id is checked; on an empty table getString throws, because
     * next() returned false.
     */
    private static String first(String column, String table) throws Exception {
        try (var connection = Emulator.getDatabase().getDataSource().getConnection();
             var set = connection.createStatement().executeQuery("SELECT " + column + " FROM " + table + " ORDER BY id")) {
            set.next();
            return set.getString(1);
        }
    }

    @Test
    public void a_loading() throws Exception {
        // Texts keeps a key's first value, so this pair wins over any later registration of the
        // key, and both :edit and :editar are asserted to work below.
        Emulator.getTexts().register("commands.keys.cmd_furniture_edit", "editar;edit");
        new Main().onEnable();
        Emulator.getPluginManager().fireEvent(new EmulatorLoadedEvent());
        CLIENT.getHabbo().getHabboInfo().setCurrentRoom(new Emulator.Room(1));
        assertEquals("0", first("cmd_furniture_edit", "permissions"));
        assertTrue(chat(":edit").contains("Modo de uso"));
        assertTrue(chat(":editar").contains("Modo de uso"));
    }

    @Test
    public void b_command() throws Exception {
        assertTrue(chat(":editar altura 2").contains("editar a stack_height(altura) para 2"));
        assertTrue(chat(":editar tamanho 2").contains("editar o length"));
        assertTrue(chat(":editar cor 2").contains("Tipos"));
    }

    @Test
    public void c_click() throws Exception {
        chat(":editar largura 3");
        // A second user with its own stream sets another edit; the width of 3 asserted after the
        // next click shows that each user's pending edit is kept apart.
        CommandHandler.handleCommand(new GameClient(new Habbo(System.out)), ":editar mercado 1");
        assertTrue(click("", 99));
        assertEquals("3", first("width", "items_base"));
        assertTrue(WHISPERS.toString().contains("do item chair para 3"));
        click(":editar mercado 1", 99);
        assertEquals("1", first("allow_marketplace_sell", "items_base"));
        assertTrue(click(":editar largura abc", 99));
        assertTrue(WHISPERS.toString().contains("em width."));
        // After the failed edit nothing is expected to stay pending, so this packet is not
        // cancelled.
        assertFalse(click("", 99));
    }

    @Test
    public void d_leaving() throws Exception {
        chat(":editar largura 4");
        // Leaving the room is expected to drop the pending width 4 edit, which the uncancelled
        // click then shows.
        Emulator.getPluginManager().fireEvent(new UserExitRoomEvent(CLIENT.getHabbo()));
        assertFalse(click("", 99));
    }

    @Test
    public void e_loadedWhenReady() throws Exception {
        // The instance from a_loading is disabled first; the new plugin is then enabled with
        // isReady already true, the case where no EmulatorLoadedEvent follows.
        Main.INSTANCE.onDisable();
        Emulator.isReady = true;
        final var plugin = new Main();
        plugin.onEnable();
        assertTrue(click(":editar tamanho 5", 99));
        assertTrue(click(":editar tamanho 6", 210));
        assertEquals("6", first("length", "items_base"));
        plugin.onDisable();
        // After onDisable no hook is expected to remain, so even with an edit typed the packet is
        // not cancelled.
        assertFalse(click(":editar tamanho 7", 99));
    }
}
