/*
 * Base toggle listener backed by a three-slot ToggleGroup that is given this object; flags 0 and 1
 * start on and flag 2 starts off.
 */
package cn.telvirix.app.camera;

import cn.meldetro.module.g.OnToggleListener;
import cn.meldetro.module.g.ToggleGroup;

abstract class TripleFlagOptions implements OnToggleListener
{
	TripleFlagOptions()
	{
		flags.setAll( false );
		setFlag0( true );
		setFlag1( true );
	}

	void setFlag0( boolean state )
	{
		flags.setState( 0, state );
	}

	boolean isFlag0()
	{
		return flags.getState(0);
	}

	void setFlag1( boolean state )
	{
		flags.setState( 1, state );
	}

	boolean isFlag1()
	{
		return flags.getState(1);
	}

	void setFlag2( boolean state )
	{
		flags.setState( 2, state );
	}

	boolean isFlag2()
	{
		return flags.getState(2);
	}

	/**
	 * It is initialized before the constructor body runs, so setAll and the setters act on an
	 * existing group.
	 */
	private ToggleGroup flags = new ToggleGroup( this, 3 );
}
