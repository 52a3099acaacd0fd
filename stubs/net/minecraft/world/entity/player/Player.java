// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    public ItemStack mainHand = ItemStack.EMPTY;

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // This stub prints to standard output, while the game's Player method is empty.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
