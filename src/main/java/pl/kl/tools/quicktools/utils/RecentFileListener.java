/*
 * Callback given the recent-file list, newest first, after each save.
 */
package pl.kl.tools.quicktools.utils;

import java.io.File;
import java.util.List;

public interface RecentFileListener {
	public void recentChanged(List<File> currentRecent);
}
