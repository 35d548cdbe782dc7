/*
 * Runs a background loop that publishes the same ticker every two seconds until cancelled, so its
 * tick runs on the UI thread through onProgressUpdate. start launches a task, and restart cancels
 * this one before launching its replacement. Exceptions are swallowed throughout.
 */
package app.image;

import android.os.AsyncTask;

class PollingTask extends AsyncTask<Void, Ticker, Boolean> {
	Ticker ticker;

	private PollingTask(Ticker ticker) {
		this.ticker = ticker;
	}

	static PollingTask start(Ticker ticker) {
		try {
			PollingTask task = new PollingTask(ticker);
			task.execute();
			return task;
		}
		catch (Exception e) {
		}
		// Null means the task could not be executed.
		return null;
	}

	// Publishes the ticker every two seconds until the task is cancelled
	@Override
	protected Boolean doInBackground(Void... input) {
		try {
			while (!isCancelled()) {
				try { publishProgress(ticker); } catch (Exception e) { }
				// An interrupted sleep ends the loop with false.
				try { Thread.sleep(2000); } catch (Exception e) { return false; }
			}
		} catch (Exception e) { }
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		try {
			result.booleanValue();
		} catch (Exception e) { }
	}

	@Override
	protected void onProgressUpdate(Ticker... input) {
		super.onProgressUpdate(input);
		try {
			if (input != null && input.length > 0)
				input[0].tick();
		} catch (Exception e) { }
	}

	PollingTask restart(Ticker ticker) {
		// cancel(false) does not interrupt the sleep, so the old loop exits at its next
		// isCancelled check.
		try { cancel(false); } catch (Exception e) { }
		try {
			PollingTask task = new PollingTask(ticker);
			task.execute();
			return task;
		}
		catch (Exception e) { }
		// If the new task fails to start, this already-cancelled task is returned.
		return this;
	}

}
