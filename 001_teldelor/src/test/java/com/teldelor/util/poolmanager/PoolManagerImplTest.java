/*
 * Tests PoolManagerImpl by building a pool of plain Item objects with pool() and driving it
 * directly with getPoolItem, releasePoolItem and explicit checkSelf calls. The tests expect a pool
 * that grows on demand up to its maximum and fails with NO_AVAILABLE_POOL_ITEM beyond it. They
 * also expect released items to be reused, idle items to be dropped one per check back to the
 * minimum, and an item in ERROR_STATE to be replaced. One test drives a threaded item on its own
 * with a Waiter, to show that a wake-up sent while the item is still finishing its last job is not
 * lost.
 */
package com.teldelor.util.poolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The pool's rules: it grows on demand up to its maximum, shrinks idle items back towards
 * its minimum, and replaces items that turned unhealthy.
 */
public class PoolManagerImplTest {

	/**
	 * Passed to PoolManagerOptions only as a class, and adds nothing to AbstractPoolItem.
	 */
	public static class Item extends AbstractPoolItem {
	}

	/** A threaded item that counts its jobs and is slow to wait again after each one. */
	public static class SlowThreadedItem extends AbstractThreadedPoolItem {
		/**
		 * Incremented once per process call; the threaded test expects 2 after two wake-ups.
		 */
		int processed;

		public void process() {
			processed++;
		}

		/**
		 * Pauses 200 ms whenever a trace message ends in "process done", so the item lingers after
		 * a job before it waits again; all other trace messages are dropped, and an interrupt only
		 * cuts the pause short.
		 */
		protected void logTrace(int importance, String methodName, String traceMessage) {
			if (traceMessage.endsWith("process done")) {
				try {
					Thread.sleep(200);
				}
				catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * createPool runs here because getPoolItem needs a created pool; shrinkPeriod is the only
	 * self-monitoring value the tests vary.
	 */
	private static PoolManagerImpl pool(int min, int max, int shrinkPeriod) throws PoolManagerException {
		PoolManagerOptions options = new PoolManagerOptions(Item.class, null, min, max);
		options.setSelfMonitoring(false, 0, shrinkPeriod, 0);
		PoolManagerImpl pool = new PoolManagerImpl(options);
		pool.createPool();
		return pool;
	}

	@Test
	public void growsOnDemandUpToItsMaximum() throws Exception {
		// Minimum 1, maximum 3: one item exists after createPool, and each request with no free
		// item adds one until three are out.
		PoolManagerImpl pool = pool(1, 3, 0);
		assertEquals(1, pool.getPoolSize());
		PoolItem first = pool.getPoolItem();
		pool.getPoolItem();
		pool.getPoolItem();
		assertEquals(3, pool.getPoolSize());
		// With three items out and the maximum reached, a fourth request must throw rather than
		// grow the pool.
		try {
			pool.getPoolItem();
			fail("a fourth item from a pool of at most 3");
		}
		catch (PoolManagerException e) {
			assertEquals(PoolManagerException.NO_AVAILABLE_POOL_ITEM, e.getReasonCode());
		}
		// The released item must be the one handed out next, not a new one.
		pool.releasePoolItem(first);
		assertSame(first, pool.getPoolItem());
		pool.destroyPool();
	}

	@Test
	public void shrinksIdleItemsBackToItsMinimum() throws Exception {
		// All three items are released together, so none has yet been idle for the 50 shrink
		// period and the first check removes nothing.
		PoolManagerImpl pool = pool(1, 3, 50);
		PoolItem[] items = {pool.getPoolItem(), pool.getPoolItem(), pool.getPoolItem()};
		for (int i = 0; i < items.length; i++)
			pool.releasePoolItem(items[i]);
		pool.checkSelf();
		assertEquals("items used just now stay", 3, pool.getPoolSize());
		// After 100, twice the shrink period, each check removes one idle item: 3 becomes 2, then
		// 1, and the extra check stops at the minimum.
		Thread.sleep(100);
		pool.checkSelf();
		assertEquals(2, pool.getPoolSize());
		pool.checkSelf();
		pool.checkSelf();
		assertEquals(1, pool.getPoolSize());
		pool.destroyPool();
	}

	@Test
	public void aThreadedItemTakesARequestThatCameBeforeItWaitedAgain() throws Exception {
		// The test polls every 10 ms until the started item reports READY_STATE before sending the
		// first wakeUp.
		SlowThreadedItem item = new SlowThreadedItem();
		item.init();
		while (item.getState() != PoolItem.READY_STATE)
			Thread.sleep(10);
		Waiter waiter = new Waiter();
		// Holding the Waiter's monitor across wakeUp and wait means any notify from the item lands
		// only once the test is waiting. The second wakeUp arrives during the 200 ms pause after
		// the first job, so a count of 2 shows it was taken, not dropped.
		for (int i = 0; i < 2; i++) {
			synchronized (waiter) {
				item.wakeUp(waiter);
				waiter.wait(2000);
			}
		}
		assertEquals(2, item.processed);
		item.destroy();
	}

	@Test
	public void replacesAnUnhealthyItem() throws Exception {
		// With a single-item pool, checkSelf must discard the errored item and create another: the
		// size stays 1 and a different object comes back.
		PoolManagerImpl pool = pool(1, 1, 0);
		PoolItem item = pool.getPoolItem();
		pool.releasePoolItem(item);
		item.setState(PoolItem.ERROR_STATE);
		pool.checkSelf();
		assertEquals(1, pool.getPoolSize());
		assertNotSame(item, pool.getPoolItem());
		pool.destroyPool();
	}
}
