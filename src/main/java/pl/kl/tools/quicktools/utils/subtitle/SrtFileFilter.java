package pl.kl.tools.quicktools.utils.subtitle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and SRT subtitle files, whatever the case of the extension.
 */
public class SrtFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".srt");
	}

	@Override
	public String getDescription() {
		return "SRT subtitles (*.srt)";
	}
}
