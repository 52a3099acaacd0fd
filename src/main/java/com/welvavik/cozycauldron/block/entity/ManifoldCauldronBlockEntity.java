/*
 * Block entity for the manifold cauldron, holding a space id that persists. On each server tick it
 * passes a sneaking player standing just above it, along with the level, position and id, to
 * ManifoldTravel.enter. The id is created on first use, saved under SpaceId and restored on load.
 */
package com.welvavik.cozycauldron.block.entity;

import com.welvavik.cozycauldron.block.ModBlockEntities;
import com.welvavik.cozycauldron.dimension.ManifoldTravel;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ManifoldCauldronBlockEntity extends BlockEntity {

    private UUID spaceId;

    public ManifoldCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MANIFOLD_CAULDRON.get(), pos, state);
    }

    public UUID getSpaceId() {
        // The id is created lazily, and setChanged marks it for saving so the new id persists.
        if (spaceId == null) {
            spaceId = UUID.randomUUID();
            setChanged();
        }
        return spaceId;
    }

    public void setSpaceId(UUID id) {
        spaceId = id;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Nothing is written until an id exists; on load spaceId then stays null and a new one is
        // made on next use.
        if (spaceId != null) {
            tag.putUUID("SpaceId", spaceId);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.hasUUID("SpaceId")) {
            spaceId = tag.getUUID("SpaceId");
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ManifoldCauldronBlockEntity be) {
        // The box covers the block above, widened by 0.1 on each horizontal side and by 0.4 up and
        // down, so y runs from pos.y + 0.6 to pos.y + 2.4. It is tested against each player's feet
        // position.
        AABB above = new AABB(pos).move(0, 1.0, 0).inflate(0.10, 0.4, 0.10);
        boolean triggering = false;
        for (ServerPlayer player : ((ServerLevel) level).getPlayers(p -> p.isShiftKeyDown() && above.contains(p.position()))) {
            triggering = true;
            // Entry is edge triggered: enter fires only if no sneaking player was inside the box
            // on the last tick, and only the first match is handled.
            if (!be.wasTriggering) {
                ManifoldTravel.enter(player, (ServerLevel) level, pos, be.getSpaceId());
            }
            break;
        }
        be.wasTriggering = triggering;
    }

    /**
     * This flag is held in memory only, so it resets to false after a reload.
     */
    private boolean wasTriggering = false;
}
