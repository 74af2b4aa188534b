/*
 * Builds executors for image download and decode work that share one low-priority thread factory,
 * so thread names count up across both pools.
 */
package dalvitra.cache.image;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageThreadPools {
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadCounter = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			int num = threadCounter.getAndIncrement();
			Thread thread = new Thread(r, "ImageLoader #" + num);
			thread.setPriority(Thread.MIN_PRIORITY);
			return thread;
		}
	};

	/**
	 * The queues are static, so every executor made by the same method shares one bounded queue; a
	 * second call does not get an empty queue.
	 */
	private static final BlockingQueue<Runnable> decodeQueue = new LinkedBlockingQueue<Runnable>(
			1024);

	private static final BlockingQueue<Runnable> downloadQueue = new LinkedBlockingQueue<Runnable>(
			1024);

	public static ThreadPoolExecutor newDownloadExecutor() {
		// Threads beyond the 3 core ones start only once the 1024-slot queue is full; with 5
		// threads busy and the queue full, execute rejects the task.
		return new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS,
				downloadQueue, threadFactory);
	}

	public static ThreadPoolExecutor newDecodeExecutor() {
		return new ThreadPoolExecutor(2, 5, 60, TimeUnit.SECONDS, decodeQueue,
				threadFactory);
	}
}
