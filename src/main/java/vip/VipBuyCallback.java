package vip;

/**
 * The VIP purchase offer for a book: which order kinds the reader may start (orderFlag, limited
 * by orderMask).
 */
public class VipBuyCallback {
    public int orderFlag;
    public int orderMask;
}
