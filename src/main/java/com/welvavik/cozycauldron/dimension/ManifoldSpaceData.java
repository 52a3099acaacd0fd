/*
 * Persists the layout of manifold spaces, keyed by UUID. getOrAssignOrigin gives each new space
 * the next spiral index and a centre 512 blocks from its grid neighbours. The features and
 * directions maps record what was generated there and which way it faces, and findSpaceIdAt maps a
 * world position back to its space. Indices are kept both ways, and save and load handle each map
 * under its own key.
 */
package com.welvavik.cozycauldron.dimension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ManifoldSpaceData extends SavedData {
	/**
	 * Distance between neighbouring origins on X and Z; findSpaceIdAt gives each origin the square
	 * from 256 blocks below it to 255 blocks above it on both axes.
	 */
	private static final int SPACING = 512;

	// UUID -> Центр куба
	private final Map<UUID, BlockPos> origins = new HashMap<>();

	// Хранилище фич
	private final Map<UUID, List<ManifoldRoomGenerator.SpaceFeature>> features = new HashMap<>();

	// Счетчик для индексации
	private int nextIndex = 0;

	// Связка UUID и индекса
	private final Map<UUID, Integer> creationIndex = new HashMap<>();
	private final Map<Integer, UUID> indexToId = new HashMap<>();

	public BlockPos getOrAssignOrigin(UUID spaceId) {
		// Runs only for a UUID without an origin, so nextIndex advances once per new space and
		// repeated calls return the stored position. Index 1 gives spiral (1, 0) and origin (512,
		// 64, 0); every origin sits at Y 64.
		return origins.computeIfAbsent(spaceId, id -> {
			int index = nextIndex;
			// Спираль для координат
			int[] coords = indexToSpiralCoords(index);
			BlockPos originPos = new BlockPos(
					coords[0] * SPACING,
					64,
					coords[1] * SPACING
			);

			creationIndex.put(id, index);
			indexToId.put(index, id);
			nextIndex++;
			setDirty();
			return originPos;
		});
	}

	public Integer getIndexForSpace(UUID id) { return creationIndex.get(id); }
	public UUID getSpaceForIndex(int index) { return indexToId.get(index); }
	public Set<Integer> getAllIndices() { return indexToId.keySet(); }

	/**
	 * A space counts as generated as soon as it has a features entry, even an empty list set
	 * through setFeatures.
	 */
	public boolean isGenerated(UUID id) {
		return features.containsKey(id);
	}

	public List<ManifoldRoomGenerator.SpaceFeature> getFeatures(UUID id) {
		return features.getOrDefault(id, List.of());
	}

	public void setFeatures(UUID id, List<ManifoldRoomGenerator.SpaceFeature> newFeatures) {
		features.put(id, new ArrayList<>(newFeatures));
		setDirty();
	}
	public void addFeature(UUID id, ManifoldRoomGenerator.SpaceFeature feature){
		// Also creates the entry if it is missing, which makes isGenerated true for that UUID.
		features.computeIfAbsent(id, k -> new ArrayList<>()).add(feature);
		setDirty();
	}

	// Фабрика для создания пустого объекта
	public static ManifoldSpaceData create() {
		return new ManifoldSpaceData();
	}

	// Загрузка данных
	public static ManifoldSpaceData load(CompoundTag tag, HolderLookup.Provider registries) {

		ManifoldSpaceData data = new ManifoldSpaceData();
		data.nextIndex = tag.getInt("NextIndex");

		CompoundTag map = tag.getCompound("Origins");
		for (String key : map.getAllKeys()) {
			data.origins.put(UUID.fromString(key), BlockPos.of(map.getLong(key)));
		}

		// Фичи
		CompoundTag featureMap = tag.getCompound("Features");
		for (String key : featureMap.getAllKeys()) {
			UUID id = UUID.fromString(key);
			List<ManifoldRoomGenerator.SpaceFeature> list = new ArrayList<>();

			// Entries of any other type are skipped by getList.
			ListTag featureList = featureMap.getList(key, Tag.TAG_COMPOUND);
			for (Tag t : featureList) {
				CompoundTag ft = (CompoundTag) t;
				String typeId = ft.getString("Type");
				// Each entry is rebuilt from the Type and Data fields that save writes, through
				// SpaceFeatureTypes.load.
				list.add(ManifoldRoomGenerator.SpaceFeatureTypes.load(typeId, ft.getCompound("Data")));
			}
			data.features.put(id, list);
		}

		CompoundTag dirMap = tag.getCompound("Directions");
		for(String key : dirMap.getAllKeys()) {
			data.directions.put(UUID.fromString(key), Direction.from3DDataValue(dirMap.getInt(key)));
		}

		// Индексы
		CompoundTag indexMap = tag.getCompound("Indices");
		for (String key : indexMap.getAllKeys()) {
			// Index keys are the decimal strings written by save, and both lookup maps are rebuilt
			// from this one compound.
			int idx = Integer.parseInt(key);
			UUID id = UUID.fromString(indexMap.getString(key));
			data.indexToId.put(idx, id);
			data.creationIndex.put(id, idx);
		}

		return data;
	}

	// Сохранение данных
	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		tag.putInt("NextIndex", nextIndex);

		CompoundTag map = new CompoundTag();
		origins.forEach((id, pos) -> map.putLong(id.toString(), pos.asLong()));
		tag.put("Origins", map);

		CompoundTag indexMap = new CompoundTag();
		indexToId.forEach((idx, id) -> indexMap.putString(String.valueOf(idx), id.toString()));
		tag.put("Indices", indexMap);

		CompoundTag featureMap = new CompoundTag();
		features.forEach((id, list) -> {
			ListTag featureList = new ListTag();
			for (ManifoldRoomGenerator.SpaceFeature f : list) {
				CompoundTag ft = new CompoundTag();
				ft.putString("Type", f.typeId());
				ft.put("Data", f.save());
				featureList.add(ft);
			}
			featureMap.put(id.toString(), featureList);
		});
		tag.put("Features", featureMap);

		CompoundTag dirMap = new CompoundTag();
		directions.forEach((id, dir) -> dirMap.putInt(id.toString(), dir.get3DDataValue()));
		tag.put("Directions", dirMap);

		return tag;
	}

	// Математика спирали
	private static int[] indexToSpiralCoords(int n) {
		if (n == 0) return new int[]{0, 0};
		// r is the square ring that holds n. Ring r covers indices (2r-1)^2 through (2r+1)^2 - 1,
		// so ring 1 holds 1..8 and ring 2 starts at 9.
		int r = (int) Math.ceil((Math.sqrt(n + 1) - 1) / 2.0);
		int ringStart = (2 * r - 1) * (2 * r - 1);
		int offset = n - ringStart;
		int sideLen = 2 * r;
		// Each ring has four sides of 2r cells, walked as the +x side, then +y, then -x, then -y.
		// For example, n = 9 gives r = 2, offset 0, side 0 and position (2, -1); n = 8 gives r =
		// 1, offset 7, side 3, sub 1 and position (1, -1).
		int side = offset / sideLen;
		int sub = offset % sideLen;
		int x, y;
		switch (side) {
			case 0: x = r; y = -r + 1 + sub; break;
			case 1: x = r - 1 - sub; y = r; break;
			case 2: x = -r; y = r - 1 - sub; break;
			default: x = -r + 1 + sub; y = -r; break;
		}
		return new int[]{x, y};
	}

	public UUID findSpaceIdAt(BlockPos worldPos) {
		// Считаем, в какой ячейке сетки мы находимся
		// Используем тот же сдвиг floorDiv(pos + 256)
		int gridX = Math.floorDiv(worldPos.getX() + 256, SPACING);
		// The same +256 shift is applied to the query and to each origin. x = 767 gives
		// floorDiv(1023, 512) = 1, matching the origin at x 512, while x = 768 gives 2. Y is
		// ignored, the scan is linear, and the first match wins; null means no space owns the
		// cell.
		int gridZ = Math.floorDiv(worldPos.getZ() + 256, SPACING);

		// Ищем запись в карте
		for (var entry : origins.entrySet()) {
			BlockPos origin = entry.getValue();
			// Считаем ячейку для центра комнаты
			int originGridX = Math.floorDiv(origin.getX() + 256, SPACING);
			int originGridZ = Math.floorDiv(origin.getZ() + 256, SPACING);

			if (originGridX == gridX && originGridZ == gridZ) {
				return entry.getKey();
			}
		}
		return null;
	}

	private final Map<UUID, Direction> directions = new HashMap<>();

	public Direction getDirection(UUID spaceId) {
		// Spaces with no stored facing report NORTH.
		return directions.getOrDefault(spaceId, Direction.NORTH);
	}

	public void setDirection(UUID spaceId, Direction direction) {
		directions.put(spaceId, direction);
		setDirty();
	}

	public static ManifoldSpaceData getData(ServerLevel level) {
		// Фабрика принимает: (Создатель, Загрузчик, Фиксатор версии)
		Factory<ManifoldSpaceData> factory = new Factory<>(
				ManifoldSpaceData::create,
				ManifoldSpaceData::load,
				null // DataFixTypes
		);

		// Uses the same storage id as ManifoldTravel.enter, so both reach the same cached object.
		return level.getDataStorage().computeIfAbsent(factory, "cozycauldron_manifold_spaces");
	}
}
