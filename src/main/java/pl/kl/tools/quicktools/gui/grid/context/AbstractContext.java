package pl.kl.tools.quicktools.gui.grid.context;

import java.util.Objects;

/**
 * Base of the contexts used as keys in {@link AbstractManager}. Two contexts of the same class and
 * name are equal, so a context created anew finds what was registered under an equal one.
 */
public abstract class AbstractContext {

	/**
	 * context name
	 */
	private final String context;

	public AbstractContext(String context) {
		this.context = context;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Objects.equals(context, ((AbstractContext) obj).context);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), context);
	}
}
