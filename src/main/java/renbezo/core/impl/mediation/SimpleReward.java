/*
 * Immutable reward value holding a non-negative amount and a label, which is returned as the
 * currency.
 */
package renbezo.core.impl.mediation;

import adsdk.ads.api.Reward;

public class SimpleReward  implements Reward
{
	private final String label;
	private final int    amount;
	
	/**
	 * Negative amounts are rejected, so 0 is the smallest reward that can exist.
	 */
	private SimpleReward(final int amount, final String label)
	{
		if ( amount >= 0 )
		{
			this.label = label;
			this.amount = amount;
		}
		else
		{
			throw new IllegalArgumentException( "Reward amount must be greater than or equal to 0" );
		}
	}
	
	/**
	 * Zero amount with an empty label.
	 */
	public static Reward empty()
	{
		return create( 0, "" );
	}
	
	public static Reward create(final int amount, final String label)
	{
		return new SimpleReward( amount, label );
	}
	
	@Override
	public final String getCurrency()
	{
		return this.label;
	}
	
	@Override
	public final int getAmount()
	{
		return this.amount;
	}
	
	/**
	 * Returns a fixed string that leaves out the amount and the label.
	 */
	@Override
	public String toString()
	{
		return "MaxReward{}";
	}
}
