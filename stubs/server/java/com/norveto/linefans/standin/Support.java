// Stand-in for the app's servers: one support of a crowdfunding project (an order, paid or not) as the store keeps it.
package com.norveto.linefans.standin;

public class Support {
	/** Ids grow with time; the app shows a paid support's details by this id (PayInfoReq). */
	public final long payId;
	/** The order number handed to the payment service, which reports it back once paid. */
	public final String orderNo;
	public final int uid;
	public final int chipsId;
	/** 1 crowdfunding (with a return), 2 fan support, as AliPayOrderReq.paymentType. */
	public final int paymentType;
	/** The return chosen (chipsRepayId); -1 for fan support. */
	public final int repayId;
	/** In fen, as ordered. */
	public final long money;
	/** The receiver as it was when the order was made; null for fan support. */
	public final Receiver receiver;
	/** Milliseconds; 0 until the payment service reports the order paid. */
	long payTime;
	/** 0 not shipped, 1 shipped, 2 received (UserChipsItem.deliveryStatus). */
	int deliveryStatus;

	Support(long payId, int uid, int chipsId, int paymentType, int repayId, long money, Receiver receiver) {
		this.payId = payId;
		this.orderNo = String.format("CF%08d", payId);
		this.uid = uid;
		this.chipsId = chipsId;
		this.paymentType = paymentType;
		this.repayId = repayId;
		this.money = money;
		this.receiver = receiver;
	}

	public boolean isPaid() {
		return payTime != 0;
	}

	public long getPayTime() {
		return payTime;
	}

	public int getDeliveryStatus() {
		return deliveryStatus;
	}
}
