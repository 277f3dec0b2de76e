/*
 * Base toggle listener backed by a four-slot ToggleGroup that is given this object; flags 0 and 1
 * start off and flags 2 and 3 start on.
 */
package cn.telvirix.app.camera;

import cn.meldetro.module.g.OnToggleListener;
import cn.meldetro.module.g.ToggleGroup;

abstract class QuadFlagOptions implements OnToggleListener
{
	QuadFlagOptions()
	{
		flags.setAll( false );
		setFlag2( true );
		setFlag3( true );
	}

	void setFlag0( boolean state )
	{
		flags.setState( 0, state );
	}

	boolean isFlag2()
	{
		return flags.getState(2);
	}

	void setFlag1( boolean state )
	{
		flags.setState( 1, state );
	}

	void setFlag2( boolean state )
	{
		flags.setState( 2, state );
	}

	void setFlag3( boolean state )
	{
		flags.setState( 3, state );
	}

	/**
	 * Field initializers run before the constructor body, so the group exists when setAll and the
	 * setters are called.
	 */
	private ToggleGroup flags = new ToggleGroup( this, 4 );
}
