/*
 * Abstract Binder base that also acts as an IInterface; its only own member is a transaction code
 * constant set to zero.
 */
package app.player.support;

import android.os.IInterface;

import android.os.Binder;

public abstract class BinderStub extends Binder implements IInterface
{
	public static final int transactionCode;
	
	static {
		transactionCode = 0;
	}
}
