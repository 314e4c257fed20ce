package vipbuy;

public class VipBuyCallback {
}
