package cn.meldetro.app.flash;

/**
 * Runs the application initialization and closes itself right away.
 */
 public class ActivityEmpty extends FlashBase {

	@Override
	protected void startFlow() {
        // Initialization is all this activity does; it finishes before any layout matters.
        mcApp.initialize2(this);
        finish();
	}

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
 }
