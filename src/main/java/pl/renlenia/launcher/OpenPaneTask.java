/*
 * A Runnable that MainActivity posts on first run to open its sliding pane after a delay.
 */
package pl.renlenia.launcher;

class OpenPaneTask implements Runnable {

	final MainActivity activity;
	
	OpenPaneTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.slidingPanel.openPane();
	}

}
