// Stand-in for the app's servers: what users did on crowdfunding projects (supports, receivers, follows, likes, balances).
package com.norveto.linefans.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the store (Store.crowdfunding); all methods are thread-safe. A support is an order until the
 * payment service reports it paid: only paid supports count anywhere.
 */
public class Crowdfunding {
	private final List<Support> supports = new ArrayList<Support>();
	private final Map<Integer, Receiver> receivers = new HashMap<Integer, Receiver>();
	/** uid -> the chipsIds it follows, in the order followed. */
	private final Map<Integer, Set<Integer>> follows = new HashMap<Integer, Set<Integer>>();
	/** uid -> the chipsIds it liked. */
	private final Map<Integer, Set<Integer>> zans = new HashMap<Integer, Set<Integer>>();
	/** uid -> the site balance in yuan (0 when none is kept). */
	private final Map<Integer, Double> balances = new HashMap<Integer, Double>();
	private long nextPayId = 1;

	public synchronized Receiver receiver(int uid) {
		return receivers.get(uid);
	}

	public synchronized void setReceiver(int uid, Receiver receiver) {
		receivers.put(uid, receiver);
	}

	/** A new unpaid order of uid; money in fen, repayId -1 and receiver null for fan support. */
	public synchronized Support order(int uid, int chipsId, int paymentType, int repayId, long money, Receiver receiver) {
		Support support = new Support(nextPayId++, uid, chipsId, paymentType, repayId, money, receiver);
		supports.add(support);
		return support;
	}

	/**
	 * The payment service reports the order paid with that sum (fen): true when it was an unpaid order of
	 * that sum, which is paid from now on.
	 */
	public synchronized boolean markPaid(String orderNo, long paidFen) {
		for (Support support : supports) {
			if (support.orderNo.equals(orderNo)) {
				if (support.isPaid() || support.money != paidFen) {
					return false;
				}
				support.payTime = System.currentTimeMillis();
				return true;
			}
		}
		return false;
	}

	/** Every order of uid, paid or not, oldest first. */
	public synchronized List<Support> orders(int uid) {
		List<Support> list = new ArrayList<Support>();
		for (Support support : supports) {
			if (support.uid == uid) {
				list.add(support);
			}
		}
		return list;
	}

	/** The paid supports of uid, the latest payment first. */
	public synchronized List<Support> paidBy(int uid) {
		List<Support> list = new ArrayList<Support>();
		for (Support support : supports) {
			if (support.uid == uid && support.isPaid()) {
				list.add(support);
			}
		}
		Collections.sort(list, (a, b) -> Long.compare(b.payTime, a.payTime) != 0 ? Long.compare(b.payTime, a.payTime)
				: Long.compare(b.payId, a.payId));
		return list;
	}

	/** The paid supports of the project, in the order paid. */
	public synchronized List<Support> paidFor(int chipsId) {
		List<Support> list = new ArrayList<Support>();
		for (Support support : supports) {
			if (support.chipsId == chipsId && support.isPaid()) {
				list.add(support);
			}
		}
		Collections.sort(list, (a, b) -> Long.compare(a.payTime, b.payTime));
		return list;
	}

	/** The paid support payId of uid, or null. */
	public synchronized Support paid(int uid, long payId) {
		for (Support support : supports) {
			if (support.payId == payId && support.uid == uid && support.isPaid()) {
				return support;
			}
		}
		return null;
	}

	/** The operator ships the return of a paid support (delivery status 1). */
	public synchronized void ship(Support support) {
		support.deliveryStatus = 1;
	}

	/** uid received what it was sent for the project: true when some paid support of it was shipped. */
	public synchronized boolean confirmDelivery(int uid, int chipsId) {
		boolean done = false;
		for (Support support : supports) {
			if (support.uid == uid && support.chipsId == chipsId && support.isPaid() && support.deliveryStatus == 1) {
				support.deliveryStatus = 2;
				done = true;
			}
		}
		return done;
	}

	/** uid now follows (or with follow false no longer follows) the project; false when nothing changed. */
	public synchronized boolean follow(int uid, int chipsId, boolean follow) {
		Set<Integer> set = follows.get(uid);
		if (set == null) {
			set = new LinkedHashSet<Integer>();
			follows.put(uid, set);
		}
		return follow ? set.add(chipsId) : set.remove(chipsId);
	}

	public synchronized boolean isFollowing(int uid, int chipsId) {
		Set<Integer> set = follows.get(uid);
		return set != null && set.contains(chipsId);
	}

	/** The projects uid follows, the latest followed first. */
	public synchronized List<Integer> followed(int uid) {
		List<Integer> list = follows.get(uid) == null ? new ArrayList<Integer>() : new ArrayList<Integer>(follows.get(uid));
		Collections.reverse(list);
		return list;
	}

	/** How many users follow the project. */
	public synchronized int followers(int chipsId) {
		int count = 0;
		for (Set<Integer> set : follows.values()) {
			if (set.contains(chipsId)) {
				count++;
			}
		}
		return count;
	}

	/** uid likes the project; false when it already did. */
	public synchronized boolean zan(int uid, int chipsId) {
		Set<Integer> set = zans.get(uid);
		if (set == null) {
			set = new LinkedHashSet<Integer>();
			zans.put(uid, set);
		}
		return set.add(chipsId);
	}

	public synchronized boolean hasZan(int uid, int chipsId) {
		Set<Integer> set = zans.get(uid);
		return set != null && set.contains(chipsId);
	}

	public synchronized double balance(int uid) {
		Double balance = balances.get(uid);
		return balance == null ? 0 : balance;
	}

	public synchronized void setBalance(int uid, double balance) {
		balances.put(uid, balance);
	}
}
