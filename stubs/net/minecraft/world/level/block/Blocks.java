// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block BEDROCK = register("bedrock");
    public static final Block DEEPSLATE = register("deepslate");
    public static final Block PURPUR_BLOCK = register("purpur_block");
    public static final Block PURPUR_PILLAR = register("purpur_pillar");
    public static final Block END_STONE = register("end_stone");
    public static final Block END_STONE_BRICKS = register("end_stone_bricks");
    public static final Block OBSIDIAN = register("obsidian");
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian");
    public static final Block GLASS = register("glass");

    private static Block register(String name) {
        ResourceLocation id = ResourceLocation.parse(name);
        Block block = Registry.of(Registries.BLOCK).register(id, new Block(BlockBehaviour.Properties.of()));
        // Registers a BlockItem for every block except air, which the game does in Items rather
        // than in Blocks.
        if (block != AIR) Registry.of(Registries.ITEM).register(id, new BlockItem(block, new Item.Properties()));
        return block;
    }
}
