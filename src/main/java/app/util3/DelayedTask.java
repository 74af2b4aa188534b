/*
 * Runnable that, when run, passes its stored delay to AlarmScheduler.showAlarmMessage.
 */
package app.util3;

public class DelayedTask implements Runnable
{
	private final long delayMillis;

	public DelayedTask(long delayMillis)
	{
		this.delayMillis = delayMillis;
	}

	@Override
	public void run()
	{
		AlarmScheduler.showAlarmMessage(delayMillis);
	}
}
