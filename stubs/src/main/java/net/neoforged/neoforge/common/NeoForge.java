// Stand-in for NeoForge's game event bus holder (not the real one). The bus is the real event bus
// library's; the stand-in host can swap in a fresh one for a new game start.
package net.neoforged.neoforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    private static IEventBus current = BusBuilder.builder().build();

    public static final IEventBus EVENT_BUS = (IEventBus) Proxy.newProxyInstance(IEventBus.class.getClassLoader(),
            new Class<?>[] {IEventBus.class}, (proxy, method, args) -> {
                try {
                    return method.invoke(current, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });

    private NeoForge() {}

    /** A fresh bus with no listeners, as a new game start. */
    public static void reset() { current = BusBuilder.builder().build(); }
}
