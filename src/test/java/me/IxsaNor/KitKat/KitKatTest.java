/*
 * Runs the plug-in on the stub server against a temporary folder, feeding it console lines and
 * checking what it printed to standard output. Each call to run loads plugin.yml, enables the
 * plug-in and sends the lines in order. Settings carry between runs only through files in the
 * folder.
 */
package me.IxsaNor.KitKat;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KitKatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stub server prints player messages and give results to stdout, so capturing it
        // captures both.
        System.setOut(new PrintStream(out));
        // The input has no stop line, so the loop ends when the input runs out and the plug-in is
        // then disabled.
        new Server().run(folder.getRoot(), new Scanner(lines));
        return out.toString();
    }

    @Test
    public void enableAndListKits() throws Exception {
        assertTrue(run("sudo Steve kk").contains("starter"));
        // Replaces the saved config with an empty kit map, so the second run finds no kits.
        Files.writeString(folder.getRoot().toPath().resolve("plugins/KitKat/config.yml"), "kits: {}");
        assertTrue(run("sudo Steve kk").contains("There are no kits available!"));
    }

    @Test
    public void claimKit() throws Exception {
        // Steve fails first without a permission, then claims, then claims again inside the
        // cooldown; Alex gets a wildcard grant and also tries an unknown kit.
        String out = run("sudo Steve kk Starter\nperm Steve KitKat.kit.starter\nsudo Steve kk starter\n"
                + "sudo Steve kk starter\nperm Alex kitkat.kit.*\nsudo Alex kk starter\nsudo Alex kk nope");
        assertTrue(out.contains("You do not have permission to use this kit."));
        assertTrue(out.contains("Gave Steve stone_sword 1 0\nGave Steve bread 5 0\n"));
        assertTrue(out.contains("You still have 60 seconds"));
        assertTrue(out.contains("Gave Alex bread 5 0"));
        assertTrue(out.contains("This kit does not exist!"));
    }

    @Test
    public void wrongUse() throws Exception {
        // Two words after kk are too many; a bare kk from the console makes onCommand return
        // false, so the server prints the usage with <command> filled in.
        String out = run("sudo Steve kk a b\nkk");
        assertTrue(out.contains("Too many arguments."));
        assertTrue(out.contains("[CONSOLE] /kk [kit]"));
    }
}
