package com.symerel.componet.shopcar;

import android.support.v7.app.AppCompatActivity;

/**
 * Named by AddressListActivity as the target of its picked-address result; nothing starts it yet.
 */
public class ShopCarConfirmOrderActivity extends AppCompatActivity {
}
