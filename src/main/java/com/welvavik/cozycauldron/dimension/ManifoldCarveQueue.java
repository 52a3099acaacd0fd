/*
 * Spreads block placements over server ticks. enqueue appends CarveJobs to a per-level FIFO. After
 * each server tick, up to JOBS_PER_TICK jobs per level are placed in arrival order, each with a
 * couple of composter particles at the block centre.
 */
package com.welvavik.cozycauldron.dimension;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "cozycauldron")
public class ManifoldCarveQueue {
    /**
     * One FIFO per level, so jobs for different levels never block each other; entries are kept
     * after their queue empties, until the server stops.
     */
    private static final Map<ServerLevel, ArrayDeque<ManifoldRoomGenerator.CarveJob>> QUEUES = new HashMap<>();
    /**
     * Cap per level per tick: 100 queued jobs take five ticks, 24 in each of the first four and
     * the last 4 in the fifth.
     */
    private static final int JOBS_PER_TICK = 24;

    public static void enqueue(ServerLevel level, List<ManifoldRoomGenerator.CarveJob> jobs) {
        QUEUES.computeIfAbsent(level, l -> new ArrayDeque<>()).addAll(jobs);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Unplaced jobs are discarded together with their ServerLevel keys, so no level from a
        // stopped server stays referenced.
        QUEUES.clear();
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (var entry : QUEUES.entrySet()) {
            ServerLevel level = entry.getKey();
            var queue = entry.getValue();

            for (int i = 0; i < JOBS_PER_TICK && !queue.isEmpty(); i++) {
                var job = queue.poll();
                level.setBlock(job.pos(), job.state(), 34);

                // Частицы
                level.sendParticles(ParticleTypes.COMPOSTER,
                        job.pos().getX() + 0.5, job.pos().getY() + 0.5, job.pos().getZ() + 0.5,
                        2, 0.2, 0.2, 0.2, 0.0);
            }
        }
    }
}
