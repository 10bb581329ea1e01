package pl.kl.tools.quicktools.utils.subtitle;

/**
 * One SRT entry: its order number, start and end time in milliseconds and its content, whose
 * lines are joined with line breaks.
 */
public class SubtitleEntry {

	private int order;

	private long startTime;

	private long endTime;

	private String content;

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Duration of the entry, end minus start.
	 */
	public long getLengthInMillis() {
		return endTime - startTime;
	}
}
