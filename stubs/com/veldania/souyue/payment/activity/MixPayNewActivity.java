package com.veldania.souyue.payment.activity;

/** Stands in for the payment service's newer pay screen: like MixPayActivity, it answers unpaid. */
public class MixPayNewActivity extends MixPayActivity {
}
