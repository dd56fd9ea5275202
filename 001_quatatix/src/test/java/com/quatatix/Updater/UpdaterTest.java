/*
 * Checks Updater against a local jar whose plugin.yml declares version 1.1: any other current
 * version counts as an update.
 */
package com.quatatix.Updater;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void anotherVersionIsAnUpdateAndTheDownloadIsDeleted() throws Throwable {
		File jar = folder.newFile("ServerMessenger.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("plugin.yml"));
			out.write("name: ServerMessenger\nversion: '1.1'\n".getBytes());
		}
		// A file: URL lets checkForUpdate read the jar without the network.
		String url = jar.toURI().toString();
		assertTrue(Updater.checkForUpdate(url, "1.0"));
		assertFalse(Updater.checkForUpdate(url, "1.1"));
		// The downloaded copy must not be left in the working directory.
		assertFalse(new File("plugin_test.jar").exists());
	}
}
