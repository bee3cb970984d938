/*
 * Reads "rooms" category items as a list of Room.
 */
package home;

import com.evletia.adrama.model.together.Room;

import java.util.List;

import typetoken.TypeToken;

class RoomListToken extends TypeToken<List<Room>> {
    public RoomListToken() {}
}
