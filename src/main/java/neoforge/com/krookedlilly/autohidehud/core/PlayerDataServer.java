/*
 * Streams the local player's state as newline-delimited JSON to companion processes on the
 * loopback interface. start binds the server socket and starts a daemon acceptor thread, which
 * adds each incoming connection to a shared copy-on-write list. send writes one encoded line to
 * every connection in that list and drops any connection that fails. line builds the object from
 * the dataServer options, always with a settings block, and hotbar fills in its slot array. close
 * ends use of the instance: it shuts the socket, waits for the acceptor to finish, then drops the
 * remaining companions.
 */
package neoforge.com.krookedlilly.autohidehud.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Sends the player's state to the companion app: a loopback server that accepts any number of
 * companions and writes each one JSON object per line.
 */
public final class PlayerDataServer {

    /**
     * Bound to loopback by start; closing it is what ends the acceptor's loop.
     */
    private final ServerSocket serverSocket;
    /**
     * Shared between the acceptor thread, which adds entries, and send or close, which iterate and
     * remove; the copy-on-write list lets them iterate a snapshot while entries change.
     */
    private final List<Socket> companions = new CopyOnWriteArrayList<>();
    /**
     * A daemon thread, so a still-running acceptor does not keep the JVM alive on exit.
     */
    private final Thread acceptor;

    private PlayerDataServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
        acceptor = new Thread(this::accept, "AutoHideHUD data server");
        acceptor.setDaemon(true);
        // Started here, so companions can connect as soon as start returns.
        acceptor.start();
    }

    /** Opens the server on the loopback address; throws when the port can't be opened. */
    public static PlayerDataServer start(int port) throws IOException {
        // 50 is the backlog of pending connections; binding to loopback means only processes on
        // this machine can connect. A port already in use makes the ServerSocket constructor throw
        // before any thread starts.
        return new PlayerDataServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
    }

    /**
     * The port actually bound, which AutoHideHUD compares with the configured port to decide
     * whether to move the server.
     */
    public int port() { return serverSocket.getLocalPort(); }

    private void accept() {
        // accept blocks until a companion connects; closing the socket makes it throw, and this
        // check then ends the loop and the thread.
        while (!serverSocket.isClosed()) {
            try {
                companions.add(serverSocket.accept());
            } catch (IOException e) {
                // The server socket was closed.
            }
        }
    }

    /** Writes the line to every companion, dropping each one that can't be written to. */
    public void send(JsonObject line) {
        // Encoded once per call, not once per companion; Gson's toString gives compact JSON, so
        // the appended newline ends exactly one record.
        byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
        // Iterates a snapshot, so a companion accepted mid-loop gets the next line, and dropping
        // one here does not disturb the loop.
        for (Socket companion : companions) {
            try {
                OutputStream out = companion.getOutputStream();
                out.write(bytes);
                // Flushed per companion so the line leaves at once rather than waiting in a
                // buffer.
                out.flush();
            } catch (IOException e) {
                // A failed write, such as to a companion that has disconnected, removes it so
                // later sends skip it.
                drop(companion);
            }
        }
    }

    private void drop(Socket companion) {
        // Removing an absent entry changes nothing, so dropping the same companion twice is
        // harmless.
        companions.remove(companion);
        try {
            companion.close();
        } catch (IOException ignored) {
            // Already gone.
        }
    }

    /**
     * Closes the server and its companions. The socket is only released once the acceptor leaves
     * accept, so this waits for it: the port is free again when close returns.
     */
    public void close() {
        try {
            serverSocket.close();
            // Joining means the acceptor has normally stopped adding companions before the drop
            // loop below runs.
            acceptor.join();
        } catch (IOException ignored) {
            // Already closed.
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared, so the caller can still see it; the
            // companions are still dropped.
            Thread.currentThread().interrupt();
        }
        companions.forEach(this::drop);
    }

    /** The line for this player (null sends the settings alone), each field only while its option is on. */
    public static JsonObject line(LocalPlayer player) {
        JsonObject line = new JsonObject();
        JsonObject settings = new JsonObject();
        // Settings come first and are always present, so even a line built without a player
        // carries the current port and colours.
        settings.addProperty("port", AutoHideHUDConfig.i("dataServer.playerDataServerPort"));
        settings.addProperty("showSelectedItemLabel", show("showSelectedItemLabel"));
        settings.addProperty("focusedBackgroundColor", AutoHideHUDConfig.str("dataServer.focusedBackgroundColor"));
        settings.addProperty("focusedBackgroundOpacity", AutoHideHUDConfig.i("dataServer.focusedBackgroundOpacity"));
        settings.addProperty("notFocusedBackgroundColor", AutoHideHUDConfig.str("dataServer.notFocusedBackgroundColor"));
        settings.addProperty("notFocusedBackgroundOpacity", AutoHideHUDConfig.i("dataServer.notFocusedBackgroundOpacity"));
        line.add("settings", settings);
        // A null player, which onConfigReload can pass outside a world, yields only the settings.
        if (player == null) return line;

        if (show("showPosition")) {
            BlockPos block = player.blockPosition();
            JsonObject position = new JsonObject();
            position.addProperty("x", block.getX());
            position.addProperty("y", block.getY());
            position.addProperty("z", block.getZ());
            line.add("position", position);
        }
        if (show("showFacing")) line.addProperty("facing", player.getDirection().name());
        if (show("showArmorLevel")) line.addProperty("armor", player.getArmorValue());
        if (show("showHealth")) {
            int warning = AutoHideHUDConfig.i("dataServer.showHealthWarning");
            line.addProperty("health", player.getHealth());
            line.addProperty("maxHealth", player.getMaxHealth());
            // With warning 25 and maxHealth 20 the threshold is 5, so health 4 gives true and
            // health 5 gives false; a warning of 0 always gives false.
            line.addProperty("healthWarning", warning > 0 && player.getHealth() < player.getMaxHealth() * warning / 100f);
        }
        // The vehicle keys appear only while riding a living entity.
        if (show("showVehicleHealth") && player.getVehicle() instanceof LivingEntity mount) {
            line.addProperty("vehicleHealth", mount.getHealth());
            line.addProperty("vehicleMaxHealth", mount.getMaxHealth());
        }
        if (show("showFoodLevel")) line.addProperty("food", player.getFoodData().getFoodLevel());
        if (show("showSaturationLevel")) line.addProperty("saturation", player.getFoodData().getSaturationLevel());
        if (show("showAirLevel")) {
            line.addProperty("air", player.getAirSupply());
            line.addProperty("maxAir", player.getMaxAirSupply());
        }
        if (show("showExperienceLevel")) line.addProperty("level", player.experienceLevel);
        if (show("showExperienceProgress")) line.addProperty("progress", player.experienceProgress);
        // The array is added even when empty, so the key is present whenever the option is on.
        if (show("showStatusEffects")) {
            JsonArray effects = new JsonArray();
            for (MobEffectInstance effect : player.getActiveEffects()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", effect.getEffect().getRegisteredName());
                entry.addProperty("amplifier", effect.getAmplifier());
                entry.addProperty("duration", effect.getDuration());
                effects.add(entry);
            }
            line.add("statusEffects", effects);
        }
        if (show("showHotbarItems")) line.add("hotbar", hotbar(player.getInventory()));
        return line;
    }

    private static JsonArray hotbar(Inventory inventory) {
        JsonArray slots = new JsonArray();
        // One entry per hotbar slot, empty slots included, so the array index equals the slot
        // number.
        for (int slot = 0; slot < Inventory.getSelectionSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            JsonObject entry = new JsonObject();
            entry.addProperty("item", stack.getItemHolder().getRegisteredName());
            entry.addProperty("name", stack.getHoverName().getString());
            entry.addProperty("count", stack.getCount());
            entry.addProperty("selected", slot == inventory.getSelectedSlot());
            // Durability keys are added only for damageable items.
            if (show("showHotbarItemsDurability") && stack.isDamageableItem()) {
                entry.addProperty("damage", stack.getDamageValue());
                entry.addProperty("maxDamage", stack.getMaxDamage());
                if (show("showHotbarItemsDurabilityPercent")) {
                    // Remaining durability as a rounded whole percent: maxDamage 250 and damage 50
                    // give 100 * 200 / 250 = 80.
                    entry.addProperty("durabilityPercent",
                            Math.round(100f * (stack.getMaxDamage() - stack.getDamageValue()) / stack.getMaxDamage()));
                }
            }
            slots.add(entry);
        }
        return slots;
    }

    /**
     * Every data option sits under the dataServer prefix, so show("showFacing") reads
     * dataServer.showFacing.
     */
    private static boolean show(String option) { return AutoHideHUDConfig.bool("dataServer." + option); }
}
