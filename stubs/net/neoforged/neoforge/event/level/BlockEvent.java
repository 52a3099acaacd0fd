// Stand-in for NeoForge's BlockEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

/**
 * Only level and position are kept here; NeoForge's events also give the block state, and its
 * place and break events can be cancelled.
 */
public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public static class EntityPlaceEvent extends BlockEvent {
        public EntityPlaceEvent(Level level, BlockPos pos) {
            super(level, pos);
        }
    }

    public static class BreakEvent extends BlockEvent {
        public BreakEvent(Level level, BlockPos pos) {
            super(level, pos);
        }
    }
}
