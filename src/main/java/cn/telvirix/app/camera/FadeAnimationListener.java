/*
 * Per-view listener that counts down the shared AnimationSequence as each animation ends, hides
 * the view after a forward run, and notifies the sequence's listener when the count hits zero.
 */
package cn.telvirix.app.camera;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener
{
	FadeAnimationListener( AnimationSequence sequence, View view )
	{
		this.sequence = sequence;
		this.view = null;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0)
	{
		sequence.runCount--;

		if ( sequence.reverse == false )
		{
			// A reversed run leaves the view's visibility as it is.
			view.setVisibility( View.INVISIBLE );
		}

		// The listener fires only when the count reaches exactly zero, so a runCount that starts
		// at the number of animations launched gives one notification per run.
		if ( (sequence.runCount == 0) && (sequence.listener != null) )
		{
			sequence.listener.onAnimEnd( sequence.reverse );
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0){}

	@Override
	public void onAnimationStart(Animation arg0){}

	private View view;
	final AnimationSequence sequence;
}
