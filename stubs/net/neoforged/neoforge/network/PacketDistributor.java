// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PacketDistributor {
    public static final Map<ResourceLocation, Channel<?>> TO_SERVER = new LinkedHashMap<>();

    public record Channel<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void send(CustomPacketPayload payload) {
            ByteBuf buffer = Unpooled.buffer();
            codec.encode(buffer, (T) payload);
            // Encodes, decodes and runs the server handler at once in this process, with the
            // client's own player as sender; NeoForge sends the bytes over the connection instead.
            handler.handle(codec.decode(buffer), () -> Minecraft.getInstance().player);
        }
    }

    public static void sendToServer(CustomPacketPayload payload) {
        // A payload type never passed to playToServer gives a NullPointerException here.
        TO_SERVER.get(payload.type().id()).send(payload);
    }
}
