/*
 * Moves players between a cauldron and its space in the manifold dimension and plays the particle
 * effects at the cauldron. enter assigns or reuses the space's origin, generates the entrance once
 * using the player's facing, and records the cauldron on the player as a GlobalPos attachment. It
 * then teleports the player to the chamber spawn. exitManifold reads that attachment back to
 * return the player above the cauldron.
 */
package com.welvavik.cozycauldron.dimension;

import com.welvavik.cozycauldron.ModAttachments;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class ManifoldTravel {
	// ENTER: fromLevel is the level where the cauldron is placed
	public static void enter(ServerPlayer player, ServerLevel fromLevel, BlockPos cauldronPos, UUID spaceId) {
		ServerLevel manifold = fromLevel.getServer().getLevel(ModDimensions.MANIFOLD_LEVEL);
		// Nothing happens if the server has no manifold level.
		if (manifold == null) {
			return;
		}

		SavedData.Factory<ManifoldSpaceData> factory = new SavedData.Factory<>(
				ManifoldSpaceData::create,
				ManifoldSpaceData::load,
				null
		);
		ManifoldSpaceData data = manifold.getDataStorage().computeIfAbsent(factory, "cozycauldron_manifold_spaces");


		BlockPos origin = data.getOrAssignOrigin(spaceId);
		Direction direction = player.getDirection();
		// Features and facing are stored only on the first entry; later entries reuse them
		// whichever way the player looks.
		if (!data.isGenerated(spaceId)) {
			List<ManifoldRoomGenerator.SpaceFeature> generated = ManifoldRoomGenerator.generateEntrance(manifold, origin, direction);
			data.setFeatures(spaceId, generated);
			data.setDirection(spaceId, direction);
		}

		// Written before the teleport so that exitManifold can find the way back; each entry
		// replaces any earlier return point.
		player.setData(ModAttachments.MANIFOLD_ORIGIN, Optional.of(GlobalPos.of(fromLevel.dimension(), cauldronPos)));

		// The chamber was laid out with the stored facing, so the spawn is found with it too.
		BlockPos spawnPos = ManifoldRoomGenerator.getChamberSpawnPos(origin, data.getDirection(spaceId));
		// The player lands one block above spawnPos, centred on the block, with their view
		// rotation kept.
		player.teleportTo(manifold, spawnPos.getX() + 0.5, spawnPos.getY() + 1, spawnPos.getZ() + 0.5, Set.of(), player.getYRot(), player.getXRot());

		// Звук
		manifold.playSound(null, spawnPos, SoundEvents.PORTAL_TRIGGER, SoundSource.BLOCKS, 0.7f, 1.2f);

		// Эффект "всасывания" в котел на стороне source
		spawnEnterSuction(fromLevel, cauldronPos);
	}


	// EXIT: teleport back by stored GlobalPos
	public static void exitManifold(ServerPlayer player) {
		Optional<GlobalPos> returnPos = player.getData(ModAttachments.MANIFOLD_ORIGIN);
		// Without a stored return point, or if its dimension is not available, the player stays
		// where they are.
		if (returnPos.isEmpty()) return;

		GlobalPos pos = returnPos.get();
		ServerLevel destination = player.server.getLevel(pos.dimension());
		if (destination == null) return;

		BlockPos cauldronPos = pos.pos();

		player.teleportTo(destination, cauldronPos.getX() + 0.5, cauldronPos.getY() + 1, cauldronPos.getZ() + 0.5, Set.of(), player.getYRot(), player.getXRot());
		destination.playSound(null, pos.pos(), SoundEvents.PORTAL_TRIGGER, SoundSource.BLOCKS, 0.7f, 1.2f);

		// Сжатый “фонтан” у источника
		spawnExitBurst(destination, cauldronPos);
	}

	// Выброс частиц портала вверх из котла
	public static void spawnExitBurst(Level level, BlockPos cauldronPos) {
		if (!(level instanceof ServerLevel serverLevel)) return;

		double startX = cauldronPos.getX() + 0.5;
		double startY = cauldronPos.getY() + 0.8;
		double startZ = cauldronPos.getZ() + 0.5;

		int lines = 16;
		int perLine = 3;
		double speedFactor = 0.4;

		// Sends 16 × 3 = 48 particles from just above the cauldron's centre. With count 0, each
		// call's x/y/z values act as a direction scaled by the final speed. The tilt from vertical
		// runs up to 15/16 of π/4, across azimuths 0°, 120° and 240°. For i = 8 the tilt is π/8,
		// so j = 0 moves at about (0.38, 0.92, 0) × 0.4.
		for (int i = 0; i < lines; i++) {
			double angleOffset = ((double) i / lines) * Math.PI * 0.25;
			double cos = Math.cos(angleOffset);
			double sin = Math.sin(angleOffset);

			for (int j = 0; j < perLine; j++) {
				double rotation = ((double) j / perLine) * Math.PI * 2;
				double vx = Math.cos(rotation) * sin;
				double vy = cos;
				double vz = Math.sin(rotation) * sin;

				serverLevel.sendParticles(
						ParticleTypes.PORTAL,
						startX, startY, startZ,
						0,
						vx * speedFactor,
						vy * speedFactor,
						vz * speedFactor,
						1.0
				);
			}
		}
	}

	public static void spawnEnterSuction(Level level, BlockPos cauldronPos) {
		if (!(level instanceof ServerLevel serverLevel)) return;

		double centerX = cauldronPos.getX() + 0.5;
		double centerY = cauldronPos.getY() + 0.8;
		double centerZ = cauldronPos.getZ() + 0.5;

		int lines = 16;
		int perLine = 3;
		double speedFactor = 0.5;

		// Start points lie up to 1.5 blocks out horizontally and 2 blocks up around the centre.
		// Each velocity is the negated offset times 0.5, so particles head inward. At i = 0, sin
		// is 0, so all three particles start 2 blocks straight above and move at (0, -1, 0).
		for (int i = 0; i < lines; i++) {
			double angleOffset = ((double) i / lines) * Math.PI * 0.3;
			double cos = Math.cos(angleOffset);
			double sin = Math.sin(angleOffset);

			for (int j = 0; j < perLine; j++) {
				double rotation = ((double) j / perLine) * Math.PI * 2;
				double offsetX = Math.cos(rotation) * sin * 1.5;
				double offsetY = cos * 2.0;
				double offsetZ = Math.sin(rotation) * sin * 1.5;

				double vx = -offsetX;
				double vy = -offsetY;
				double vz = -offsetZ;

				serverLevel.sendParticles(
						ParticleTypes.PORTAL,
						centerX + offsetX,
						centerY + offsetY,
						centerZ + offsetZ,
						0,
						vx * speedFactor,
						vy * speedFactor,
						vz * speedFactor,
						1.0
				);
			}
		}
	}


}
