/*
 * Downloads the jar at the given address to plugin_test.jar and reads the version from its
 * plugin.yml. It returns true whenever that version differs from the given one, even if it is
 * older. The file is deleted in both cases, and any error is thrown to the caller.
 */
package com.quatatix.Updater;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.jar.JarFile;

import org.bukkit.plugin.PluginDescriptionFile;

public class Updater {


	public static boolean checkForUpdate(String downloadurl, String Version) throws Throwable{
		  URL url2 = new URL(downloadurl);  
		  ReadableByteChannel rbc = Channels.newChannel(url2.openStream());  
		  FileOutputStream fos = new FileOutputStream("plugin_test.jar");  
		  fos.getChannel().transferFrom(rbc, 0, 1 << 24);
		  File file = new File("plugin_test.jar");
		  JarFile file2 = new JarFile("plugin_test.jar");
		  PluginDescriptionFile f = new PluginDescriptionFile(file2.getInputStream(file2.getJarEntry("plugin.yml")));
		  file2.close(); fos.close(); rbc.close();
		  if(!f.getVersion().equals(Version)){
			  file.delete();
			  return true;
		  } else {
			  file.delete();
			  return false;
		  }
		  
	}

}
