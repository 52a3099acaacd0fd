/*
 * Right-click tool that moves one wall of the manifold space under the clicked block. It finds the
 * space that contains the clicked block and gathers that space's origin and stored direction from
 * ManifoldSpaceData. It then calls ManifoldRoomGenerator.slideWall with the face pointing into the
 * block and a signed distance. Sneaking flips the sign, and the stack's TOOL_RADIUS component sets
 * the size.
 */
package com.welvavik.cozycauldron.item;

import com.welvavik.cozycauldron.dimension.ManifoldRoomGenerator;
import com.welvavik.cozycauldron.dimension.ManifoldSpaceData;
import com.welvavik.cozycauldron.dimension.ModDimensions;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ManifoldExtruderItem extends Item implements ManifoldToolItem {

    public ManifoldExtruderItem(Properties properties) {
        // This tool's default slide distance is 3.0, stored in the same TOOL_RADIUS component the
        // chisel uses for its radius.
        super(properties.component(ModDataComponents.TOOL_RADIUS.get(), 3.0f));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!level.isClientSide && level.dimension() == ModDimensions.MANIFOLD_LEVEL) {
            if (level instanceof ServerLevel serverLevel) {
                var player = context.getPlayer();
                // With no player there is no sneak state to read and no one to message, so the use
                // is passed on.
                if (player == null) return InteractionResult.PASS;

                ManifoldSpaceData data = ManifoldSpaceData.getData(serverLevel);
                BlockPos clickedPos = context.getClickedPos();

                UUID spaceId = data.findSpaceIdAt(clickedPos);
                // A null id means the clicked block lies in no recorded space; the player gets an
                // action-bar message and the use returns FAIL rather than PASS.
                if (spaceId == null) {
                    player.displayClientMessage(net.minecraft.network.chat.Component.literal("No manifold space here."), true);
                    return InteractionResult.FAIL;
                }

                // The origin and stored direction are read per space, so slideWall can work
                // relative to that space's own placement.
                BlockPos origin = data.getOrAssignOrigin(spaceId);
                net.minecraft.core.Direction storedDir = data.getDirection(spaceId);
                // Opposite of the clicked face, pointing into the clicked block
                net.minecraft.core.Direction worldFace = context.getClickedFace().getOpposite();
                float amount = context.getItemInHand().getOrDefault(ModDataComponents.TOOL_RADIUS.get(), 3.0f);
                // Sneaking negates the distance: a stored 3.0 becomes -3.0, so the same wall moves
                // the opposite way.
                double distance = player.isShiftKeyDown() ? -amount : amount;

                ManifoldRoomGenerator.slideWall(serverLevel, spaceId, data, origin, storedDir, worldFace, distance, serverLevel.random);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        float amount = stack.getOrDefault(ModDataComponents.TOOL_RADIUS.get(), 3.0f);
        // The label reads "Slide distance", yet it shows the TOOL_RADIUS value, formatted to one
        // decimal place.
        tooltipComponents.add(Component.literal(String.format("Slide distance: %.1f (Shift+Scroll)", amount)).withStyle(net.minecraft.ChatFormatting.GRAY));
    }
}
