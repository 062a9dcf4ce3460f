// Stand-in for Minecraft's entity (not the real class): position, facing, mount and air.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class Entity {
    private Entity vehicle;
    private int airSupply = 300;
    private double x;
    private double y;
    private double z;
    private float yRot;

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public Entity getVehicle() { return vehicle; }

    /**
     * Always succeeds and sets only this side; Minecraft's can refuse and adds the rider to the
     * vehicle.
     */
    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() { vehicle = null; }

    public int getAirSupply() { return airSupply; }

    public void setAirSupply(int airSupply) { this.airSupply = airSupply; }

    public int getMaxAirSupply() { return 300; }
}
