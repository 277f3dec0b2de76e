/*
 * Runs a non-upload decay pass, so ScoreDecayer skips it when daysBetween reports zero days since
 * the stored score time.
 */
package cn.meldetro.ctrl.relation;

class DecayRunnable implements Runnable {
	final ScoreDecayer decayer;

	DecayRunnable(ScoreDecayer decayer) {
		this.decayer = decayer;
	}

	public void run() {
		decayer.decayScores(false);
	}
}
