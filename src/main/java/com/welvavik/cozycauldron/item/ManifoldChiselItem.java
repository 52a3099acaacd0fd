/*
 * Right-click tool that reshapes Manifold Space by adding or removing a roughly spherical volume
 * through ManifoldRoomGenerator.applyEdit. It acts only on the server and only in the manifold
 * dimension. The sneak state picks the mode and the edit centre, and the size comes from the
 * stack's TOOL_RADIUS component.
 */
package com.welvavik.cozycauldron.item;

import com.welvavik.cozycauldron.dimension.ManifoldRoomGenerator;
import com.welvavik.cozycauldron.dimension.ModDimensions;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ManifoldChiselItem extends Item implements ManifoldToolItem {

    public ManifoldChiselItem(Properties properties) {
        // Every new stack gets a default radius of 2.5 as a component, so the getOrDefault
        // fallbacks below only matter for stacks that lack it.
        super(properties.component(ModDataComponents.TOOL_RADIUS.get(), 2.5f));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // On the client or in any other dimension the method returns PASS, so the edit never runs
        // outside the manifold level's server copy.
        if (!level.isClientSide && level.dimension() == ModDimensions.MANIFOLD_LEVEL) {
            if (level instanceof ServerLevel serverLevel) {
                // A use with no player counts as an add, because there is no sneak state to read.
                var player = context.getPlayer();
                // Without shift = add, with shift = subtract
                boolean isAdd = player == null || !player.isShiftKeyDown();

                // For subtraction, the center is the block in front of the clicked face
                var hitPos = context.getClickedPos();
                // Example: sneak-clicking the top face of the block at (0,64,0) centres the
                // removal on (0,65,0), the air in front of that face.
                var center = isAdd ? hitPos : hitPos.relative(context.getClickedFace());

                float radius = context.getItemInHand().getOrDefault(ModDataComponents.TOOL_RADIUS.get(), 2.5f);
                // The radius is passed as a float, so fractional sizes such as 2.5 reach the
                // generator as they are.
                ManifoldRoomGenerator.applyEdit(serverLevel, center, radius, isAdd, serverLevel.random);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        float radius = stack.getOrDefault(ModDataComponents.TOOL_RADIUS.get(), 2.5f);
        // A radius of 2.5 shows as "Radius: 2.5 (Shift+Scroll)", since the format keeps one
        // decimal place.
        tooltipComponents.add(Component.literal(String.format("Radius: %.1f (Shift+Scroll)", radius)).withStyle(net.minecraft.ChatFormatting.GRAY));
    }
}
