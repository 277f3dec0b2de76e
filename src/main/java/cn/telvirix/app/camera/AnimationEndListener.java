/*
 * Callback told when a group of fade animations has finished, with the run's reverse flag.
 */
package cn.telvirix.app.camera;

public interface AnimationEndListener
{
	void onAnimEnd( boolean reverse );
}
