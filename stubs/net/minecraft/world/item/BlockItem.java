// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public static final Map<Block, Item> BY_BLOCK = new WeakHashMap<>();
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        // This stub fills BY_BLOCK in the constructor, while the game fills it at item
        // registration.
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }
}
