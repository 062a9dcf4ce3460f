// Stand-in for NeoForge's distribution marker (not the real one).
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
