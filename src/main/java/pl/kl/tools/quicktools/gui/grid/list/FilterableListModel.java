package pl.kl.tools.quicktools.gui.grid.list;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * List model wrapping an inner model and forwarding its events.
 */
public class FilterableListModel extends DefaultListModel {

	private ListModel innerModel;

	public FilterableListModel(ListModel model) {
		setInnerModel(model);

		// Inner events are re-fired with their original source and indices, so listeners here see
		// the inner model's source.
		model.addListDataListener(new ListDataListener() {

			@Override
			public void intervalAdded(ListDataEvent e) {
				fireIntervalAdded(e.getSource(), e.getIndex0(), e.getIndex1());
			}

			@Override
			public void intervalRemoved(ListDataEvent e) {
				fireIntervalRemoved(e.getSource(), e.getIndex0(), e.getIndex1());
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				fireContentsChanged(e.getSource(), e.getIndex0(), e.getIndex1());
			}

		});
	}

	protected void setInnerModel(ListModel innerModel) {
		this.innerModel = innerModel;
	}

	public ListModel getInnerModel() {
		return innerModel;
	}

	@Override
	public int getSize() {
		// Size and elements are the inner model's, as the forwarded events name its indices.
		return getInnerModel().getSize();
	}

	@Override
	public Object getElementAt(int index) {
		return getInnerModel().getElementAt(index);
	}

}
