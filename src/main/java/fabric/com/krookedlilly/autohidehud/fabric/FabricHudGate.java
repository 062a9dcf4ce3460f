package fabric.com.krookedlilly.autohidehud.fabric;

import fabric.com.krookedlilly.autohidehud.AutoHideHUD;
import fabric.com.krookedlilly.autohidehud.core.HudLayerController;
import fabric.com.krookedlilly.autohidehud.platform.HudLayer;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * Owns the shared {@link HudLayerController} for the Fabric target and exposes the begin/end
 * helpers called from the Gui mixin. Rotation pivots around the screen center.
 */
public final class FabricHudGate {
  private static final HudLayerController CONTROLLER = new HudLayerController();
  // Records, per open layer, whether a pose was pushed so end() knows whether to pop.
  private static final Deque<Boolean> PUSH_STACK = new ArrayDeque<>();

  private FabricHudGate() {}

  /** Call once per frame (on HEAD of render). Clears leftover push records and ends any open layer. */
  public static void frameStart() {
    // Drops records left by a frame whose end() never ran, so this frame's pops start paired.
    PUSH_STACK.clear();
    AutoHideHUD.endLayer();
  }

  /** Per-layer gate for normal layers. Pushes transform on HEAD; caller must pair with {@link #end(class_332)}. */
  public static void begin(HudLayer layer, class_332 g) {
    boolean hide = CONTROLLER.shouldHide(layer);
    AutoHideHUD.beginLayer(layer, hide);
    // One record per begin, pushed or not, keeps the begin and end() calls paired.
    PUSH_STACK.push(pushPose(g, CONTROLLER.offsetX(layer), CONTROLLER.offsetY(layer), CONTROLLER.rotation(layer)));
  }

  /** Sleep overlay: gated under SUBTITLES by the sleep overlay setting. No push here. */
  public static void beginSleep(class_332 g) {
    AutoHideHUD.beginLayer(HudLayer.SUBTITLES, CONTROLLER.sleepOverlayHideEnabled());
    PUSH_STACK.push(false); // keeps end() paired without popping a pose
  }

  /** Pops the matrix if begin() pushed. */
  public static void end(class_332 g) {
    // An unpaired end() finds the stack empty, pops nothing, and still ends the layer.
    Boolean pushed = PUSH_STACK.poll();
    if (pushed != null && pushed) {
      g.method_51448().method_22909();
    }
    AutoHideHUD.endLayer();
  }

  private static boolean pushPose(class_332 g, int offX, int offY, int rot) {
    // Untransformed layers skip the pose push entirely.
    if (offX == 0 && offY == 0 && rot == 0) return false;
    class_4587 pose = g.method_51448();
    pose.method_22903();
    if (rot != 0) {
      // Translate to offset plus screen center, rotate in degrees, then move the pivot back.
      int cx = class_310.method_1551().method_22683().method_4486() / 2;
      int cy = class_310.method_1551().method_22683().method_4502() / 2;
      pose.method_46416(offX + cx, offY + cy, 0f);
      pose.method_22907(class_7833.field_40718.rotationDegrees(rot));
      pose.method_46416(-cx, -cy, 0f);
    } else {
      pose.method_46416(offX, offY, 0);
    }
    return true;
  }
}
