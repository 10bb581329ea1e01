/*
 * Standalone window for trying the subtitle editor: main sets the system look and feel and builds
 * the frame on the event thread, and buildContent wires all four panel actions to buttons and
 * starts loading sample.srt from the working directory.
 */
package pl.kl.tools.quicktools.gui.component.subtitle;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import pl.kl.tools.quicktools.gui.worker.AbstractGuiFrame;

public class SubtitleTestFrame extends AbstractGuiFrame {

	private SubtitleEditorPanel panel;

	public SubtitleTestFrame() {
		super("Subtitle Test Frame");
	}

	@Override
	public JComponent buildContent() {
		panel = new SubtitleEditorPanel();

		panel.addButton(new JButton(panel.getOpenAction()));
		panel.addButton(new JButton(panel.getWriteAction()));
		panel.addButton(new JButton(panel.getReloadAction()));
		panel.addButton(new JButton(panel.getWriteNowAction()));

		// The load starts before the panel is placed in any window, so its listener is built with
		// a null parent frame.
		panel.openFile(new File("sample.srt"));

		return panel;
	}

	public static void main(String[] args)
		throws UnsupportedLookAndFeelException, ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		SwingUtilities.invokeLater(() -> {
			SubtitleTestFrame frame = new SubtitleTestFrame();
			frame.setVisible(true);
		});
	}
}
