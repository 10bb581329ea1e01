/*
 * Single shared store of recent files and free key/value settings, both kept in one UTF-8
 * properties file. configure must run first: it loads the file and records its path. Until then
 * storeSupported is false, so changes stay in memory and listeners hear nothing. Recent files are
 * kept under keys recent.file.0 upward, newest first, capped at max; adding one rewrites these
 * keys, saves, and notifies listeners only after a successful save.
 */
package pl.kl.tools.quicktools.utils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RecentFileManager {

	private static final RecentFileManager instance = new RecentFileManager();

	public static RecentFileManager getInstance() {
		return instance;
	}

	private static final Logger LOG = Logger.getLogger(RecentFileManager.class.getName());

	private static final String RECENT_FILE = "recent.file.";

	/**
	 * Starts as the current folder and becomes the first existing recent file once configure loads
	 * one.
	 */
	private String lastFile = ".";

	private Properties properties;

	private String propertiesPath;

	private int max = 5;

	private List<RecentFileListener> listeners;

	private RecentFileManager() {
	}

	public String getLastFile() {
		return lastFile;
	}

	public void setLastFile(String lastFile) {
		setLastFile(lastFile, false);
	}
	/**
	 * lastFile is always updated; the recent list changes only when addToRecent is set and the
	 * path is an existing regular file. With [A, B, C] and max 3, adding B gives [B, A, C], then
	 * adding D gives [D, B, A].
	 */
	public void setLastFile(String lastFile, boolean addToRecent) {
		this.lastFile = lastFile;

		if (addToRecent) {
			File file = new File(lastFile).getAbsoluteFile();
			if (file.exists() && file.isFile()) {
				LOG.info("Adding new recent file: " + lastFile);
				List<File> files = getLastFiles();
				int index = files.indexOf(file);
				if (index > -1)
					files.remove(index);
				files.add(0, file);
				if (files.size() > max)
					files = files.subList(0,  max);

				storeFiles(files);
			}
		}
	}

	/**
	 * Loads into the existing Properties, so keys from an earlier configure call stay. With create
	 * false a missing file leaves the manager unconfigured; load errors are logged, not thrown.
	 */
	public void configure(String path, int max, boolean create) {
		File file = new File(path);
		try {
			if (create && !file.exists())
				file.createNewFile();

			if (file.exists() && file.isFile()) {
				FileReader reader = new FileReader(file, Charset.forName("UTF-8"));
				try {
					getProperties().load(reader);
				} finally {
					reader.close();
				}
				this.propertiesPath = path;
				if (max > 0) {
					this.max = max;

				}
				List<File> lastFiles = getLastFiles();
				if (lastFiles.size() > 0)
					this.lastFile = lastFiles.get(0).getAbsolutePath();

				LOG.info("RecentFileManager is configured to use file: " + path + ", max recent: " + max + ", current recent files count: " + lastFiles.size());

			}

		} catch (IOException e) {
			LOG.log(Level.WARNING, "Cannot load properties file: " + path, e);
		}
	}

	private String buildFileKey(int index) {
		return RECENT_FILE + index;
	}

	private void storeFiles(List<File> files) {
		// Clears keys 0 to 49 first, so entries past the new list's end, e.g. after max was
		// lowered, do not survive.
		for (int i = 0; i < 50; i++) {
			getProperties().remove(buildFileKey(i));
		}

		for (int i = 0; i < files.size(); i++)
			getProperties().setProperty(buildFileKey(i), files.get(i).getAbsolutePath());

		if (store())
			for (RecentFileListener listener : getListeners())
				listener.recentChanged(files);
	}

	/**
	 * Rewrites the whole file; returns false when unconfigured or when writing fails, which is
	 * logged.
	 */
	private boolean store() {
		if (storeSupported()) {
			File fileToSave = new File(propertiesPath);
			try {
				FileWriter writer = new FileWriter(fileToSave, Charset.forName("UTF-8"));

				try {
					getProperties().store(writer, null);
				} finally {
					writer.close();
				}
				return true;
			} catch (IOException e) {
				LOG.log(Level.WARNING, "Cannot save properties file: " + propertiesPath, e);
			}

		}
		return false;
	}

	/**
	 * Reads keys 0 to max - 1 and keeps only paths that still name existing files, so missing ones
	 * leave no gap.
	 */
	public List<File> getLastFiles() {
		List<File> files = new ArrayList<File>();

		for (int i = 0; i < max; i++) {
			String key = buildFileKey(i);
			String filePath = getProperties().getProperty(key);
			if (filePath != null) {
				File file = new File(filePath);
				if (file.exists() && file.isFile())
					files.add(file);
			}

		}

		return files;
	}

	private Properties getProperties() {
		if (properties == null)
			properties = new Properties();
		return properties;
	}

	public String getPropertiesPath() {
		return propertiesPath;
	}

	private List<RecentFileListener> getListeners() {
		if (listeners == null)
			listeners = new ArrayList<RecentFileListener>();
		return listeners;
	}

	public void addListener(RecentFileListener listener) {
		getListeners().add(listener);
	}

	public void removeListener(RecentFileListener listener) {
		getListeners().remove(listener);
	}

	public String getValue(String key) {
		return getProperties().getProperty(key);
	}

	public String getValue(String key, String defaultValue) {
		return getProperties().getProperty(key, defaultValue);
	}

	/**
	 * The value is kept in memory even when it cannot be saved; the save result is not reported.
	 */
	public void setValue(String key, String value) {
		getProperties().setProperty(key, value);
		store();
	}
	/**
	 * Checked on every call, so deleting the file after configure also stops saving.
	 */
	public boolean storeSupported() {
		if (propertiesPath != null) {
			File file = new File(propertiesPath);
			if (file.exists() && file.isFile())
				return true;
		}
		return false;
	}

	/**
	 * The single-argument setLastFile calls below leave the recent list alone, so they never reach
	 * the listener.
	 */
	public static void main(String[] args) {
		RecentFileManager instance = getInstance();
		instance.configure("recent.properties", 3, false);

		instance.addListener((List<File> currentRecent) -> {
			System.err.println("CurrentRecent: " + currentRecent);
		});

		instance.setLastFile("d:\\workspace\\QuickTools\\QuickTools.iml");
		instance.setLastFile("d:\\workspace\\QuickTools\\ant.xml");
		instance.setLastFile("d:\\workspace\\QuickTools\\recent.properties");

		instance.setValue("malibu2", "true");
		System.out.println(instance.getValue("malibu3"));
		System.out.println(instance.getValue("miami", "test"));
	}
}
