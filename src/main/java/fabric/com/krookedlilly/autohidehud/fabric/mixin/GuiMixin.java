/*
 * Brackets each HUD sub-render method of class_329 with FabricHudGate calls: a HEAD handler opens
 * a HudLayer through begin, and a RETURN handler closes it through end. Both receive the same
 * guiGraphics, so any pose that begin pushes is popped on that context. The frame-level render
 * hook runs first and resets the gate's state. Several render methods share one layer, such as
 * three mapped to EXPERIENCE_LEVEL. The sleep overlay opens its layer through beginSleep instead
 * of begin.
 */
package fabric.com.krookedlilly.autohidehud.fabric.mixin;

import fabric.com.krookedlilly.autohidehud.fabric.FabricHudGate;
import fabric.com.krookedlilly.autohidehud.platform.HudLayer;

import net.minecraft.class_1316;
import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps each vanilla sub-render method on {@code Gui} ({@code class_329}) between
 * {@link FabricHudGate} begin and end calls.
 */
@Mixin(class_329.class)
public class GuiMixin {

  // Resets per-frame gate state at the start of the HUD render.
  @Inject(method = "method_1753", at = @At("HEAD"))
  private void autohidehud$frameStart(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    // Clears the push-record deque and ends any layer still open. Without this, a record left over
    // from an earlier frame whose end handler never ran could make this frame's end calls pop a
    // pose they never pushed.
    FabricHudGate.frameStart();
  }

  /**
   * A RETURN injection fires at every return point of the target, so end follows begin however the
   * hotbar render returns normally.
   */
  @Inject(method = "method_1759", at = @At("HEAD"))
  private void autohidehud$hotbarPre(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    // begin asks the controller whether to hide the layer and opens it. It pushes a pose only when
    // the x offset, y offset or rotation is nonzero, and it records true or false so end pops
    // exactly what was pushed. For example, offsets 0 and 0 with rotation 0 record false and leave
    // the pose untouched.
    FabricHudGate.begin(HudLayer.HOTBAR, guiGraphics);
  }

  @Inject(method = "method_1759", at = @At("RETURN"))
  private void autohidehud$hotbarPost(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    // end polls the newest record, since push and poll both act on the head of the deque. Nested
    // brackets would therefore close in last-in-first-out order.
    FabricHudGate.end(guiGraphics);
  }

  /**
   * The handler's parameter list mirrors the target's arguments followed by CallbackInfo, as Mixin
   * requires for these injections. Only guiGraphics is used.
   */
  @Inject(method = "method_37298", at = @At("HEAD"))
  private void autohidehud$heartsPre(class_332 guiGraphics, class_1657 player, int x, int y, int height, int offsetHeartIndex, float maxHealth, int health, int displayHealth, int absorptionAmount, boolean renderHighlight, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.HEALTH, guiGraphics);
  }

  @Inject(method = "method_37298", at = @At("RETURN"))
  private void autohidehud$heartsPost(class_332 guiGraphics, class_1657 player, int x, int y, int height, int offsetHeartIndex, float maxHealth, int health, int displayHealth, int absorptionAmount, boolean renderHighlight, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  // Armor is a static method on Gui, so these handlers are static too.
  @Inject(method = "method_58478", at = @At("HEAD"))
  private static void autohidehud$armorPre(class_332 guiGraphics, class_1657 player, int y, int height, int offsetHeartIndex, int x, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.ARMOR, guiGraphics);
  }

  @Inject(method = "method_58478", at = @At("RETURN"))
  private static void autohidehud$armorPost(class_332 guiGraphics, class_1657 player, int y, int height, int offsetHeartIndex, int x, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_58477", at = @At("HEAD"))
  private void autohidehud$foodPre(class_332 guiGraphics, class_1657 player, int y, int x, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.FOOD, guiGraphics);
  }

  @Inject(method = "method_58477", at = @At("RETURN"))
  private void autohidehud$foodPost(class_332 guiGraphics, class_1657 player, int y, int x, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_65022", at = @At("HEAD"))
  private void autohidehud$airPre(class_332 guiGraphics, class_1657 player, int y, int x, int height, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.AIR, guiGraphics);
  }

  @Inject(method = "method_65022", at = @At("RETURN"))
  private void autohidehud$airPost(class_332 guiGraphics, class_1657 player, int y, int x, int height, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_1741", at = @At("HEAD"))
  private void autohidehud$vehiclePre(class_332 guiGraphics, CallbackInfo ci) {
    // The vehicle health render is gated as MOUNT_HEALTH, separately from player HEALTH.
    FabricHudGate.begin(HudLayer.MOUNT_HEALTH, guiGraphics);
  }

  @Inject(method = "method_1741", at = @At("RETURN"))
  private void autohidehud$vehiclePost(class_332 guiGraphics, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_1754", at = @At("HEAD"))
  private void autohidehud$xpBarPre(class_332 guiGraphics, int x, CallbackInfo ci) {
    // This is the first of three renders gated as EXPERIENCE_LEVEL. Each opens its own bracket, so
    // the layer's offset and rotation are pushed and popped separately around each one.
    FabricHudGate.begin(HudLayer.EXPERIENCE_LEVEL, guiGraphics);
  }

  @Inject(method = "method_1754", at = @At("RETURN"))
  private void autohidehud$xpBarPost(class_332 guiGraphics, int x, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  // Mount jump bar; gated together with the experience layer.
  @Inject(method = "method_1752", at = @At("HEAD"))
  private void autohidehud$jumpPre(class_1316 vehicle, class_332 guiGraphics, int x, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.EXPERIENCE_LEVEL, guiGraphics);
  }

  @Inject(method = "method_1752", at = @At("RETURN"))
  private void autohidehud$jumpPost(class_1316 vehicle, class_332 guiGraphics, int x, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_56136", at = @At("HEAD"))
  private void autohidehud$xpLevelPre(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    // The level number also maps to EXPERIENCE_LEVEL, so one layer setting governs the bar, the
    // jump bar and the level number together.
    FabricHudGate.begin(HudLayer.EXPERIENCE_LEVEL, guiGraphics);
  }

  @Inject(method = "method_56136", at = @At("RETURN"))
  private void autohidehud$xpLevelPost(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_1749", at = @At("HEAD"))
  private void autohidehud$selectedNamePre(class_332 guiGraphics, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.SELECTED_ITEM_NAME, guiGraphics);
  }

  @Inject(method = "method_1749", at = @At("RETURN"))
  private void autohidehud$selectedNamePost(class_332 guiGraphics, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_1736", at = @At("HEAD"))
  private void autohidehud$crosshairPre(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    // With a rotation, the pivot is the screen center plus the offset. For a window of 320 by 240,
    // cx is 160 and cy is 120. An offset of (10, 0) with rotation 90 translates by (170, 120),
    // rotates, then translates by (-160, -120).
    FabricHudGate.begin(HudLayer.CROSSHAIR, guiGraphics);
  }

  @Inject(method = "method_1736", at = @At("RETURN"))
  private void autohidehud$crosshairPost(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_1765", at = @At("HEAD"))
  private void autohidehud$effectsPre(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.STATUS_EFFECTS, guiGraphics);
  }

  @Inject(method = "method_1765", at = @At("RETURN"))
  private void autohidehud$effectsPost(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_55802", at = @At("HEAD"))
  private void autohidehud$chatPre(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    FabricHudGate.begin(HudLayer.CHAT, guiGraphics);
  }

  @Inject(method = "method_55802", at = @At("RETURN"))
  private void autohidehud$chatPost(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    FabricHudGate.end(guiGraphics);
  }

  @Inject(method = "method_55799", at = @At("HEAD"))
  private void autohidehud$sleepPre(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    // The hide flag comes straight from the sleep overlay setting rather than from shouldHide. A
    // false record is stored, so no offset or rotation applies here.
    FabricHudGate.beginSleep(guiGraphics);
  }

  @Inject(method = "method_55799", at = @At("RETURN"))
  private void autohidehud$sleepPost(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    // This polls the false record that beginSleep stored, pops no pose and closes the SUBTITLES
    // layer.
    FabricHudGate.end(guiGraphics);
  }
}
