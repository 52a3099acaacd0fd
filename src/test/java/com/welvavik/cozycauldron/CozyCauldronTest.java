/*
 * Drives the whole mod through the console host with scripted input lines and checks what it
 * prints. run joins scripts into one input and captures all output, and reply cuts out the text
 * printed for one echoed input line. ENTER opens space #0 with origin (0, 64, 0), facing south.
 * Its exit therefore stands at (0, 64, 3), where EXIT walks.
 */
package com.welvavik.cozycauldron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Each job driven through the console host, which loads the mod as the game does. */
class CozyCauldronTest {
    /** Places a cauldron at (2, 64, 0), crouches on it facing south and lets the chamber finish. */
    static final String[] ENTER = {"give cozycauldron:manifold_cauldron", "place 2 64 0", "tp 2.5 65 0.5", "sneak on", "tick", "sneak off", "tick 30"};
    /** Walks into the exit of a chamber entered facing south. */
    static final String[] EXIT = {"tp 0.5 64 3.5", "tick"};

    static String run(String[]... scripts) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush collects everything printed while the host runs. finally restores the real
        // console even when run throws, so later output is not swallowed.
        System.setOut(new PrintStream(printed, true));
        try {
            // Scripts are joined in the given order, one command per line, so later arrays
            // continue the same session.
            new Main().run(new BufferedReader(new StringReader(String.join("\n", Stream.of(scripts).flatMap(Stream::of).toList()))));
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    /** What the host printed for the n-th (from 1) input line that reads line. */
    static String reply(String printed, String line, int n) {
        int start = -1;
        // Each input is echoed as "> " plus the line and a newline, so "tick" matches only bare
        // tick lines, never "tick 30". The reply runs from the line after the echo up to and
        // including the newline before the next echo, or to the end. Example: in "> block 0 64
        // 0\nminecraft:air\n> tick", it is "minecraft:air\n".
        for (int i = 0; i < n; i++) start = printed.indexOf("> " + line + "\n", start + 1);
        int end = printed.indexOf("\n> ", start + 1);
        return printed.substring(printed.indexOf('\n', start) + 1, end < 0 ? printed.length() : end + 1);
    }

    static String reply(String printed, String line) {
        return reply(printed, line, 1);
    }

    @Test
    void startRegistersTheModAndCreatesTheManifold() throws Exception {
        // An empty script only starts the host, whose startup report must name every registered
        // entry of the mod and the manifold level.
        String out = run();
        for (String expected : new String[]{"type: [cozycauldron:manifold_space_id, cozycauldron:tool_radius]",
                "block: [cozycauldron:manifold_cauldron, cozycauldron:manifold_exit]", "item: [cozycauldron:manifold_chisel, "
                + "cozycauldron:manifold_extruder, cozycauldron:manifold_cauldron]", "entity_type: [cozycauldron:manifold_cauldron, cozycauldron:manifold_exit]",
                "types: [cozycauldron:manifold_origin]", "server: [cozycauldron:adjust_tool_radius]", "functional_blocks: [cozycauldron:manifold_cauldron]",
                "configs [COMMON], extension points [IConfigScreenFactory]", "cozycauldron:manifold]"}) {
            assertTrue(out.contains(expected), expected);
        }
    }

    @Test
    void enterBuildsTheChamberThroughTheQueue() throws Exception {
        // The chamber spans x -2..2, y 64..67 and z -4..4. So (0, 64, 0) is air, (0, 63, 0) is
        // floor, (0, 68, 0) is ceiling and (3, 64, 0) is the east wall. Arrival at z -2.5 is the
        // centre of spawn block (0, 63, -3).
        String out = run(ENTER, new String[]{"block 0 64 0", "block 0 63 0", "block 0 68 0", "block 3 64 0", "tick 60", "render"});
        String entry = reply(out, "tick");
        assertTrue(entry.startsWith("teleport: cozycauldron:manifold (0.5, 64.0, -2.5)\nsound: minecraft:block.portal.trigger"), entry);
        assertTrue(entry.contains("composter=48") && entry.contains("portal=48"), entry);
        assertEquals("minecraft:air\n", reply(out, "block 0 64 0"));
        assertTrue(reply(out, "block 0 63 0").startsWith("minecraft:purpur_"));
        assertTrue(reply(out, "block 0 68 0").contains("obsidian"));
        assertTrue(reply(out, "block 3 64 0").startsWith("minecraft:end_stone"));
        assertTrue(reply(out, "tick 60").matches("(?s).*end_rod=\\d+, reverse_portal=\\d+.*"));
        assertEquals("cozycauldron:manifold_exit at (0, 64, 3): invisible, vertices {end_portal=8}\n", reply(out, "render"));
    }

    @Test
    void eachCauldronLeadsToItsOwnSpaceAndBack() throws Exception {
        String out = run(ENTER, EXIT, new String[]{"render", "place 6 64 0", "tp 6.5 65 0.5", "sneak on", "tick", "sneak off", "tick 30",
                "tp 512.5 64 3.5", "tick", "face east", "tp 2.5 65 0.5", "sneak on", "tick", "sneak off", "block 0 64 -3", "/cozycauldron list"});
        // Bare ticks in order: ENTER's (1), EXIT's (2), entering the second cauldron (3), leaving
        // space #1 (4), and re-entering the first cauldron facing east (5).
        String exit = reply(out, "tick", 2);
        assertTrue(exit.startsWith("teleport: minecraft:overworld (2.5, 65.0, 0.5)\nsound: minecraft:block.portal.trigger at (2, 64, 0)"), exit);
        assertTrue(exit.contains("portal=48"), exit);
        assertEquals("cozycauldron:manifold_cauldron at (2, 64, 0): model, vertices {end_portal=4}\n", reply(out, "render"));
        assertTrue(reply(out, "tick", 3).startsWith("teleport: cozycauldron:manifold (512.5, 64.0, -2.5)"));
        String reentry = reply(out, "tick", 5);
        // Re-entry facing east still lands at the south-facing spawn, prints no composter entry,
        // and finds (0, 64, -3) still air, so the stored space is reused, not laid out again.
        assertTrue(reentry.startsWith("teleport: cozycauldron:manifold (0.5, 64.0, -2.5)") && !reentry.contains("composter"), reentry);
        assertEquals("minecraft:air\n", reply(out, "block 0 64 -3"));
        assertEquals("#0 — origin (0, 64, 0) — generated\n#1 — origin (512, 64, 0) — generated\n", reply(out, "/cozycauldron list"));
    }

    @Test
    void reassignPointsAHeldCauldronAtASpace() throws Exception {
        String out = run(new String[]{"give cozycauldron:manifold_chisel", "/cozycauldron reassign 0", "give cozycauldron:manifold_cauldron",
                "/cozycauldron reassign 1", "/cozycauldron reassign -1"}, ENTER, EXIT, new String[]{"give cozycauldron:manifold_cauldron",
                "/cozycauldron reassign 0", "where", "place 6 64 0", "tp 6.5 65 0.5", "sneak on", "tick", "/cozycauldron list", "op 0", "/cozycauldron reassign 0"});
        // With no space yet, the first error shows the held item is checked before the index. The
        // -1 error comes from the command's integer argument, and after "op 0" the command is
        // reported as unknown.
        assertEquals("error: Hold a Manifold Cauldron.\n", reply(out, "/cozycauldron reassign 0"));
        assertEquals("error: No space with index 1. Use /cozycauldron list.\n", reply(out, "/cozycauldron reassign 1"));
        assertEquals("error: Integer must not be less than 0, found -1\n", reply(out, "/cozycauldron reassign -1"));
        assertEquals("Reassigned held cauldron to space #0\n", reply(out, "/cozycauldron reassign 0", 2));
        assertTrue(reply(out, "where").contains("{cozycauldron:manifold_space_id="));
        // The reassigned cauldron leads to space #0's spawn, and the list still holds a single
        // space.
        assertTrue(reply(out, "tick", 3).startsWith("teleport: cozycauldron:manifold (0.5, 64.0, -2.5)"));
        assertEquals("#0 — origin (0, 64, 0) — generated\n", reply(out, "/cozycauldron list"));
        assertEquals("error: Unknown or incomplete command: cozycauldron reassign 0\n", reply(out, "/cozycauldron reassign 0", 3));
    }

    @Test
    void shiftScrollSetsTheRadiusOfAHeldTool() throws Exception {
        // Scroll counts only while sneaking with a tool held. Forty notches each way clamp to 6.0
        // and 0.5, and glass refuses the scroll.
        String out = run(new String[]{"give cozycauldron:manifold_extruder", "scroll 1", "sneak on", "scroll 2", "where", "scroll 40", "where",
                "scroll -40", "where", "give minecraft:glass", "scroll 1"});
        assertEquals("scroll not taken\n", reply(out, "scroll 1"));
        assertEquals("scroll taken\n", reply(out, "scroll 2"));
        assertTrue(reply(out, "where").contains("{cozycauldron:tool_radius=3.5}\n  Manifold Extruder\n  Slide distance: 3.5 (Shift+Scroll)"));
        assertTrue(reply(out, "where", 2).contains("Slide distance: 6.0"));
        assertTrue(reply(out, "where", 3).contains("Slide distance: 0.5"));
        assertEquals("scroll not taken\n", reply(out, "scroll 1", 2));
    }

    @Test
    void chiselCarvesAndFillsBallsOnlyInTheManifold() throws Exception {
        String out = run(new String[]{"give cozycauldron:manifold_chisel", "use 0 63 0 up"}, ENTER, new String[]{"give cozycauldron:manifold_chisel",
                "use 0 65 5 north", "tick 40", "block 0 65 7", "block 0 65 8", "sneak on", "use 0 63 0 up", "tick 60", "block 0 64 0", "block 0 66 0"});
        // The first use happens in the overworld and passes. Inside, the fill turns (0, 64, 0) to
        // deepslate, a filled cell with no air beside it, and (0, 66, 0) becomes the new floor.
        assertEquals("use: PASS\n", reply(out, "use 0 63 0 up"));
        assertEquals("use: SUCCESS\n", reply(out, "use 0 65 5 north"));
        assertEquals("minecraft:air\n", reply(out, "block 0 65 7"));
        assertTrue(reply(out, "block 0 65 8").startsWith("minecraft:end_stone"));
        assertTrue(reply(out, "block 0 64 0").startsWith("minecraft:deepslate"));
        assertTrue(reply(out, "block 0 66 0").startsWith("minecraft:purpur_"));
    }

    @Test
    void extruderSlidesAChamberWallAndKeepsOneBlockOfRoom() throws Exception {
        // Carving from x 3 lifts the east reach from 2 to 5, so x 5 is air and x 6 is wall. Three
        // sneaking pushes give 2, then -1, then -4, held at -2 by the west reach. Only x -2 stays
        // air, with x -1 as wall.
        String out = run(ENTER, new String[]{"give cozycauldron:manifold_extruder", "use 3 65 0 west", "tick 40", "block 5 65 0", "block 6 65 0",
                "sneak on", "use 6 65 0 west", "use 3 65 0 west", "use 0 65 0 west", "tick 60", "block -2 65 0", "block -1 65 0",
                "use 0 64 300 up"});
        assertEquals("use: SUCCESS\n", reply(out, "use 3 65 0 west"));
        assertEquals("minecraft:air\n", reply(out, "block 5 65 0"));
        assertTrue(reply(out, "block 6 65 0").startsWith("minecraft:end_stone"));
        assertEquals("minecraft:air\n", reply(out, "block -2 65 0"));
        assertTrue(reply(out, "block -1 65 0").startsWith("minecraft:end_stone"));
        assertEquals("[action bar] No manifold space here.\nuse: FAIL\n", reply(out, "use 0 64 300 up"));
    }

    @Test
    void extruderTurnsTheWallsWithTheEntryFacing() throws Exception {
        // Facing east, world SOUTH maps to local EAST, so the room spans z -2..2 and the north
        // wall stays at z -3. Widening south by three steps makes z 5 air.
        String out = run(new String[]{"face east"}, ENTER, new String[]{"give cozycauldron:manifold_extruder", "use 0 65 3 north", "tick 40",
                "block 0 65 5", "block 0 65 -3"});
        assertEquals("minecraft:air\n", reply(out, "block 0 65 5"));
        assertTrue(reply(out, "block 0 65 -3").startsWith("minecraft:end_stone"));
    }

    @Test
    void placedBlocksAreProtectedUntilBroken() throws Exception {
        // Glass inside the room and in the east wall survives a carve and an extrusion that cover
        // it. Once broken, the spot loses its protection and a fill turns it to deepslate.
        String out = run(ENTER, new String[]{"give minecraft:glass", "place 0 64 -1", "place 3 65 1", "give cozycauldron:manifold_chisel",
                "use 0 64 0 up", "give cozycauldron:manifold_extruder", "use 3 65 0 west", "tick 60", "block 0 64 -1", "block 3 65 1",
                "break 0 64 -1", "give cozycauldron:manifold_chisel", "sneak on", "use 0 63 -1 up", "tick 60", "block 0 64 -1"});
        assertEquals("minecraft:glass\n", reply(out, "block 0 64 -1"));
        assertEquals("minecraft:glass\n", reply(out, "block 3 65 1"));
        assertTrue(reply(out, "block 0 64 -1", 2).startsWith("minecraft:deepslate"));
    }

    @Test
    void spacesMarksAndCauldronsSurviveARestart() throws Exception {
        // Bare ticks: ENTER (1), EXIT (2), the sneak after restart (3), the final EXIT (4). The
        // list, the rebuild-free re-entry, air at x 5 and the glass show that spaces, chambers and
        // protection reload.
        String out = run(ENTER, new String[]{"give minecraft:glass", "place 0 64 -1"}, EXIT, new String[]{"restart", "/cozycauldron list",
                "sneak on", "tick", "sneak off", "give cozycauldron:manifold_extruder", "use 3 65 0 west", "give cozycauldron:manifold_chisel",
                "use 0 64 0 up", "tick 60", "block 5 65 0", "block 0 64 -1"}, EXIT);
        assertEquals("#0 — origin (0, 64, 0) — generated\n", reply(out, "/cozycauldron list"));
        String reentry = reply(out, "tick", 3);
        assertTrue(reentry.startsWith("teleport: cozycauldron:manifold (0.5, 64.0, -2.5)") && !reentry.contains("composter"), reentry);
        assertEquals("minecraft:air\n", reply(out, "block 5 65 0"));
        assertEquals("minecraft:glass\n", reply(out, "block 0 64 -1"));
        assertTrue(reply(out, "tick", 4).startsWith("teleport: minecraft:overworld (2.5, 65.0, 0.5)"));
        // Restarts right after entering, before ENTER's last ticks, and checks that the next ticks
        // print no composter entry.
        assertTrue(!reply(run(Arrays.copyOf(ENTER, 5), new String[]{"restart", "tick 20"}), "tick 20").contains("composter"));
    }
}
