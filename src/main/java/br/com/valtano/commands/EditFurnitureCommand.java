/*
 * Turns the chat command into a pending edit. It checks the type word against FIELDS and maps it
 * to an items_base column. The column and raw value are stored as a two-element array in the
 * user's stats cache under FURNIDATA_KEY. FurnitureClickedEvent consumes and removes that entry on
 * the next intercepted click, and leaving a room discards it.
 */
package br.com.valtano.commands;

import br.com.valtano.Main;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.events.users.UserExitRoomEvent;

import gnu.trove.map.hash.THashMap;

/**
 * Handles ":editar tipo novo-valor". It arms click mode for the user and stores the target column
 * and value in that user's cache, which FurnitureClickedEvent reads.
 */
public class EditFurnitureCommand extends Command implements EventListener {

    public static String FURNIDATA_KEY = "furnidata.isclicked";
    /**
     * These fields are static, so they hold the last values from any user's call; each user's
     * pending edit lives only in the cache entry.
     */
    public static String type;
    public static String newValue;
    public static String databaseColumn;

    public EditFurnitureCommand(String permission, String[] keys) {
        super(permission, keys);
        // Registers this instance for events under the plugin held in Main.INSTANCE, so Main must
        // already have set it.
        Emulator.getPluginManager().registerEvents(Main.INSTANCE, this);
    }

    /**
     * Maps the accepted type words to items_base column names; only these values reach the UPDATE
     * built in FurnitureClickedEvent.
     */
    private final static THashMap<String, String> FIELDS = new THashMap<String, String>() {
        {
            put("largura", "width");
            put("tamanho", "length");
            put("altura", "stack_height");
            put("canstack", "allow_stack");
            put("canlay", "allow_lay");
            put("cansit", "allow_sit");
            put("canwalk", "allow_walk");
            put("cantrade", "allow_trade");
            put("cangift", "allow_gift");
            put("mercado", "allow_marketplace_sell");
            put("interacao", "interaction_type");
            put("params", "customparams");
        }
    };

    @Override
    public boolean handle(GameClient gameClient, String[] params) {
        // params[0] is the command word, so ":editar altura 2" gives three tokens, with type
        // altura and value 2. Any other count only prints usage and still returns true.
        if (params.length == 3) {

            type = params[1];

            if (!FIELDS.containsKey(type)) {

                gameClient.getHabbo().whisper("Você digitou um tipo inválido!\nTipos disponíveis:\n- largura (int)\n- tamanho (int)\n- altura (int)" +
                        "\n- canstack (int)\n- cansit (int)\n- canlay (int)\n- canwalk (int)\n- cantrade (int)\n- cangift (int)\n- mercado (int)\n- interacao (string)\n- params (string)");
                return false;
            }

            newValue = params[2];
            databaseColumn = FIELDS.get(type);

            // The value is stored unparsed, so a type mismatch only surfaces later, as an SQL
            // error when the click is applied.
            gameClient.getHabbo().getHabboStats().cache.put(FURNIDATA_KEY, new String[] { databaseColumn, newValue });
            // The article is chosen from the last letter of the type word that the user typed.
            gameClient.getHabbo().whisper("Clique 2x no mobi que você deseja editar " + (!type.endsWith("a") ? "o " : "a ") + databaseColumn + "(" + type + ") para " + newValue);
        } else {
            gameClient.getHabbo().whisper("O Modo de uso correto é\n:editar tipo novo-valor");
        }
        return true;
    }

    @EventHandler
    public static void onUserExitRoomEvent(UserExitRoomEvent event) {
        // Drops an unconsumed pending edit so that it does not apply to furniture clicked in
        // another room.
        event.habbo.getHabboStats().cache.remove(FURNIDATA_KEY);
    }
}
