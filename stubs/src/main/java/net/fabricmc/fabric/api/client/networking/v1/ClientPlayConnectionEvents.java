// Stand-in for Fabric API's connection events (not the real ones); the packet listener and sender
// are not rebuilt and pass as plain objects.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientPlayConnectionEvents {
    public interface Join {
        void onPlayReady(Object handler, Object sender, Minecraft client);
    }

    public interface Disconnect {
        void onPlayDisconnect(Object handler, Minecraft client);
    }

    public static final Event<Join> JOIN =
            new Event<>(ls -> (h, s, mc) -> ls.forEach(l -> l.onPlayReady(h, s, mc)));
    public static final Event<Disconnect> DISCONNECT =
            new Event<>(ls -> (h, mc) -> ls.forEach(l -> l.onPlayDisconnect(h, mc)));

    private ClientPlayConnectionEvents() {}
}
