/*
 * Intercepts the furniture messages registered in Main and, when the sender has a pending edit
 * cached, applies it in place of the normal handling. It reads the item id from the packet and
 * writes the stored value into the stored items_base column. It then reloads item definitions and
 * clears the pending edit.
 */
package br.com.valtano.events;

import br.com.valtano.commands.EditFurnitureCommand;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.messages.ICallable;
import com.eu.habbo.messages.incoming.MessageHandler;

import java.sql.SQLException;

public class FurnitureClickedEvent implements ICallable {

    @Override
    public void call(MessageHandler messageHandler) {
        if (messageHandler.client.getHabbo().getHabboStats().cache.containsKey(EditFurnitureCommand.FURNIDATA_KEY)) {
            // Cancelling here blocks the default click handling even when the user has no current
            // room; in that case the pending edit stays cached.
            messageHandler.isCancelled = true;
            final var room = messageHandler.client.getHabbo().getHabboInfo().getCurrentRoom();
            if (room != null) {
                // Takes the first int of the packet as the room item id.
                final int id = messageHandler.packet.readInt();
                final var item = room.getHabboItem(id);
                final var edit = (String[]) messageHandler.client.getHabbo().getHabboStats().cache.get(EditFurnitureCommand.FURNIDATA_KEY);

                try {
                    // Uses the base item id, so the change applies to every item sharing that
                    // definition, not only the clicked one.
                    updateFurniture(edit[0], item.getBaseItem().getId(), edit[1]);
                } catch (SQLException exception) {
                    messageHandler.client.getHabbo().whisper("Parece que você tentou setar um valor inválido em " + edit[0] +".", RoomChatMessageBubbles.BOT_GUIDE);
                    messageHandler.client.getHabbo().whisper("Exemplo: o tipo só permite int e você tentou setar uma string.", RoomChatMessageBubbles.BOT_GUIDE);
                    messageHandler.client.getHabbo().getHabboStats().cache.remove(EditFurnitureCommand.FURNIDATA_KEY);
                    return;
                }

                // Reloads item definitions from the database so that the new column value takes
                // effect.
                Emulator.getGameEnvironment().getItemManager().loadItems();

                messageHandler.client.getHabbo().getHabboStats().cache.remove(EditFurnitureCommand.FURNIDATA_KEY);
                messageHandler.client.getHabbo().whisper("Após terminar as edições, digite o comando :reload_room");
                messageHandler.client.getHabbo().whisper(String.format("Você alterou %s do item %s para %s com sucesso!", edit[0], item.getBaseItem().getName(), edit[1]), RoomChatMessageBubbles.WIRED);
            }
        }
    }

    /**
     * The column name is concatenated because identifiers cannot be bound. The value is bound as a
     * string and converted by the database, and a failed conversion raises the SQLException
     * handled in call.
     */
    public void updateFurniture(String type, int id, String newValue) throws SQLException {
        try (var connection = Emulator.getDatabase().getDataSource().getConnection();
             var statement = connection.prepareStatement("UPDATE items_base SET " + type + " = ? " +  " WHERE id = ?")) {
            statement.setString(1, newValue);
            statement.setInt(2, id);
            statement.execute();
        }

    }
}
