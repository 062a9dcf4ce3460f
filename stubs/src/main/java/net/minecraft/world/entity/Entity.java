// Stand-in for Minecraft's entity (not the real class): its mount and its air.
package net.minecraft.world.entity;

public class Entity {
    private Entity vehicle;
    private int airSupply = 300;

    public Entity getVehicle() { return vehicle; }

    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() { vehicle = null; }

    public int getAirSupply() { return airSupply; }

    public void setAirSupply(int airSupply) { this.airSupply = airSupply; }

    public int getMaxAirSupply() { return 300; }
}
