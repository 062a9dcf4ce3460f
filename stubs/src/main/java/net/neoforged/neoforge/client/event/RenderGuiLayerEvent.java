// Stand-in for NeoForge's GUI layer render events (not the real ones): posted before and after
// each layer is drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public abstract class RenderGuiLayerEvent extends Event {
    private final Identifier name;
    private final GuiGraphicsExtractor guiGraphics;

    protected RenderGuiLayerEvent(Identifier name, GuiGraphicsExtractor guiGraphics) {
        this.name = name;
        this.guiGraphics = guiGraphics;
    }

    public Identifier getName() { return name; }

    public GuiGraphicsExtractor getGuiGraphics() { return guiGraphics; }

    /**
     * Not cancellable here; NeoForge's Pre is, and canceling it skips drawing that layer.
     */
    public static class Pre extends RenderGuiLayerEvent {
        public Pre(Identifier name, GuiGraphicsExtractor guiGraphics) { super(name, guiGraphics); }
    }

    public static class Post extends RenderGuiLayerEvent {
        public Post(Identifier name, GuiGraphicsExtractor guiGraphics) { super(name, guiGraphics); }
    }
}
