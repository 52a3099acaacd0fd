/*
 * Per-level saved set of block positions, packed to longs with BlockPos.asLong. protect and
 * unprotect change the set and mark it dirty, isProtected looks a position up, and save and load
 * write and read it as the long array "Positions".
 */
package com.welvavik.cozycauldron.dimension;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ManifoldProtectedBlocks extends SavedData {
	private static final String DATA_ID = "cozycauldron_manifold_protected_blocks";

	private final LongOpenHashSet protectedPositions = new LongOpenHashSet();

	public boolean isProtected(BlockPos pos) {
		return protectedPositions.contains(pos.asLong());
	}

	public void protect(BlockPos pos) {
		protectedPositions.add(pos.asLong());
		// Protecting a position that is already present leaves the set unchanged but still marks
		// the data dirty.
		setDirty();
	}

	public void unprotect(BlockPos pos) {
		// Unprotecting a position that is not in the set changes nothing except marking the data
		// dirty.
		protectedPositions.remove(pos.asLong()); // returns bool
		setDirty();
	}

	public static ManifoldProtectedBlocks getData(ServerLevel level) {
		// Factory как Record
		Factory<ManifoldProtectedBlocks> factory = new Factory<>(
				ManifoldProtectedBlocks::create,
				ManifoldProtectedBlocks::load,
				null
		);

		// Returns the instance cached under DATA_ID in the level's data storage; it is read from
		// disk, or created empty, only on the first call.
		return level.getDataStorage().computeIfAbsent(factory, DATA_ID);
	}

	public static ManifoldProtectedBlocks create() {
		return new ManifoldProtectedBlocks();
	}

	public static ManifoldProtectedBlocks load(CompoundTag tag, HolderLookup.Provider registries) {
		ManifoldProtectedBlocks data = new ManifoldProtectedBlocks();
		for (long l : tag.getLongArray("Positions")) {
			data.protectedPositions.add(l);
		}
		return data;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		tag.putLongArray("Positions", protectedPositions.toLongArray());
		return tag;
	}
}
