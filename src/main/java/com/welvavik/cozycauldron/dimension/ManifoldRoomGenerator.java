/*
 * Lays out and edits the air spaces inside the manifold level. generateEntrance builds a space's
 * first Chamber and queues its protected exit. applyEdit carves or fills a ball, and slideWall
 * moves one wall of the stored Chamber and writes the new one back to ManifoldSpaceData. All three
 * go through reshape, which queues the air or solid changes and then one decoration block for each
 * solid cell that will sit beside air.
 */
package com.welvavik.cozycauldron.dimension;

import com.welvavik.cozycauldron.block.ModBlocks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds and reshapes the spaces carved out of the solid manifold. No block is set here: every
 * change goes through ManifoldCarveQueue, and after each carve or fill the new boundary is
 * decorated by its SurfaceType.
 */
public class ManifoldRoomGenerator {
    /** The first chamber's extents from the origin: along the entry facing, across it and up. */
    private static final int HALF_LENGTH = 4;
    private static final int HALF_WIDTH = 2;
    /**
     * Stored as an UP extent of HEIGHT - 1 = 3 with DOWN at 0. The air therefore runs four layers
     * up from the origin's own layer, and the floor is the layer under the origin.
     */
    private static final int HEIGHT = 4;
    /** The spawn floor stands this far behind the origin, the exit this far in front of it. */
    private static final int SPAWN_BACK = 3;
    private static final int EXIT_FRONT = 3;

    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    /** What a fill puts back: the manifold's own terrain block. */
    private static final BlockState SOLID = Blocks.DEEPSLATE.defaultBlockState();

    /**
     * One floor cell in 5 becomes a pillar, one wall cell in 3 plain end stone, and one ceiling
     * cell in 8 crying obsidian. Each draw uses the RandomSource handed to reshape.
     */
    private static final Map<SurfaceType, DecorationRule> DECORATIONS = Map.of(
            SurfaceType.FLOOR, (level, cell, random) -> decorate(level, cell, random.nextInt(5) == 0 ? Blocks.PURPUR_PILLAR : Blocks.PURPUR_BLOCK),
            SurfaceType.WALL, (level, cell, random) -> decorate(level, cell, random.nextInt(3) == 0 ? Blocks.END_STONE : Blocks.END_STONE_BRICKS),
            SurfaceType.CEILING, (level, cell, random) -> decorate(level, cell, random.nextInt(8) == 0 ? Blocks.CRYING_OBSIDIAN : Blocks.OBSIDIAN));

    /** One block placement, run by ManifoldCarveQueue. */
    public record CarveJob(BlockPos pos, BlockState state) {}

    /** Something generated in a space, saved with it in ManifoldSpaceData. */
    public interface SpaceFeature {
        String typeId();

        CompoundTag save();
    }

    public static class SpaceFeatureTypes {
        /**
         * Only chamber is known; any other saved id throws instead of being dropped.
         */
        public static SpaceFeature load(String typeId, CompoundTag data) {
            if (Chamber.TYPE.equals(typeId)) return Chamber.load(data);
            throw new IllegalArgumentException("Unknown manifold space feature: " + typeId);
        }
    }

    /**
     * A box of air around a space's origin. Its extents are kept by side, indexed by the 3D data
     * value, as if the chamber had been laid out facing north; toLocal turns a world side into
     * that frame for the facing the chamber was really laid out with.
     */
    public static final class Chamber implements SpaceFeature {
        static final String TYPE = "chamber";
        /**
         * Holds six reaches past the origin, indexed by data value: DOWN 0, UP 1, NORTH 2, SOUTH
         * 3, WEST 4, EAST 5. The constructor keeps the given array, so callers clone it before
         * changing it.
         */
        private final int[] extents;

        Chamber(int[] extents) {
            this.extents = extents;
        }

        @Override
        public String typeId() {
            return TYPE;
        }

        @Override
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            for (Direction side : Direction.values()) {
                tag.putInt(side.name(), extents[side.get3DDataValue()]);
            }
            return tag;
        }

        static Chamber load(CompoundTag tag) {
            int[] extents = new int[6];
            for (Direction side : Direction.values()) {
                extents[side.get3DDataValue()] = tag.getInt(side.name());
            }
            return new Chamber(extents);
        }

        private int extent(Direction facing, Direction worldSide) {
            return extents[toLocal(facing, worldSide).get3DDataValue()];
        }

        /**
         * Example: facing south with the entrance extents, world WEST reads local EAST (2), DOWN
         * reads 0, and world NORTH reads local SOUTH (4). So min is origin + (-2, 0, -4), and max
         * works out to (+2, +3, +4) the same way.
         */
        BlockPos min(BlockPos origin, Direction facing) {
            return origin.offset(-extent(facing, Direction.WEST), -extent(facing, Direction.DOWN), -extent(facing, Direction.NORTH));
        }

        BlockPos max(BlockPos origin, Direction facing) {
            return origin.offset(extent(facing, Direction.EAST), extent(facing, Direction.UP), extent(facing, Direction.SOUTH));
        }

        CarveShape shape(BlockPos origin, Direction facing) {
            BlockPos min = min(origin, facing);
            BlockPos max = max(origin, facing);
            return (x, y, z) -> x >= min.getX() && x <= max.getX() && y >= min.getY() && y <= max.getY()
                    && z >= min.getZ() && z <= max.getZ();
        }
    }

    /** The side of a chamber laid out facing north that stands where worldSide stands for one facing facing. */
    private static Direction toLocal(Direction facing, Direction worldSide) {
        Direction local = worldSide;
        // Turns worldSide counterclockwise once per quarter turn from facing back to north: none
        // for north, one for east, two for south, three for west. Up and down skip the loop.
        // Example: facing east, world SOUTH becomes local EAST, so that side reaches HALF_WIDTH.
        for (Direction turned = facing; turned != Direction.NORTH && local.getStepY() == 0; turned = turned.getCounterClockWise()) {
            local = local.getCounterClockWise();
        }
        return local;
    }

    /**
     * Carves a space's first chamber around origin, laid out along facing, with the exit in front
     * of the origin. The exit is protected, so no later edit removes it.
     */
    public static List<SpaceFeature> generateEntrance(ServerLevel level, BlockPos origin, Direction facing) {
        int[] extents = new int[6];
        extents[Direction.UP.get3DDataValue()] = HEIGHT - 1;
        extents[Direction.NORTH.get3DDataValue()] = HALF_LENGTH;
        extents[Direction.SOUTH.get3DDataValue()] = HALF_LENGTH;
        extents[Direction.WEST.get3DDataValue()] = HALF_WIDTH;
        extents[Direction.EAST.get3DDataValue()] = HALF_WIDTH;
        Chamber chamber = new Chamber(extents);
        reshape(level, chamber.min(origin, facing), chamber.max(origin, facing), chamber.shape(origin, facing), AIR, level.random);

        BlockPos exit = origin.relative(facing, EXIT_FRONT);
        // Queued after the chamber's carve jobs, at a spot EXIT_FRONT = 3 ahead, inside the
        // chamber's reach of 4.
        ManifoldCarveQueue.enqueue(level, List.of(new CarveJob(exit, ModBlocks.MANIFOLD_EXIT.get().defaultBlockState())));
        // reshape skips protected positions, both as changes and as boundary cells, so chisel and
        // extruder edits leave the exit alone.
        ManifoldProtectedBlocks.getData(level).protect(exit);
        return List.of(chamber);
    }

    /** The floor block that a player entering the chamber arrives on, behind the origin. */
    public static BlockPos getChamberSpawnPos(BlockPos origin, Direction facing) {
        // Example: origin (0, 64, 0) facing south gives (0, 63, -3).
        return origin.below().relative(facing.getOpposite(), SPAWN_BACK);
    }

    /** The chisel: carves (add) or fills a ball of radius around center. */
    public static void applyEdit(ServerLevel level, BlockPos center, float radius, boolean add, RandomSource random) {
        // ceil keeps the scanned cube around the whole ball, so radius 2.5 scans 7 by 7 by 7.
        // Distances run between block coordinates: offset (2, 1, 1) gives 6 ≤ 6.25 and is inside,
        // while (2, 2, 0) gives 8 and is not.
        int reach = (int) Math.ceil(radius);
        CarveShape ball = (x, y, z) -> {
            float dx = x - center.getX(), dy = y - center.getY(), dz = z - center.getZ();
            return dx * dx + dy * dy + dz * dz <= radius * radius;
        };
        reshape(level, center.offset(-reach, -reach, -reach), center.offset(reach, reach, reach), ball, add ? AIR : SOLID, random);
    }

    /**
     * The extruder: moves the chamber's wall on side worldFace out by distance, or in where it is
     * negative, carving or filling the slab between the old and the new wall.
     */
    public static void slideWall(ServerLevel level, UUID spaceId, ManifoldSpaceData data, BlockPos origin, Direction storedDir,
                                 Direction worldFace, double distance, RandomSource random) {
        // A mutable copy, so one entry can be replaced. Only the first Chamber moves, and a space
        // without one is neither changed nor saved.
        List<SpaceFeature> features = new ArrayList<>(data.getFeatures(spaceId));
        for (int i = 0; i < features.size(); i++) {
            if (!(features.get(i) instanceof Chamber chamber)) continue;

            int side = toLocal(storedDir, worldFace).get3DDataValue();
            int opposite = toLocal(storedDir, worldFace.getOpposite()).get3DDataValue();
            // Rounds the size half away from zero: 2.5 gives 3 and -2.5 gives -3, while anything
            // under 0.5 gives 0 steps and no block change.
            int steps = (int) Math.signum(distance) * Math.round((float) Math.abs(distance));
            int[] extents = chamber.extents.clone();
            // The wall stops where one block of room is left between it and the opposite wall.
            extents[side] = Math.max(extents[side] + steps, -extents[opposite]);
            Chamber moved = new Chamber(extents);

            // Read against the old extents, which the clone left untouched. The region is the
            // larger box minus the inside of the smaller one, leaving only the slab between the
            // old and the new wall.
            boolean grows = extents[side] > chamber.extents[side];
            Chamber outer = grows ? moved : chamber;
            CarveShape inner = (grows ? chamber : moved).shape(origin, storedDir);
            reshape(level, outer.min(origin, storedDir), outer.max(origin, storedDir),
                    (x, y, z) -> !inner.isInside(x, y, z), grows ? AIR : SOLID, random);

            features.set(i, moved);
            data.setFeatures(spaceId, features);
            return;
        }
    }

    /**
     * Queues state for every unprotected position of shape within min..max that it changes between
     * air and solid, then decorates the boundary left around those positions: the solid cells
     * beside air, as they will be once the queue has run.
     */
    private static void reshape(ServerLevel level, BlockPos min, BlockPos max, CarveShape shape, BlockState state, RandomSource random) {
        ManifoldProtectedBlocks protectedBlocks = ManifoldProtectedBlocks.getData(level);
        Map<BlockPos, BlockState> changed = new LinkedHashMap<>();
        for (int x = min.getX(); x <= max.getX(); x++) {
            for (int y = min.getY(); y <= max.getY(); y++) {
                for (int z = min.getZ(); z <= max.getZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // A position changes only if its air-ness differs from the target's. Carving
                    // therefore skips air, filling skips any non-air block, and protected
                    // positions are never queued.
                    if (shape.isInside(x, y, z) && !protectedBlocks.isProtected(pos) && level.getBlockState(pos).isAir() != state.isAir()) {
                        changed.put(pos, state);
                    }
                }
            }
        }
        List<CarveJob> jobs = new ArrayList<>();
        changed.forEach((pos, newState) -> jobs.add(new CarveJob(pos, newState)));
        ManifoldCarveQueue.enqueue(level, jobs);

        Map<BlockPos, BoundaryCell> boundary = new LinkedHashMap<>();
        for (BlockPos pos : changed.keySet()) {
            for (BlockPos cell : List.of(pos, pos.relative(Direction.UP), pos.relative(Direction.DOWN), pos.relative(Direction.NORTH),
                    pos.relative(Direction.SOUTH), pos.relative(Direction.WEST), pos.relative(Direction.EAST))) {
                // The queue has not run yet, so the level still shows the old blocks, and changed
                // overrides them. Only changed cells and their six neighbours are checked, each
                // once, skipping protected cells and those that will be air.
                if (boundary.containsKey(cell) || protectedBlocks.isProtected(cell) || changed.getOrDefault(cell, level.getBlockState(cell)).isAir()) continue;
                // The first air neighbour, in the order DOWN, UP, NORTH, SOUTH, WEST, EAST, picks
                // the type: air above gives FLOOR, air below gives CEILING, and air beside gives
                // WALL. A cell with air both below and above gets CEILING.
                for (Direction normal : Direction.values()) {
                    BlockPos beside = cell.relative(normal);
                    if (changed.getOrDefault(beside, level.getBlockState(beside)).isAir()) {
                        SurfaceType type = normal == Direction.UP ? SurfaceType.FLOOR : normal == Direction.DOWN ? SurfaceType.CEILING : SurfaceType.WALL;
                        boundary.put(cell, new BoundaryCell(cell, type, normal));
                        break;
                    }
                }
            }
        }
        // Enqueued after the carve jobs; cells that already held decoration draw their block
        // again.
        for (BoundaryCell cell : boundary.values()) {
            DECORATIONS.get(cell.type()).decorate(level, cell, random);
        }
    }

    private static void decorate(ServerLevel level, BoundaryCell cell, Block block) {
        ManifoldCarveQueue.enqueue(level, List.of(new CarveJob(cell.pos(), block.defaultBlockState())));
    }
}
